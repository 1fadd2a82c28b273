/*
 * Common type for red packet list entries, told apart by their getType codes.
 */
package com.mivaro.mobile.redpacket.redpacketshared.model;

public interface RedPacketItem {
    /**
     * 1-text 2-activity 3-image
     */
    public int getType();
    
}
