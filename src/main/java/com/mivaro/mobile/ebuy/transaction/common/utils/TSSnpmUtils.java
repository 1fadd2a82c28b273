/*
 * Reports statistics events as two parallel $@$-separated strings, one of field names and one of
 * values. A Builder starts both strings with pageid, modid and eleid, either given directly or
 * derived from a nine-character code. Each setter then appends one name and its value in step.
 * execute puts the event type and the two strings into a Bundle and hands it to
 * StatisticsManager's SA statistics, so the order of setter calls is the order of fields in the
 * event.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

import java.text.DecimalFormat;

public class TSSnpmUtils {
    /**
     * Pads the element number to at least three digits; for example, 7 becomes "007" while 1000
     * stays four digits.
     */
    private static final DecimalFormat mFormat = new DecimalFormat("000");
    /**
     * Separates entries in both key and value. Values are appended unescaped, so names and values
     * stay aligned only while no value contains this separator.
     */
    private static final String MARK = "$@$";

    public static void execute(String type, Builder builder) {
        // A null builder sends nothing; an empty type falls back to the click event type.
        if (builder == null) {
            return;
        }
        Bundle event = new Bundle();
        event.putString("eventname", TextUtils.isEmpty(type) ? SnpmType.TYPE_CLICK : type);
        // The whole strings go under "names" and "valus"; for example, names
        // "pageid$@$modid$@$eleid$@$prdid" pairs with values "abc$@$123$@$abc123007$@$P1".
        event.putString("names", builder.key.toString());
        event.putString("valus", builder.value.toString());

        StatisticsManager.getInstance().getSAStatistics().customEvent(event);
    }

    public static void execute(Builder builder) {
        execute(SnpmType.TYPE_CLICK, builder);
    }


    /**
     * Returns pageId, modId and a full element id built from both ids plus the padded sum of eleId
     * and placeHolder; for example, ("abc","123",5,2) gives eleid "abc123007".
     */
    private static String[] getAutoEleId(String pageId, String modId, int eleId, int placeHolder) {
        return new String[]{pageId, modId, new StringBuffer(pageId).append(modId).append(mFormat.format(eleId + placeHolder)).toString()};
    }

    /**
     * Only a non-empty code of exactly nine characters is split into three three-character parts,
     * so "abc123005" becomes "abc", "123" and "005". Any other input yields null.
     */
    public static String[] parseEleParams(String pageParams) {
        if (TextUtils.isEmpty(pageParams) || pageParams.length() != 9) {
            return null;
        }
        return new String[]{
                pageParams.substring(0, 3),
                pageParams.substring(3, 6),
                pageParams.substring(6)};
    }


    /**
     * Chained setters change and return the same instance. key and value are public, and execute
     * reads them as they stand when it is called. Calling a setter twice appends its field twice.
     */
    public static class Builder {
        public final StringBuilder key = new StringBuilder();
        public final StringBuilder value = new StringBuilder();

        private String pageid;
        private String modid;
        private String eleid;
        private String eletp;
        private String prdid;
        private String shopid;
        private String recvalue;
        private String searchvalue;
        private String adid;
        private String brandid;
        private String cateid;
        private String contentid;
        private String videoid;
        private String activityid;
        private String text;
        private String imgsrc;


        /**
         * Derives the three ids from a nine-character code, offsetting the element part by
         * placeHolder. The last three characters are converted with TSCommonUtil.parserInt, with 1
         * as its second argument. An invalid code leaves all three ids empty, so the value string
         * begins with two bare separators.
         */
        public Builder(String code, int placeHolder) {
            String[] params = parseEleParams(code);
            if (params != null) {
                String[] tempParams = getAutoEleId(
                        params[0], params[1], TSCommonUtil.parserInt(params[2], 1), placeHolder);
                this.pageid = tempParams[0];
                this.modid = tempParams[1];
                this.eleid = tempParams[2];
            } else {
                this.pageid = "";
                this.modid = "";
                this.eleid = "";
            }

            // Both strings start without a leading separator, which is why every setter prepends
            // MARK before its entry.
            key.append("pageid").append(MARK)
                    .append("modid").append(MARK)
                    .append("eleid");

            value.append(this.pageid).append(MARK)
                    .append(this.modid).append(MARK)
                    .append(this.eleid);

        }

        /**
         * Takes the ids as given; StringBuilder appends a null id as the text "null".
         */
        public Builder(String pageId, String modId, String eleId) {
            this.pageid = pageId;
            this.modid = modId;
            this.eleid = eleId;

            key.append("pageid").append(MARK)
                    .append("modid").append(MARK)
                    .append("eleid");

            value.append(this.pageid).append(MARK)
                    .append(this.modid).append(MARK)
                    .append(this.eleid);
        }

        public Builder setEletp(String eletp) {
            // Empty or null values are skipped, so neither key nor value gains an entry; every
            // setter follows this rule except setRecvalue.
            if (!TextUtils.isEmpty(eletp)) {
                key.append(MARK).append("eletp");
                value.append(MARK).append(eletp);
            }
            return this;
        }

        public Builder setPrdid(String prdid) {
            if (!TextUtils.isEmpty(prdid)) {
                key.append(MARK).append("prdid");
                value.append(MARK).append(prdid);
            }
            return this;
        }

        public Builder setShopid(String shopid) {
            if (!TextUtils.isEmpty(shopid)) {
                key.append(MARK).append("shopid");
                value.append(MARK).append(shopid);
            }
            return this;
        }

        public Builder setRecvalue(String recvalue) {
            // Unlike the other setters, this one always appends recvalue, using "rec" when the
            // argument is empty.
            if (!TextUtils.isEmpty(recvalue)) {
                key.append(MARK).append("recvalue");
                value.append(MARK).append(recvalue);
            } else {
                key.append(MARK).append("recvalue");
                value.append(MARK).append("rec");
            }
            return this;
        }

        public Builder setSearchvalue(String searchvalue) {
            if (!TextUtils.isEmpty(searchvalue)) {
                key.append(MARK).append("searchvalue");
                value.append(MARK).append(searchvalue);
            }
            return this;
        }

        public Builder setAdid(String adid) {
            if (!TextUtils.isEmpty(adid)) {
                key.append(MARK).append("adid");
                value.append(MARK).append(adid);
            }
            return this;
        }

        public Builder setApsclickurl(String apsclickurl) {
            if (!TextUtils.isEmpty(apsclickurl)) {
                // The value is recorded under the name targeturl, not apsclickurl.
                key.append(MARK).append("targeturl");
                value.append(MARK).append(apsclickurl);
            }
            return this;
        }

        public Builder setBrandid(String brandid) {
            if (!TextUtils.isEmpty(brandid)) {
                key.append(MARK).append("brandid");
                value.append(MARK).append(brandid);
            }
            return this;
        }

        public Builder setCateid(String cateid) {
            if (!TextUtils.isEmpty(cateid)) {
                key.append(MARK).append("cateid");
                value.append(MARK).append(cateid);
            }
            return this;
        }

        public Builder setContentid(String contentid) {
            if (!TextUtils.isEmpty(contentid)) {
                key.append(MARK).append("contentid");
                value.append(MARK).append(contentid);
            }
            return this;
        }

        public Builder setVideoid(String videoid) {
            if (!TextUtils.isEmpty(videoid)) {
                key.append(MARK).append("videoid");
                value.append(MARK).append(videoid);
            }
            return this;
        }

        public Builder setActivityid(String activityid) {
            if (!TextUtils.isEmpty(activityid)) {
                key.append(MARK).append("activityid");
                value.append(MARK).append(activityid);
            }
            return this;
        }

        public Builder setText(String text) {
            if (!TextUtils.isEmpty(text)) {
                key.append(MARK).append("text");
                value.append(MARK).append(text);
            }
            return this;
        }

        public Builder setImgsrc(String imgsrc) {
            if (!TextUtils.isEmpty(imgsrc)) {
                key.append(MARK).append("imgsrc");
                value.append(MARK).append(imgsrc);
            }
            return this;
        }

        /**
         * 设置自定义属性
         * 示例
         * .setCustomKeyValue("activityId", "123")
         * .setCustomKeyValue("channelEntrance","a")
         */
        public Builder setCustomKeyValue(String key, String vaule) {
            // Both name and value must be non-empty. A custom name is not checked against the
            // built-in ones, so reusing a name such as prdid sends it twice.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(vaule)) {
                this.key.append(MARK).append(key);
                this.value.append(MARK).append(vaule);
            }
            return this;
        }
    }

    /**
     * Values meant for setEletp, naming the kind of element involved in the event.
     */
    public interface EletpType {
        /**
         * 使用示例
         * 1.builder.setEletp(EletpType.PRD); prdid 为产品编码(原生)
         * 2.builder.setEletp(EletpType.CATE); cate 为类别编号(原生)
         * 3.builder.setEletp(EletpType.BRAND); brand 为品牌编号(原生)
         */
        String PRD = "prd";
        String CATE = "cate";
        String BRAND = "brand";
        String HOTKEYWORD = "hotkeyword";//搜索热词
        String RECKEYWORD = "reckeyword";//搜索推荐
        String HISTKEYWORD = "histkeyword";//点击历史搜索
        String COUPON = "coupon";//优惠券
        String ARTICLE = "article";//文章
        String VIDEO = "video";//视频
        String CUXIAO = "cuxiao";//促销
        String BUYNOW = "buynow";//立即购买
        String ADDTOCART = "addtocart";//加入购物车
        String SHOP = "shop";//店铺
        String COLLECT = "collect";//收藏
    }

    /**
     * Event names for execute; TYPE_CLICK is also the fallback when the type is empty.
     */
    public interface SnpmType {
        /**
         * 统计类型
         */
        String TYPE_EXPOSURE = "exposure";
        String TYPE_CLICK = "comclick";
    }
}
