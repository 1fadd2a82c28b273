/*
 * Gson maps the JSON key "data" onto a list of BottomBtn entries, each with public string fields
 * for the feed, the button and its action. The list stays null until Gson or the setter fills it.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FeedFirstPageInfoEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private List<BottomBtn> bottomBtn;

    public void setBottomBtn(List<BottomBtn> bottomBtn) {
        this.bottomBtn = bottomBtn;
    }

    public List<BottomBtn> getBottomBtn() {
        return bottomBtn;
    }

    /**
     * It is an inner class, not a static one, so creating a BottomBtn by hand needs an enclosing
     * instance, as in outer.new BottomBtn().
     */
    public class BottomBtn {
        public String feedId;
        public String btnIndex;
        public String actionType;
        public String actionParam;
        public String btnName;
        public String status;
        public String action;
    }
}
