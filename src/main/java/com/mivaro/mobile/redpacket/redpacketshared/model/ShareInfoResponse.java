/*
 * Nested holders for a share info response. data wraps a message and an info detail, which carries
 * a code, a share link URL and a list of activity red packet items. Each activity item implements
 * RedPacketItem with type code 2. It keeps its red status, end time, entry content, entry link and
 * entry picture, activity code and token as strings, plus a boolean flag.
 */
package com.mivaro.mobile.redpacket.redpacketshared.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ShareInfoResponse {

    public ShareInfoData data;

    public static class ShareInfoData {
        public ShareInfoDetail info;
        public String message;

        public static class ShareInfoDetail {
            public int code;
            public ShareLink link;
            public List<ActivityRedPacketItem> items;

            public static class ShareLink {
                public String url;

            }

            public static class ActivityRedPacketItem implements RedPacketItem {
                public static ChangeQuickRedirect changeQuickRedirect;

                public String redStatus;

                public String endTime;

                public String enterContent;
                public String enterLink;
                public String enterPic;

                public String activityCode;
                public String token;

                public boolean flag;

                @Override
                public int getType() {
                    return 2;
                }
            }

        }


    }
}
