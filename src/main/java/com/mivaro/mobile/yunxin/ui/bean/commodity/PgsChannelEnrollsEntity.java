package com.mivaro.mobile.yunxin.ui.bean.commodity;

import java.io.Serializable;
import java.util.*;

public class PgsChannelEnrollsEntity implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
    }

    public static class Collection implements Serializable {
    }
}
