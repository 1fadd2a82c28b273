/*
 * Carries a list of function-zone items plus a tjbbjt string, and reports one of two list view
 * types chosen by a FuncZone mode. The mode starts as BASE_TYPE_TAB, giving type 1; setType
 * changes it, and any other mode gives type 2.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.snjsbhome.model.IJsbHomeBaseModel;

import java.util.List;

/**
 * Desc:功能专区（or tab htab）
 */
public class JsbHomeFuncZoneBean implements IJsbHomeBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<HomeFuncZoneItemBean> funcZoneItemBeans;
    public String tjbbjt;

    public enum FuncZone {
        BASE_TYPE_TAB,    // 原来tab新的功能专区
        BASE_TYPE_TAB_OLD; // 原来的tab逻辑

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Because of this default, a bean never passed to setType reports type 1.
     */
    private FuncZone mType = FuncZone.BASE_TYPE_TAB;

    @Override
    public int getType() {
        // Only BASE_TYPE_TAB maps to 1; BASE_TYPE_TAB_OLD, or a null passed to setType, both give
        // 2.
        if (mType == FuncZone.BASE_TYPE_TAB) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setType(FuncZone type) {
        mType = type;
    }

    /**
     * One entry of funcZoneItemBeans with public fields and no parsing; sort, the times and state
     * are ints, while areaId, eleID and modID are strings.
     */
    public static class HomeFuncZoneItemBean {
        /**
         * 功能专区（or tab htab）
         */
        public int id;
        public String areaId;
        public String targetUrl; // 跳转链接
        public String imgUrl;// 图片链接
        public String title;// 标题
        public String description;// 描述
        public String tag;// 标签
        public String textColor;// 标签字体颜色
        public int sort;// 排列顺序
        public int startTime;// 开始时间
        public int endTime;// 结束时间
        public int state;// 状态
        public int modifyTime;
        public int createTime;
        public String eleID;
        public String modID;
        public String lastModifier;
        public String creator;
    }
}
