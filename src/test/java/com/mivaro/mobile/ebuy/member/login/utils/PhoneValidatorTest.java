package com.mivaro.mobile.ebuy.member.login.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone rules the login forms rest on: a valid number, its grouped form and back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneValidatorTest {

    @Test
    public void validNumberIsElevenDigitsStartingWithOne() {
        assertTrue(PhoneValidator.isValidPhone("13800000000"));
        assertFalse(PhoneValidator.isValidPhone("23800000000"));
        assertFalse(PhoneValidator.isValidPhone("1380000000"));
        assertFalse(PhoneValidator.isValidPhone(""));
    }

    @Test
    public void groupedFormRoundTrips() {
        assertEquals("138 0000 0000", PhoneValidator.formatPhone("13800000000"));
        assertTrue(PhoneValidator.isFormattedPhone("138 0000 0000"));
        assertEquals("13800000000", PhoneValidator.stripFormatting("138 0000 0000"));
        // a wrongly grouped number is left as typed
        assertEquals("1380000 0000", PhoneValidator.stripFormatting("1380000 0000"));
        assertEquals("abc", PhoneValidator.formatPhone("abc"));
    }
}
