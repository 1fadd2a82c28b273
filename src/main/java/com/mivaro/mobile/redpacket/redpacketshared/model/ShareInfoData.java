package com.mivaro.mobile.redpacket.redpacketshared.model;

/**
 * Share content of one red packet token: data.info holds the title, text, picture and link.
 */
public class ShareInfoData {

    public ShareInfoBody data;

    public static class ShareInfoBody {
        public String resultCode;
        public ShareInfo2 info;

        public static class ShareInfo2 {
            public String activityCode;
            public String endTime;
            public String title;
            public String description;
            // the picture shown with the share
            public String webUrl;
            // the page the share opens
            public String path;
            public String redVal;
            public String type;
        }
    }
}
