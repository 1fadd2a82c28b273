package com.mivaro.mobile.components.view.header;

/**
 * One followed channel in the satellite menu's icon row: its picture, name and link, or the
 * "more" entry.
 */
public class HeadIocnBean {
    public String elePic;
    public String eleName;
    public String linkUrl;
    public boolean isMore;
}
