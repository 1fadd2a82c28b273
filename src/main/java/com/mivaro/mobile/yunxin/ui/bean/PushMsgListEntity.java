/*
 * Carries one page of PushMsgEntity items together with a total page count; the list is null and
 * totalPage is 0 until the setters store the caller's values as given.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PushMsgListEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<PushMsgEntity> pushMsgEntityList;
    private int totalPage = 0;

    public List<PushMsgEntity> getPushMsgEntityList() {
        return pushMsgEntityList;
    }

    public void setPushMsgEntityList(List<PushMsgEntity> pushMsgEntityList) {
        this.pushMsgEntityList = pushMsgEntityList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
