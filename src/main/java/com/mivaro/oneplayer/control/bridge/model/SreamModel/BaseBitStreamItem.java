/*
 * One selectable stream entry: its file URL, average bitrate and definition label, kept in plain
 * accessors. MipBitStreamData extends it with video details.
 */
package com.mivaro.oneplayer.control.bridge.model.SreamModel;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseBitStreamItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    //File URL
    private String url;

    //Average video bps
    private int bitrate;

    //Transcoding definition
    private String definition;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * definition can be set but has no getter in this class.
     */
    public void setDefinition(String definition) {
        this.definition = definition;
    }
}
