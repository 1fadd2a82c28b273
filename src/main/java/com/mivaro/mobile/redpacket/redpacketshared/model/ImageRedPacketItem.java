/*
 * Image entry for red packet lists; it carries no data and reports type 3.
 */
package com.mivaro.mobile.redpacket.redpacketshared.model;

import com.meituan.robust.ChangeQuickRedirect;

public class ImageRedPacketItem implements RedPacketItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getType() {
        return 3;
    }
}
