/*
 * Exposes a label, a float score and an int count through getters only. Nothing here assigns them,
 * so they read null, 0 and 0 unless set elsewhere.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import com.meituan.robust.ChangeQuickRedirect;

public class StarRatingInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String label;
    private float score;
    private int count;

    public String getLabel() {
        return this.label;
    }

    public float getScore() {
        return this.score;
    }

    public int getCount() {
        return count;
    }
}
