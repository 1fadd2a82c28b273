/*
 * Text entry for red packet lists holding a label and text, and reporting type code 1.
 */
package com.mivaro.mobile.redpacket.redpacketshared.model;

import com.meituan.robust.ChangeQuickRedirect;

public class TextRedPacketItem implements RedPacketItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;

    public String text;

    @Override
    public int getType() {
        return 1;
    }
}
