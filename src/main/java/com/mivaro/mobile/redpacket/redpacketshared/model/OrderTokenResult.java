package com.mivaro.mobile.redpacket.redpacketshared.model;

import java.util.List;

/**
 * Orders of the signed-in user that carry red packets to share, as the order-token list returns
 * them: data.info.orderList, each order with its red packet tokens.
 */
public class OrderTokenResult {

    public OrderTokenData data;

    public static class OrderTokenData {
        public String resultCode;
        public OrderTokenInfo info;

        public static class OrderTokenInfo {
            // the user has accepted the sharing rules
            public boolean agreementSigned;
            // page size the list asked for; a shorter page is the last one
            public int pageSize;
            public List<OrderItem> orderList;

            /**
             * One order row of the wait-to-share list.
             */
            public static class OrderItem implements RedPacketItem {
                // SystemClock.elapsedRealtime() when the row was parsed; the timer counts from it
                public long startTime;
                public long endTime;
                public String orderNo;
                public String orderName;
                public String productNo;
                public String merchantNo;
                public String imageUrl;
                // amount already returned to the buyer, and amount still to be sent
                public String returnedAmount;
                public String totalRed;
                public String pendingAmount;
                // time left to share, in ms
                public long remainTime;
                // "1" and "2": the order's red packets are still being shared
                public String status;
                public List<OrderRedPacketToken> redPacketTokens;

                @Override
                public int getType() {
                    return 2;
                }

                /**
                 * One red packet of an order; status "0" can be shared, "1" was received, "2" is
                 * no longer valid.
                 */
                public static class OrderRedPacketToken {
                    public String amount;
                    public String isReceived;
                    public String token;
                    public boolean tokenInvalid;
                    public String status;
                    public String headImageUrl;
                    public String nickName;
                    public String receiveTime;
                    public String orderId;
                }
            }
        }
    }
}
