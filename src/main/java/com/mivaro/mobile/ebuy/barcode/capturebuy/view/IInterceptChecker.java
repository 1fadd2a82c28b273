package com.mivaro.mobile.ebuy.barcode.capturebuy.view;

/**
 * Asked by SlideContentLayout whether it may take over a touch from its content.
 */
public interface IInterceptChecker {
    boolean checkIfIntercept();
}
