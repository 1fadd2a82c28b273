package com.mivaro.mobile.yunxin.ui.chat.sort;

import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;

import java.util.Comparator;

/**
 * Messages in the order they were sent, oldest first.
 */
public class MsgTimeComparator implements Comparator<MsgEntity> {

    @Override
    public int compare(MsgEntity o1, MsgEntity o2) {
        return Long.compare(o1.getMsgTime(), o2.getMsgTime());
    }
}
