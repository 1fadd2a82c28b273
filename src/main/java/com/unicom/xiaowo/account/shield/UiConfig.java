/*
 * Holds the look of the one-tap login screen as one immutable set of values that the Builder fills
 * before build. The Builder starts with defaults for every field, and each of its setters writes a
 * fixed group of fields and returns the same Builder, so calls chain. build copies every Builder
 * field into a new UiConfig through the private constructor, and that object only offers getters.
 * AuthSdk.login passes the built config, together with the callback, to AuthManager through
 * loginWithConfig.
 */
package com.unicom.xiaowo.account.shield;

import android.graphics.Typeface;

/**
 * UI定制配置类
 */
public class UiConfig {

    /**
     * Each field here is set once, by the private constructor, from the Builder of the same name.
     * The class has no setters, so a built config keeps its values. Strings and Typefaces are
     * shared references to the Builder's objects.
     */
    private int navBarColor;
    private String privacyPrefix;
    private String privacyLinkOne;
    private String privacyLinkTwo;
    private String privacyLinkThree;
    private int checkboxWidth;
    private int checkboxHeight;
    private boolean sloganVisible;
    private int sloganWidth;
    private int sloganHeight;
    private int authBtnWidth;
    private int authBtnMarginLeft;
    private int authBtnTop;
    private int authBtnMarginTop;
    private int logoMarginTop;
    private int logoMarginLeft;
    private int logoMarginBottom;
    private boolean checkboxDefaultChecked;
    private String titleText;
    private int titleTextColor;
    private String logoImage;
    private int logoWidth;
    private int logoHeight;
    private String backIcon;
    private int navTitleSize;
    private int navBarHeight;
    private int navBackColorHex;
    private int btnTextColor;
    private int btnTextColorNormal;
    private String btnText;
    private int btnTextSize;
    private String btnBgImage;
    private int btnTextColorAlt;
    private int btnTextColorDisabled;
    private String privacyCheckedIcon;
    private String privacyUncheckedIcon;
    private boolean privacyCheckedDefault;
    private String bgImage;
    private String bgImageName;
    /**
     * The Builder default is false, and setCheckboxImages is the only setter that writes this
     * field, again with false. So every built config holds false here.
     */
    private boolean privacyRequired;
    /**
     * No Builder method writes this field or the dialog fields below, so each config carries the
     * Builder defaults: false, 300, 500, 0, 0 and false.
     */
    private boolean legacyLayout;
    private int dialogWidth;
    private int dialogHeight;
    private int dialogMarginX;
    private int dialogMarginY;
    private boolean dialogShown;
    private String loadingIcon;
    private int loadingSize;
    private int loadingMargin;
    private int loadingOffsetX;
    private boolean loadingVisible;
    private int privacyTextSizeX;
    private int privacyTextSizeY;
    private boolean authBtnEnabled;
    private int privacyTextLineHeight;
    private boolean checkboxChecked;
    private int privacyTextSize;
    private int privacyTextSizeSmall;
    private int privacyMarginTop;
    private int privacyMarginLeft;
    private String switchAccountText;
    private int switchAccountSize;
    private int switchAccountMarginTop;
    private int btnMarginTop;
    private int btnHeight;
    private int privacyLineSpacing;
    private int privacyOffsetX;
    private int privacyLinkSpacing;
    private int privacyMarginBottom;
    private int privacyOffsetY;
    private int checkboxMarginTop;
    private int checkboxMarginLeft;
    private int checkboxMarginRight;
    private int checkboxMarginBottom;
    private int checkboxSize;
    private String privacyPrefixText;
    private String privacyConjunction;
    private String privacySeparator;
    private String privacySuffix;
    private String serviceClause;
    private String serviceClause2;
    private boolean privacyCheckboxVisible;
    private int navTitleColor;
    private boolean switchAccountEnabled;
    private String sloganText;
    private int statusBarColor;
    private int sloganOffsetY;
    private boolean privacyTextLineSpacing;
    /**
     * All of these start as Typeface.DEFAULT through the Builder's chained initialisers, and no
     * Builder method changes them.
     */
    private Typeface titleTypeface;
    private Typeface bodyTypeface;
    private Typeface privacyTypeface;
    private Typeface buttonTypeface;
    private Typeface sloganTypeface;
    private Typeface switchTypeface;
    private Typeface checkboxTypeface;
    private Typeface loadingTypeface;
    private String privacyTip;

    /**
     * Filled by the third argument of setBtnTextStyle, not by a privacy setter. The default is 15.
     */
    public int getPrivacyLineSpacing() {
        return privacyLineSpacing;
    }

    /**
     * Comes from the last argument of setBtnBackground. The default is 0.
     */
    public int getPrivacyOffsetX() {
        return privacyOffsetX;
    }

    public String getSwitchAccountText() {
        return switchAccountText;
    }

    /**
     * Text, size and top margin of the switch-account view all come from setSwitchAccountStyle.
     * The size defaults to 14.
     */
    public int getSwitchAccountSize() {
        return switchAccountSize;
    }

    public int getSwitchAccountMarginTop() {
        return switchAccountMarginTop;
    }

    // no builder call sets a left margin, so the switch keeps its layout position (0)
    private int switchAccountMarginLeft;

    public int getSwitchAccountMarginLeft() {
        return switchAccountMarginLeft;
    }

    /**
     * Written by the last argument of setLoginBtnLayout. The default is 0.
     */
    public int getPrivacyMarginLeft() {
        return privacyMarginLeft;
    }

    /**
     * Set by the last argument of setLogo. The default is 12.
     */
    public int getPrivacyTextSizeSmall() {
        return privacyTextSizeSmall;
    }

    /**
     * Set by the last argument of setLogoImage. The default is 0.
     */
    public int getPrivacyMarginTop() {
        return privacyMarginTop;
    }

    /**
     * Filled by the second argument of setNavBarStyle. The default is 49.
     */
    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    /**
     * Separate from checkboxDefaultChecked and privacyCheckedDefault. Each of the three flags has
     * its own setter argument and default: false, false and true.
     */
    public boolean isCheckboxChecked() {
        return checkboxChecked;
    }

    /**
     * Offset and visibility come from setLoadingLayout. Icon, size and margin come from
     * setLoadingIcon.
     */
    public int getLoadingOffsetX() {
        return loadingOffsetX;
    }

    public boolean isLoadingVisible() {
        return loadingVisible;
    }

    public String getLoadingIcon() {
        return loadingIcon;
    }

    public int getLoadingSize() {
        return loadingSize;
    }

    public int getLoadingMargin() {
        return loadingMargin;
    }

    /**
     * Always false, because no Builder method writes legacyLayout.
     */
    public boolean isLegacyLayout() {
        return legacyLayout;
    }

    /**
     * This and the next three getters return fixed Builder defaults (300, 500, 0, 0), because no
     * setter changes the dialog fields.
     */
    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public int getDialogMarginX() {
        return dialogMarginX;
    }

    public int getDialogMarginY() {
        return dialogMarginY;
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    /**
     * Slogan visibility, width and height come from setSwitchAccountStyle. The slogan text comes
     * from setPrivacyStyle.
     */
    public boolean isSloganVisible() {
        return sloganVisible;
    }

    public int getSloganWidth() {
        return sloganWidth;
    }

    public int getSloganHeight() {
        return sloganHeight;
    }

    /**
     * Taken from setLogoImage, along with navBarHeight. The defaults are 125 and 0.
     */
    public int getNavTitleSize() {
        return navTitleSize;
    }

    public int getNavBarHeight() {
        return navBarHeight;
    }

    /**
     * Returns Typeface.DEFAULT for every built config, since no setter assigns it.
     */
    public Typeface getTitleTypeface() {
        return titleTypeface;
    }

    public String getBtnText() {
        return btnText;
    }

    /**
     * Defaults to -1, written as -0x1 in the Builder, until setBtnTextStyle replaces it.
     */
    public int getBtnTextSize() {
        return btnTextSize;
    }

    public String getBtnBgImage() {
        return btnBgImage;
    }

    /**
     * Both button colours read here come from setBtnColors.
     */
    public int getBtnTextColorAlt() {
        return btnTextColorAlt;
    }

    public int getBtnTextColorDisabled() {
        return btnTextColorDisabled;
    }

    public String getPrivacyCheckedIcon() {
        return privacyCheckedIcon;
    }

    public String getPrivacyUncheckedIcon() {
        return privacyUncheckedIcon;
    }

    /**
     * Filled by the first argument of setLogo, not by setLogoImage.
     */
    public String getBackIcon() {
        return backIcon;
    }

    public int getNavBarColor() {
        return navBarColor;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    /**
     * Top, left and bottom logo margins all come from setLoginBtnLayout.
     */
    public int getLogoMarginTop() {
        return logoMarginTop;
    }

    public int getLogoMarginLeft() {
        return logoMarginLeft;
    }

    public int getLogoMarginBottom() {
        return logoMarginBottom;
    }

    /**
     * authBtnTop and authBtnMarginTop come from setSloganLayout. The defaults are 382 and 0.
     */
    public int getAuthBtnTop() {
        return authBtnTop;
    }

    public int getAuthBtnMarginTop() {
        return authBtnMarginTop;
    }

    /**
     * authBtnWidth and authBtnMarginLeft come from setBtnBackground. The defaults are 324 and 0.
     */
    public int getAuthBtnWidth() {
        return authBtnWidth;
    }

    public int getAuthBtnMarginLeft() {
        return authBtnMarginLeft;
    }

    public String getPrivacyPrefix() {
        return privacyPrefix;
    }

    public String getPrivacyLinkOne() {
        return privacyLinkOne;
    }

    public String getPrivacyLinkTwo() {
        return privacyLinkTwo;
    }

    public String getPrivacyLinkThree() {
        return privacyLinkThree;
    }

    public int getCheckboxWidth() {
        return checkboxWidth;
    }

    public int getCheckboxHeight() {
        return checkboxHeight;
    }

    /**
     * Set by the fourth argument of setLogo. The default is false.
     */
    public boolean isAuthBtnEnabled() {
        return authBtnEnabled;
    }

    public int getPrivacyTextLineHeight() {
        return privacyTextLineHeight;
    }

    /**
     * Only setPrivacyTip changes this value from its default prompt text.
     */
    public String getPrivacyTip() {
        return privacyTip;
    }

    public int getPrivacyTextSizeX() {
        return privacyTextSizeX;
    }

    public int getPrivacyTextSizeY() {
        return privacyTextSizeY;
    }

    public boolean isPrivacyCheckedDefault() {
        return privacyCheckedDefault;
    }

    public String getBgImage() {
        return bgImage;
    }

    /**
     * No setter writes bgImageName, and setBgImage changes only bgImage. After setBgImage the two
     * getters can return different names.
     */
    public String getBgImageName() {
        return bgImageName;
    }

    /**
     * Returns false for every config; see the field comment above.
     */
    public boolean isPrivacyRequired() {
        return privacyRequired;
    }

    /**
     * Set through the fourth argument of setLogoImage.
     */
    public boolean isCheckboxDefaultChecked() {
        return checkboxDefaultChecked;
    }

    /**
     * Filled by the first argument of setLoginBtnLayout.
     */
    public int getNavBackColorHex() {
        return navBackColorHex;
    }

    /**
     * btnTextColor is set by setSloganLayout. btnTextColorNormal, in the next getter, is set by
     * setSwitchAccountStyle.
     */
    public int getBtnTextColor() {
        return btnTextColor;
    }

    public int getBtnTextColorNormal() {
        return btnTextColorNormal;
    }

    /**
     * Like getTitleTypeface, this and the other typeface getters return Typeface.DEFAULT, since
     * none of these fields has a setter.
     */
    public Typeface getBodyTypeface() {
        return bodyTypeface;
    }

    public Typeface getPrivacyTypeface() {
        return privacyTypeface;
    }

    public Typeface getButtonTypeface() {
        return buttonTypeface;
    }

    public Typeface getSloganTypeface() {
        return sloganTypeface;
    }

    public Typeface getCheckboxTypeface() {
        return checkboxTypeface;
    }

    public Typeface getLoadingTypeface() {
        return loadingTypeface;
    }

    /**
     * Passes straight to Object.equals, so equality means the same instance. Two configs built
     * from identical Builder state compare unequal.
     */
    @Override
    public boolean equals(Object objec) {
        return super.equals(objec);
    }

    /**
     * Set by the second argument of setLoadingLayout.
     */
    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    /**
     * Comes from the fourth argument of setPrivacyStyle. The default is false.
     */
    public boolean isSwitchAccountEnabled() {
        return switchAccountEnabled;
    }

    public String getSloganText() {
        return sloganText;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * Last argument of setPrivacyStyle. The default is 17.
     */
    public int getNavTitleColor() {
        return navTitleColor;
    }

    /**
     * Both service clause strings come from setPrivacyLinks, and each defaults to an empty string.
     */
    public String getServiceClause() {
        return serviceClause;
    }

    public String getServiceClause2() {
        return serviceClause2;
    }

    /**
     * Top and left checkbox margins come from setCheckboxSize. Right and bottom come from
     * setCheckboxImages.
     */
    public int getCheckboxMarginTop() {
        return checkboxMarginTop;
    }

    public int getCheckboxMarginLeft() {
        return checkboxMarginLeft;
    }

    public int getCheckboxMarginRight() {
        return checkboxMarginRight;
    }

    public int getCheckboxMarginBottom() {
        return checkboxMarginBottom;
    }

    /**
     * Written by setBtnColors. It is separate from checkboxWidth and checkboxHeight, which
     * setCheckboxSize writes.
     */
    public int getCheckboxSize() {
        return checkboxSize;
    }

    /**
     * This getter and the next three return the four strings given to setPrivacyPrefixTexts,
     * unchanged.
     */
    public String getPrivacyPrefixText() {
        return privacyPrefixText;
    }

    public String getPrivacyConjunction() {
        return privacyConjunction;
    }

    public String getPrivacySeparator() {
        return privacySeparator;
    }

    public String getPrivacySuffix() {
        return privacySuffix;
    }

    /**
     * privacyOffsetY and privacyMarginBottom both come from setSloganLayout.
     */
    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public int getPrivacyMarginBottom() {
        return privacyMarginBottom;
    }

    /**
     * Set by the last argument of setLoadingIcon. The default is 12.
     */
    public int getPrivacyLinkSpacing() {
        return privacyLinkSpacing;
    }

    /**
     * btnMarginTop and btnHeight come from setBtnBackground. They are separate from
     * authBtnMarginTop, which setSloganLayout writes.
     */
    public int getBtnMarginTop() {
        return btnMarginTop;
    }

    public int getBtnHeight() {
        return btnHeight;
    }

    /**
     * Copies the Builder field by field. A field added to both classes but left out here keeps the
     * Java default (0, false or null), not the Builder default.
     */
    private UiConfig(Builder builder) {
        navBarColor = builder.navBarColor;
        privacyPrefix = builder.privacyPrefix;
        privacyLinkOne = builder.privacyLinkOne;
        privacyLinkTwo = builder.privacyLinkTwo;
        privacyLinkThree = builder.privacyLinkThree;
        checkboxWidth = builder.checkboxWidth;
        checkboxHeight = builder.checkboxHeight;
        sloganVisible = builder.sloganVisible;
        sloganWidth = builder.sloganWidth;
        sloganHeight = builder.sloganHeight;

        authBtnWidth = builder.authBtnWidth;
        authBtnMarginLeft = builder.authBtnMarginLeft;
        authBtnTop = builder.authBtnTop;
        authBtnMarginTop = builder.authBtnMarginTop;
        logoMarginTop = builder.logoMarginTop;
        logoMarginLeft = builder.logoMarginLeft;
        logoMarginBottom = builder.logoMarginBottom;

        checkboxDefaultChecked = builder.checkboxDefaultChecked;

        titleText = builder.titleText;
        titleTextColor = builder.titleTextColor;
        logoImage = builder.logoImage;
        logoWidth = builder.logoWidth;
        logoHeight = builder.logoHeight;
        backIcon = builder.backIcon;
        navTitleSize = builder.navTitleSize;
        navBarHeight = builder.navBarHeight;
        navBackColorHex = builder.navBackColorHex;
        btnTextColor = builder.btnTextColor;
        btnTextColorNormal = builder.btnTextColorNormal;
        btnText = builder.btnText;
        btnTextSize = builder.btnTextSize;
        btnBgImage = builder.btnBgImage;
        btnTextColorAlt = builder.btnTextColorAlt;
        btnTextColorDisabled = builder.btnTextColorDisabled;
        privacyCheckedIcon = builder.privacyCheckedIcon;
        privacyUncheckedIcon = builder.privacyUncheckedIcon;
        privacyCheckedDefault = builder.privacyCheckedDefault;
        bgImage = builder.bgImage;
        bgImageName = builder.bgImageName;
        privacyRequired = builder.privacyRequired;
        legacyLayout = builder.legacyLayout;
        dialogWidth = builder.dialogWidth;
        dialogHeight = builder.dialogHeight;
        dialogMarginX = builder.dialogMarginX;
        dialogMarginY = builder.dialogMarginY;
        dialogShown = builder.dialogShown;
        loadingIcon = builder.loadingIcon;
        loadingSize = builder.loadingSize;
        loadingMargin = builder.loadingMargin;
        loadingOffsetX = builder.loadingOffsetX;
        loadingVisible = builder.loadingVisible;
        privacyTextSizeX = builder.privacyTextSizeX;
        privacyTextSizeY = builder.privacyTextSizeY;
        authBtnEnabled = builder.authBtnEnabled;
        privacyTextLineHeight = builder.privacyTextLineHeight;
        checkboxChecked = builder.checkboxChecked;
        privacyTextSize = builder.privacyTextSize;
        privacyTextSizeSmall = builder.privacyTextSizeSmall;
        privacyMarginTop = builder.privacyMarginTop;
        privacyMarginLeft = builder.privacyMarginLeft;
        switchAccountText = builder.switchAccountText;
        switchAccountSize = builder.switchAccountSize;
        switchAccountMarginTop = builder.switchAccountMarginTop;
        btnMarginTop = builder.btnMarginTop;
        btnHeight = builder.btnHeight;
        privacyLineSpacing = builder.privacyLineSpacing;
        privacyOffsetX = builder.privacyOffsetX;
        privacyLinkSpacing = builder.privacyLinkSpacing;
        privacyMarginBottom = builder.privacyMarginBottom;
        privacyOffsetY = builder.privacyOffsetY;
        checkboxMarginTop = builder.checkboxMarginTop;
        checkboxMarginLeft = builder.checkboxMarginLeft;
        checkboxMarginRight = builder.checkboxMarginRight;
        checkboxMarginBottom = builder.checkboxMarginBottom;
        checkboxSize = builder.checkboxSize;
        privacyPrefixText = builder.privacyPrefixText;
        privacyConjunction = builder.privacyConjunction;
        privacySeparator = builder.privacySeparator;
        privacySuffix = builder.privacySuffix;
        serviceClause = builder.serviceClause;
        serviceClause2 = builder.serviceClause2;
        privacyCheckboxVisible = builder.privacyCheckboxVisible;
        navTitleColor = builder.navTitleColor;
        switchAccountEnabled = builder.switchAccountEnabled;
        sloganText = builder.sloganText;
        statusBarColor = builder.statusBarColor;
        sloganOffsetY = builder.sloganOffsetY;
        privacyTextLineSpacing = builder.privacyTextLineSpacing;
        titleTypeface = builder.titleTypeface;
        bodyTypeface = builder.bodyTypeface;
        privacyTypeface = builder.privacyTypeface;
        buttonTypeface = builder.buttonTypeface;
        sloganTypeface = builder.sloganTypeface;
        switchTypeface = builder.switchTypeface;
        checkboxTypeface = builder.checkboxTypeface;
        loadingTypeface = builder.loadingTypeface;
        privacyTip = builder.privacyTip;
    }

    /**
     * No field is written by more than one setter, so the order of different setter calls does not
     * change the result. Calling the same setter twice keeps the last values. Setters store their
     * arguments without null or range checks.
     */
    public static class Builder {
        /**
         * These defaults apply to any field whose setter is never called.
         */
        private int navBarColor = 0xFF3973FF;
        private String titleText = "一键登录";
        private int titleTextColor = 0xFFFFFFFF;
        private int statusBarColor = 0xFF000000;
        private String backIcon = "unicom_one_login_ic_chevron_left_black";

        // 隐私协议相关
        private boolean privacyCheckedDefault = true;
        private String privacyPrefix = "";
        private String privacyLinkOne = "";
        private String privacyLinkTwo = "";
        private String privacyLinkThree = "";
        private String serviceClause = "";
        private String serviceClause2 = "";
        private String privacyPrefixText = "登录即同意";
        private String privacyConjunction = "和";
        private String privacySeparator = "、";
        private String privacySuffix = "并使用本机号码登录";

        // 图片资源
        private String bgImage = "unicom_one_login_bg";
        private String bgImageName = "unicom_one_login_bg";
        private String logoImage = "unicom_one_login_logo";
        private int logoWidth = 71;
        private int logoHeight = 71;

        // 布局参数
        private boolean checkboxDefaultChecked = false;
        /**
         * navTitleSize, navBarHeight and privacyMarginTop are changed only through setLogoImage.
         * The logo margins below are changed through setLoginBtnLayout.
         */
        private int navTitleSize = 125;
        private int navBarHeight = 0;
        private int navBackColorHex = 0xFF3D424C;
        private int logoMarginTop = 24;
        private int logoMarginLeft = 200;
        private int logoMarginBottom = 0;

        // 按钮
        private int btnTextColor = 0xFFA8A8A8;
        private int authBtnTop = 382;
        private int authBtnMarginTop = 0;
        private String btnText = "一键登录";
        /**
         * This is -1 in negative hex form. setBtnTextStyle replaces it.
         */
        private int btnTextSize = -0x1;
        private String btnBgImage = "unicom_one_login_btn_normal";
        private int authBtnWidth = 324;
        private int authBtnMarginLeft = 0;

        private int btnTextColorNormal = 0xFF74CB26;
        private boolean sloganVisible = false;
        private int sloganWidth = 249;
        private int sloganHeight = 0;

        private int btnTextColorAlt = 0xFFA8A8A8;
        private int btnTextColorDisabled = 0xFF74CB26;
        private String privacyUncheckedIcon = "unicom_one_login_unchecked";
        private String privacyCheckedIcon = "unicom_one_login_checked";
        private boolean privacyRequired = false;
        private int checkboxWidth = 0;
        private int checkboxHeight = 18;
        /**
         * No setter writes legacyLayout, so every config gets false.
         */
        private boolean legacyLayout = false;

        // 弹窗样式
        private int dialogWidth = 300;
        private int dialogHeight = 500;
        private int dialogMarginX = 0;
        private int dialogMarginY = 0;
        private boolean dialogShown = false;

        // Loading动画
        private String loadingIcon = "unicom_load_dot_white";
        private int loadingSize = 20;
        private int loadingMargin = 20;
        private int loadingOffsetX = 0;
        private boolean loadingVisible = false;

        private int privacyTextSizeX = 24;
        private int privacyTextSizeY = 24;
        private boolean authBtnEnabled = false;
        private int privacyTextLineHeight = 17;
        private int navTitleColor = 17;
        private boolean checkboxChecked = false;
        private int privacyTextSize = 49;
        private int privacyTextSizeSmall = 12;
        private int privacyMarginTop = 0;
        private int privacyMarginLeft = 0;

        // 切换账户配置
        private String switchAccountText = "切换账号";
        private int switchAccountSize = 14;
        private int switchAccountMarginTop = 0;
        private int btnMarginTop = 268;
        private int btnHeight = 36;
        private int privacyLineSpacing = 15;
        private int privacyOffsetX = 0;
        private int privacyLinkSpacing = 12;
        private int privacyMarginBottom = 10;
        private int privacyOffsetY = 0;

        private int checkboxMarginTop = 256;
        private int checkboxMarginLeft = 0;
        private int checkboxMarginRight = 9;
        private int checkboxMarginBottom = 9;
        private int checkboxSize = 10;
        private boolean privacyCheckboxVisible = false;
        private int sloganOffsetY = 0;
        private boolean switchAccountEnabled = false;
        private String sloganText = "服务条款";
        private boolean privacyTextLineSpacing = true;
        /**
         * Assigned once here, then passed down the chain below.
         */
        private Typeface titleTypeface = Typeface.DEFAULT;

        // 字体配置（默认系统字体）
        private Typeface bodyTypeface = titleTypeface;
        private Typeface privacyTypeface = bodyTypeface;
        private Typeface buttonTypeface = privacyTypeface;
        private Typeface sloganTypeface = buttonTypeface;
        private Typeface switchTypeface = sloganTypeface;
        private Typeface checkboxTypeface = switchTypeface;
        private Typeface loadingTypeface = checkboxTypeface;

        /**
         * Changed only by setPrivacyTip.
         */
        private String privacyTip = "请同意服务条款";

        /**
         * 设置导航栏颜色、隐私栏文字大小及勾选状态
         */
        public Builder setNavBarStyle(int navBarColor, int privacyTextSize,boolean privacyCheckedDefault,boolean checkboxChecked) {
            // Despite its name, this also writes privacyTextSize and two separate check flags. For
            // example, passing (c, 49, true, false) changes only the bar colour, since 49, true
            // and false are already the defaults.
            this.navBarColor = navBarColor;
            this.privacyTextSize = privacyTextSize;
            this.privacyCheckedDefault = privacyCheckedDefault;
            this.checkboxChecked = checkboxChecked;
            return this;
        }
        /**
         * 设置按钮颜色及复选框尺寸
         */
        public Builder setBtnColors(int btnTextColorAlt, int btnTextColorDisabled, int checkboxSize) {
            // checkboxSize is written here, not by setCheckboxSize.
            this.btnTextColorAlt = btnTextColorAlt;
            this.btnTextColorDisabled = btnTextColorDisabled;
            this.checkboxSize = checkboxSize;
            return this;
        }

        /**
         * 设置复选框尺寸与边距
         */
        public Builder setCheckboxSize(int checkboxMarginTop, int checkboxWidth,int checkboxHeight,int checkboxMarginLeft) {
            // Writes the checkbox top and left margins plus width and height. checkboxSize is not
            // touched here.
            this.checkboxMarginTop = checkboxMarginTop;
            this.checkboxWidth = checkboxWidth;
            this.checkboxHeight = checkboxHeight;
            this.checkboxMarginLeft = checkboxMarginLeft;
            return this;
        }

        /**
         * 设置logo边距
         */
        public Builder setLoginBtnLayout(int navBackColorHex, int logoMarginTop, int logoMarginLeft, int logoMarginBottom,int privacyMarginLeft) {
            // Writes navBackColorHex, the three logo margins and privacyMarginLeft. It does not
            // touch any button field.
            this.navBackColorHex = navBackColorHex;
            this.logoMarginTop = logoMarginTop;
            this.logoMarginLeft = logoMarginLeft;
            this.logoMarginBottom = logoMarginBottom;
            this.privacyMarginLeft = privacyMarginLeft;
            return this;
        }

        /**
         * 设置背景图
         */
        public Builder setBgImage(String bgImage) {
            // Changes only bgImage. bgImageName keeps its default.
            this.bgImage = bgImage;
            return this;
        }
        /**
         * 设置隐私条款文案
         * @param privacyPrefixText 前缀文案
         * @param privacyConjunction 连接词
         * @param privacySeparator 分隔符
         * @param privacySuffix 后缀文案
         */
        public Builder setPrivacyPrefixTexts(String privacyPrefixText,
                                             String privacyConjunction,
                                             String privacySeparator,
                                             String privacySuffix) {
            // Stores the four strings exactly as given.
            this.privacyPrefixText = privacyPrefixText;
            this.privacyConjunction = privacyConjunction;
            this.privacySeparator = privacySeparator;
            this.privacySuffix = privacySuffix;
            return this;
        }

        /**
         * 设置隐私链接
         */
        public Builder setPrivacyLinks(String privacyPrefix, String privacyLinkOne,
                                       String privacyLinkTwo, String privacyLinkThree,String serviceClause,String serviceClause2) {
            // Writes all six link and clause strings at once, so any that are left out must be
            // passed again to keep them.
            this.privacyPrefix = privacyPrefix;
            this.privacyLinkOne = privacyLinkOne;
            this.privacyLinkTwo = privacyLinkTwo;
            this.privacyLinkThree = privacyLinkThree;
            this.serviceClause = serviceClause;
            this.serviceClause2 = serviceClause2;
            return this;
        }
        /**
         * 设置复选框图标及边距，同时取消必须勾选
         */
        public Builder setCheckboxImages(String privacyUncheckedIcon, String privacyCheckedIcon,int privacyMarginRight,int privacyMarginBottom) {
            // Sets privacyRequired to false on every call. The privacyMargin arguments land in
            // checkboxMarginRight and checkboxMarginBottom. The unchecked icon comes first in the
            // argument list but is assigned second.
            this.privacyCheckedIcon = privacyCheckedIcon;
            this.privacyUncheckedIcon = privacyUncheckedIcon;
            this.privacyRequired = false;
            this.checkboxMarginRight = privacyMarginRight;
            this.checkboxMarginBottom = privacyMarginBottom;
            return this;
        }

        /**
         * 设置按钮文字
         */
        public Builder setBtnTextStyle(String btnText, int btnTextSize,int privacyLineSpacing) {
            // Also writes privacyLineSpacing, replacing its default of 15.
            this.btnText = btnText;
            this.btnTextSize = btnTextSize;
            this.privacyLineSpacing = privacyLineSpacing;
            return this;
        }
        /**
         * 设置标题样式
         */
        public Builder setPrivacyStyle(String titleText, int titleTextColor, int privacyTextLineHeight,
                                       boolean switchAccountEnabled, String sloganText,int statusBarColor,int navTitleColor) {
            // Beyond the title, this writes privacyTextLineHeight, switchAccountEnabled,
            // sloganText, statusBarColor and navTitleColor.
            this.titleText = titleText;
            this.titleTextColor = titleTextColor;
            this.privacyTextLineHeight = privacyTextLineHeight;
            this.switchAccountEnabled = switchAccountEnabled;
            this.sloganText = sloganText;
            this.statusBarColor = statusBarColor;
            this.navTitleColor = navTitleColor;
            return this;
        }

        /**
         * 设置返回图标
         */
        public Builder setLogo(String backIcon, int privacyTextSizeX, int privacyTextSizeY,
                               boolean authBtnEnabled, int privacyTextSizeSmall) {
            // The first argument becomes backIcon. The rest set the two privacy size values,
            // authBtnEnabled and privacyTextSizeSmall.
            this.backIcon = backIcon;
            this.privacyTextSizeX = privacyTextSizeX;
            this.privacyTextSizeY = privacyTextSizeY;
            this.authBtnEnabled = authBtnEnabled;
            this.privacyTextSizeSmall = privacyTextSizeSmall;
            return this;
        }

        /**
         * 设置logo
         */
        public Builder setLogoImage(String logoImage, int logoWidth, int logoHeight,
                               boolean checkboxDefaultChecked, int navTitleSize,int navBarHeight,int privacyMarginTop) {
            // Besides the logo image and size, this writes checkboxDefaultChecked, navTitleSize,
            // navBarHeight and privacyMarginTop.
            this.logoImage = logoImage;
            this.logoWidth = logoWidth;
            this.logoHeight = logoHeight;
            this.checkboxDefaultChecked = checkboxDefaultChecked;
            this.navTitleSize = navTitleSize;
            this.navBarHeight = navBarHeight;
            this.privacyMarginTop = privacyMarginTop;
            return this;
        }
        /**
         * 设置loading图标
         *
         * @param loadingIcon       loading图标
         * @param loadingSize       加载动画尺寸
         * @param loadingMargin     加载动画边距
         * @param privacyLinkSpacing 链接间距
         */
        public Builder setLoadingIcon(String loadingIcon, int loadingSize,
                                      int loadingMargin, int privacyLinkSpacing) {
            // The fourth argument goes to privacyLinkSpacing, not to a loading field.
            this.loadingIcon = loadingIcon;
            this.loadingSize = loadingSize;
            this.loadingMargin = loadingMargin;
            this.privacyLinkSpacing = privacyLinkSpacing;

            return this;
        }

        /**
         * 设置按钮属性
         */
        public Builder setBtnBackground(String btnBgImage, int btnMarginTop, int btnHeight,
                                        int authBtnWidth, int authBtnMarginLeft,int privacyOffsetX) {
            // The last argument sets privacyOffsetX, next to the button image, margin, height,
            // width and left margin.
            this.btnBgImage = btnBgImage;
            this.btnMarginTop = btnMarginTop;
            this.btnHeight = btnHeight;
            this.authBtnWidth = authBtnWidth;
            this.authBtnMarginLeft = authBtnMarginLeft;
            this.privacyOffsetX = privacyOffsetX;
            return this;
        }

        /**
         * 设置加载动画状态
         */
        public Builder setLoadingLayout(int loadingOffsetX, int sloganOffsetY, boolean loadingVisible) {
            // The middle argument sets sloganOffsetY, which getSloganOffsetY returns.
            this.loadingOffsetX = loadingOffsetX;
            this.sloganOffsetY = sloganOffsetY;
            this.loadingVisible = loadingVisible;
            return this;
        }

        /**
         * 设置隐私提示文字
         *
         * @param privacyTip     隐私提示文字
         */
        public Builder setPrivacyTip(String privacyTip) {
            // Accepts any string, null included, and stores it as is.
            this.privacyTip = privacyTip;
            return this;
        }
        /**
         * 设置切换账号样式
         */
        public Builder setSwitchAccountStyle(String switchAccountText, int btnTextColorNormal, int switchAccountSize,
                                             boolean sloganVisible, int sloganWidth, int sloganHeight,int switchAccountMarginTop) {
            // The second argument sets btnTextColorNormal. The slogan visibility and size
            // arguments are also written here.
            this.switchAccountText = switchAccountText;
            this.btnTextColorNormal = btnTextColorNormal;
            this.switchAccountSize = switchAccountSize;
            this.sloganVisible = sloganVisible;
            this.sloganWidth = sloganWidth;
            this.sloganHeight = sloganHeight;
            this.switchAccountMarginTop = switchAccountMarginTop;
            return this;
        }

        /**
         * 设置登录按钮参数
         */
        public Builder setSloganLayout(int btnTextColor, int privacyMarginBottom,int authBtnTop,
                                             int authBtnMarginTop, int privacyOffsetY) {
            // Writes btnTextColor, privacyMarginBottom, authBtnTop, authBtnMarginTop and
            // privacyOffsetY. No slogan field is changed here.
            this.btnTextColor = btnTextColor;
            this.privacyMarginBottom = privacyMarginBottom;
            this.authBtnTop = authBtnTop;
            this.authBtnMarginTop = authBtnMarginTop;
            this.privacyOffsetY = privacyOffsetY;

            return this;
        }
        /**
         * Each call makes a new UiConfig from the Builder's current values. Later setter calls on
         * the same Builder do not change configs already built, since primitives are copied and
         * Strings cannot change.
         */
        public UiConfig build() {
            return new UiConfig(this);
        }
    }
}
