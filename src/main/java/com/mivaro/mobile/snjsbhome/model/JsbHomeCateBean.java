/*
 * Builds category beans from two JSON shapes: a regular category record, and a
 * recommended-category record marked by isRecCate. Both factories defer first to PatchProxy and
 * otherwise return a non-null bean even for null input. Parsing never sets isSelected or the
 * modID/eleID anchor fields, so other code must fill them.
 */
package com.mivaro.mobile.snjsbhome.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

public class JsbHomeCateBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8154040973301986178L;
    public String cateIconUrl;
    public String cateId;
    public String cateName;
    public String cateTagIconUrl;
    public int bandCateId;
    public long createTime;
    public boolean isSelected;
    public int openFlag;
    public int promoteId;
    public int status;
    public int sort;
    public String targetUrl;

    public String modID;
    public int eleID;

    // 三级分类锚点
    public String thirdCateModID;
    public int thirdCateEleID;
    public String thirdCateProdModID;
    public int thirdCateProdEleID;

    public boolean isRecCate; // 是否是" 猜你喜欢"
    public RecExtension recExtension;

    /**
     * Holds only the handwork string from a recommended-category record; EnrollsBean reuses this
     * type.
     */
    public static class RecExtension {
        public String handwork;
    }

    /**
     * Maps categoryCode and categoryName onto cateId and cateName. isRecCate is set before the
     * null check, so even a null obj yields a recommended bean, though its recExtension then stays
     * null.
     */
    public static JsbHomeCateBean changeFromRecCateJSONObj(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true,
                17544, new Class[]{JSONObject.class}, JsbHomeCateBean.class);
        if (result.isSupported) {
            return (JsbHomeCateBean) result.result;
        }

        JsbHomeCateBean bean = new JsbHomeCateBean();
        bean.isRecCate = true;
        if (obj != null) {
            bean.cateId = obj.optString("categoryCode");
            bean.cateName = obj.optString("categoryName");

            bean.recExtension = new RecExtension();
            bean.recExtension.handwork = obj.optString("handwork");
        }
        return bean;
    }

    /**
     * optInt and optLong give 0 for an absent key, so a missing status or sort cannot be told
     * apart from an explicit 0. isRecCate stays false on this path.
     */
    public static JsbHomeCateBean createFromJSONObj(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true,
                17543, new Class[]{JSONObject.class}, JsbHomeCateBean.class);
        if (result.isSupported) {
            return (JsbHomeCateBean) result.result;
        }

        JsbHomeCateBean bean = new JsbHomeCateBean();
        if (obj != null) {
            bean.sort = obj.optInt("sort");
            bean.targetUrl = obj.optString("targetUrl");
            bean.cateTagIconUrl = obj.optString("cateTagIconUrl");
            bean.promoteId = obj.optInt("promoteId");
            bean.cateId = obj.optString("cateId");
            bean.bandCateId = obj.optInt("bandCateId");
            bean.cateName = obj.optString("cateName");
            bean.status = obj.optInt("status");
            bean.openFlag = obj.optInt("openFlag");
            bean.cateIconUrl = obj.optString("cateIconUrl");
            bean.createTime = obj.optLong("createTime");
        }
        return bean;
    }
}
