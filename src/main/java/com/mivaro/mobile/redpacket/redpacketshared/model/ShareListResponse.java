/*
 * Response holder for a share list: data holds items, each with a title, image URL and content.
 */
package com.mivaro.mobile.redpacket.redpacketshared.model;

import java.util.List;

public class ShareListResponse {

    public ShareListData data;

    public static class ShareListData {

        public List<ShareListEntry> items;

        public static class ShareListEntry {
            public String title;
            public String imageUrl;
            public String content;
        }
    }
}
