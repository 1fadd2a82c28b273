/*
 * Two small home-page helpers: one builds a model id by joining a floor's id with its model id,
 * and the other maps a vertical scroll offset to an alpha value in steps of 0.1.
 */
package com.mivaro.mobile.snjsbhome.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snjsbhome.superredpackage.model.FloorData;

public class JsbHomeCommonUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scroll distance covered by each 0.1 alpha step; nine steps reach 0.9 at 486.
     */
    private static final int DIVIDE = 54;
    /**
     * Holds the last value computed by getAalphaByScrollY; it is static, so all callers share it.
     */
    private static float alpha;

    /**
     * 将floorId与modelFullId拼接为模型id
     */
    public static String createModelId(FloorData floorData) {
        // floorData must be non-null. The two ids are joined with no separator, e.g. floor id 12
        // and model id 345 give "12345".
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{floorData}, null, changeQuickRedirect, true, 17623, new Class[]{FloorData.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String modelFullId = String.valueOf(floorData.getModelFullId());
        return "" + floorData.getFloorId() + modelFullId;
    }


    /**
     * 获取滚动Y轴的alpha值
     */
    public static float getAalphaByScrollY(int scrollY) {
        // Zero gives 0, and each band of 54 above it adds 0.1. E.g. 100 falls in (54, 108] and
        // gives 0.2, and anything over 486 gives 1.0. Negative offsets fall into the first band
        // and give 0.1.
        if (scrollY == 0) {
            alpha = 0.0f;
        } else if (scrollY <= DIVIDE * 1) {
            alpha = 0.1f;
        } else if (scrollY > DIVIDE * 1 && scrollY <= DIVIDE * 2) {
            alpha = 0.2f;
        } else if (scrollY > DIVIDE * 2 && scrollY <= DIVIDE * 3) {
            alpha = 0.3f;
        } else if (scrollY > DIVIDE * 3 && scrollY <= DIVIDE * 4) {
            alpha = 0.4f;
        } else if (scrollY > DIVIDE * 4 && scrollY <= DIVIDE * 5) {
            alpha = 0.5f;
        } else if (scrollY > DIVIDE * 5 && scrollY <= DIVIDE * 6) {
            alpha = 0.6f;
        } else if (scrollY > DIVIDE * 6 && scrollY <= DIVIDE * 7) {
            alpha = 0.7f;
        } else if (scrollY > DIVIDE * 7 && scrollY <= DIVIDE * 8) {
            alpha = 0.8f;
        } else if (scrollY > DIVIDE * 8 && scrollY <= DIVIDE * 9) {
            alpha = 0.9f;
        } else {
            alpha = 1.0f;
        }
        return alpha;
    }
}
