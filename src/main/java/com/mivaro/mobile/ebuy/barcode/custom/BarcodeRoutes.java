package com.mivaro.mobile.ebuy.barcode.custom;

import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * The pages the scan screens open, and the mark of a scanned store link.
 */
public final class BarcodeRoutes {

    /**
     * A scanned link holding this path (with storeCode and workerNo) is a store's self-purchase
     * code.
     */
    public static final String STORE_URL = "ego/selfbuy/store.html";

    /**
     * The self-purchase page of a store, followed by the store code and "&workerNo=...".
     */
    public static String storePageUrl = SuningUrl.M_SUNING_COM + STORE_URL + "?storeCode=";

    /**
     * A small store's page: {0} the page type, {1} the store id.
     */
    public static String selfBuyPattern = SuningUrl.M_SUNING_COM + "index.html?adTypeCode={0}&adId={1}";

    /**
     * The scan help page.
     */
    public static String HELP_URL = SuningUrl.M_SUNING_COM + "help/scan.html";

    /**
     * The member's payment code page.
     */
    public static String PAY_CODE_URL = SuningUrl.M_SUNING_COM + "pay/paycode.html";

    private BarcodeRoutes() {
    }
}
