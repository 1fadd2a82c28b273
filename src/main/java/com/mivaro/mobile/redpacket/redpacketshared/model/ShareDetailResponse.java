/*
 * Response holder whose data object carries a share title and content.
 */
package com.mivaro.mobile.redpacket.redpacketshared.model;

public class ShareDetailResponse {

    public ShareDetailData data;

    public static class ShareDetailData {
        public String title;
        public String content;
    }
}
