package com.mivaro.mobile.manager.display;

/**
 * The kind of screen the app runs on: a phone is laid out in portrait, the others in
 * landscape.
 */
public class ViSettingConstants {

    public enum ScreenType {
        PHONE, PAD, TV
    }

    public static ScreenType screenType = ScreenType.PHONE;

    private ViSettingConstants() {
    }
}
