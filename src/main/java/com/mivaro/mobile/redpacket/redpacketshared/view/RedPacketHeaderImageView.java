/*
 * A CircleImageView subclass with no behavior of its own; each constructor hands its context,
 * attributes and style attribute to the superclass, so code and XML layouts can both create it.
 */
package com.mivaro.mobile.redpacket.redpacketshared.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.commonview.CircleImageView;

public class RedPacketHeaderImageView extends CircleImageView {
    public RedPacketHeaderImageView(Context context) {
        super(context);
    }

    public RedPacketHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPacketHeaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
