/*
 * Holds a list of BaseBitStreamItem entries and a hasMore flag. MipStreamData extends it with
 * program and playback details.
 */
package com.mivaro.oneplayer.control.bridge.model.SreamModel;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class BaseStreamData {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean hasMore;
    /**
     * setStreamItems stores the caller's list reference and the getter returns that same list. The
     * field is null until it is set.
     */
    private ArrayList<BaseBitStreamItem> streamItems;

    public ArrayList<BaseBitStreamItem> getStreamItems() {
        return streamItems;
    }

    public void setStreamItems(ArrayList<BaseBitStreamItem> streamItems) {
        this.streamItems = streamItems;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
