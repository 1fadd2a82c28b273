package com.mivaro.plugin;

import com.mivaro.mobile.R;

/**
 * The shared pictures of empty and error states, which the screens ask for by number: 100000
 * an empty page, 100004 no information, 100005 no network, 100006 no data, 100008 and 100011
 * no search result. An unknown number gives 0 (no picture).
 */
public class EbuyResManager {

    private EbuyResManager() {
    }

    public static int getResId(int code) {
        switch (code) {
            case 100000:
            case 100006:
                return R.drawable.com_res_empty_all;
            case 100004:
                return R.drawable.com_res_empty_information;
            case 100005:
                return R.drawable.com_res_empty_network;
            case 100008:
            case 100011:
                return R.drawable.com_res_empty_search;
            default:
                return 0;
        }
    }
}
