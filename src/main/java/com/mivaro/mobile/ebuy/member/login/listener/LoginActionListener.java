/*
 * Maps the named statistics actions of the union login pages onto eleven numbered click points and
 * twelve numbered exposure points. An implementation supplies only the numbered methods, and each
 * default method calls exactly one of them. Every numbered point is reached by exactly one named
 * action, so overriding a named default changes only that action's mapping.
 */
package com.mivaro.mobile.ebuy.member.login.listener;

/**
 * Statistics points of the third-party (union) login pages. An implementation reports the numbered
 * clicks and exposures; the named actions of the pages map onto them.
 */
public interface LoginActionListener {

    /**
     * The numbers follow the order in which the default methods below use them, from the header's
     * back button to the success step's confirm.
     */
    void trackFirstClick();

    void trackSecondClick();

    void trackThirdClick();

    void trackFourthClick();

    void trackFifthClick();

    void trackSixthClick();

    void trackSeventhClick();

    void trackEighthClick();

    void trackNinthClick();

    void trackTenthClick();

    void trackEleventhClick();

    void trackFirstExposure();

    void trackSecondExposure();

    void trackThirdExposure();

    void trackFourthExposure();

    void trackFifthExposure();

    void trackSixthExposure();

    void trackSeventhExposure();

    void trackEighthExposure();

    void trackNinthExposure();

    void trackTenthExposure();

    void trackEleventhExposure();

    void trackTwelfthExposure();

    // page header
    default void trackBackClick() {
        trackFirstClick();
    }

    default void trackHelpClick() {
        trackSecondClick();
    }

    default void exposePageView() {
        trackFirstExposure();
    }

    default void exposeBackButton() {
        trackSecondExposure();
    }

    default void exposeHelpButton() {
        trackThirdExposure();
    }

    // phone binding step
    default void onPhoneInput() {
        // Typing a phone number is reported as an exposure point (the fourth), not as a click.
        trackFourthExposure();
    }

    default void onPhoneClear() {
        trackThirdClick();
    }

    default void onGetCodeClick() {
        trackFourthClick();
    }

    default void onProtocolChecked() {
        trackFifthClick();
    }

    default void onLoginClick() {
        trackSixthClick();
    }

    /**
     * Showing the dialog and its exposure are two distinct points, the fifth and sixth exposures.
     * A caller that fires both reports the dialog under each.
     */
    default void onDialogShow() {
        trackFifthExposure();
    }

    default void onDialogExpose() {
        trackSixthExposure();
    }

    default void onDialogCancel() {
        trackSeventhClick();
    }

    default void onDialogConfirm() {
        trackEighthClick();
    }

    // agreements
    default void onUserRuleClicked() {
        trackNinthClick();
    }

    default void onYfbRuleClicked() {
        trackTenthClick();
    }

    // success step
    default void onViewReady() {
        trackSeventhExposure();
    }

    default void onConfirmClicked() {
        trackEleventhClick();
    }

    // fields of the phone binding step
    default void exposeAccountInfo() {
        trackEighthExposure();
    }

    default void exposePhoneInput() {
        trackNinthExposure();
    }

    default void exposeVerifyCodeInput() {
        trackTenthExposure();
    }

    default void exposeSendCodeButton() {
        trackEleventhExposure();
    }

    default void exposeBindButton() {
        trackTwelfthExposure();
    }
}
