package com.mivaro.mobile.ebuy.transaction.shopcart2.tracking;

/**
 * The characters of an address: those of InputCharFilter; line breaks are dropped as well.
 */
public class AddressInputFilter extends InputCharFilter {

    @Override
    protected boolean accepts(char c) {
        return c != '\n' && c != '\r' && super.accepts(c);
    }
}
