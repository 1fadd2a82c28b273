/*
 * Turns one review JSON object into private fields: reviewer data, star score and text, a combined
 * spec-and-shop caption, voice and small-video details, full and sized image URLs for the original
 * and appended pictures, reply text, and a flat list of ReviewItem entries. All parsing happens in
 * the JSONObject constructor, which reads with opt* calls so absent keys yield defaults instead of
 * exceptions. Image ids from the original pictures, then the appended ones, are gathered in that
 * order, and each becomes a ReviewItem labelled with its position. Three private helpers build
 * image URLs and test for empty strings.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewItemInfo implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay unchanged for earlier serialized review objects to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 商品ID
     */
    private String commodityCode;
    /**
     * 质量星级
     */
    private int score;
    /**
     * 评价内容
     */
    private String contentStr = null;
    /**
     * 图片地址
     */
    private String imgUrl = null;
    /**
     * 是否是会员
     */
    private String isVip = null;
    /**
     * 评价ID
     */
    private String commodityReviewId;

    /**
     * 会员级别名称
     */
    private String levelName = null;

    /**
     * 颜色、版本及店铺名称
     */
    private String color_version_supplier_Name;

    /**
     * 创建时间
     */
    private String publishTime;

    /**
     * 最佳评论标签
     */
    private String bestTag;

    /**
     * 语音id
     */
    private String voiceId = "";

    /**
     * 语音状态
     */
    private int voiceState = 266;

    /**
     * 语音url
     */
    private String voiceUrl = "";

    /**
     * 存放语音的本地路径
     */
    private String voicePath = "";

    private ReviewUserInfo evaInstallListItemInfo;

    /**
     * 父评价昵称
     */
    private String parentNickname;

    private String requestUrl;
    private int picTotalPosition = 0;
    /**
     * 大图地址
     */
    private ArrayList<String> imageUrlBig;

    /**
     * 追加图片起始位置
     */
    private int againMinPosition = 0;

    /**
     * 小图地址
     */
    private ArrayList<String> imageUrlSmall;

    /**
     * Set only when againFlag is true and againReview is an object; otherwise it stays null.
     */
    private String againReviewContent;

    private String againReviewTime;

    /**
     * 追评图片链接小图
     */
    private ArrayList<String> againUrlSmall;

    /**
     * 追评图片链接大图
     */
    private ArrayList<String> againUrlBig;

    /**
     * 回复内容信息
     */
    private String replyListText;
    /**
     * 回复人昵称
     */
    private String replyListUserName;

    /**
     * 全部图片信息，包含追加图片
     */
    private ArrayList<ReviewItem> eachImageList;

    /**
     * 是否是小视频
     */
    private boolean smallVideoFlag;

    /**
     * 自媒体ID
     */
    private String channelWebId;

    /**
     * 播放数
     */
    private int playNumber;

    /**
     * 截图
     */
    private String screenShot;

    /**
     * 小视频时长
     */
    private String duration;

    /**
     * 视频URL
     */
    private String pptv_video_url;

    /**
     * 构造函数
     */
    public ReviewItemInfo() {
        // Leaves every other field at its declared default; these two assignments repeat the
        // initializers.
        this.picTotalPosition = 0;
        this.againMinPosition = 0;
    }

    /**
     * @param jsonObject 评价数据
     */
    public ReviewItemInfo(JSONObject jsonObject) {
        // jsonObject must be non-null, because the first optBoolean call dereferences it.
        this.picTotalPosition = 0;
        this.againMinPosition = 0;

        // Voice fields are filled only when voiceFlag is true and reviewVoice is an object;
        // otherwise voiceId, voiceUrl and voicePath keep "". For voiceId "v1", the URL is the
        // shared image prefix followed by "uimg/review/voice/v1.mp3", and the local path is a
        // fixed audio folder under external storage ending in "v1.mp3".
        if (jsonObject.optBoolean("voiceFlag")) {
            JSONObject reviewVoice = jsonObject.optJSONObject("reviewVoice");
            if (reviewVoice != null) {
                voiceId = reviewVoice.optString("voiceId");
                voiceUrl = SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/review/voice/" + voiceId + ".mp3";
                voicePath = Environment.getExternalStorageDirectory().getPath() + "/suning/audio/"
                        + voiceId + ".mp3";
            }
        }
        // The flag is stored even when the smallVideo object is absent; in that case the video
        // fields below stay null.
        smallVideoFlag = jsonObject.optBoolean("smallVideoFlag");

        if (jsonObject.optBoolean("smallVideoFlag") && jsonObject.optJSONObject("smallVideo") != null) {// 是否小视频
            JSONObject smallVideo = jsonObject.optJSONObject("smallVideo");
            channelWebId = smallVideo.optString("channelWebId");

            playNumber = smallVideo.optInt("playNumber");
            screenShot = smallVideo.optString("screenShot");
            duration = smallVideo.optString("duration");

        }

        // optString gives "" for a missing key and optInt gives 0, so these fields are never null
        // after parsing.
        bestTag = jsonObject.optString("bestTag");
        contentStr = jsonObject.optString("content");
        publishTime = jsonObject.optString("publishTime");

        commodityReviewId = jsonObject.optString("commodityReviewId");
        score = jsonObject.optInt("qualityStar");
        // Without userInfo, nickName, levelName, isVip and imgUrl stay null, and the null nickName
        // is passed into every ReviewItem built below.
        JSONObject userInfo = jsonObject.optJSONObject("userInfo");
        if (userInfo != null) {
            nickName = userInfo.optString("nickName");
            levelName = userInfo.optString("levelName");
            isVip = userInfo.optString("isVip");
            imgUrl = userInfo.optString("imgUrl");
        }

        JSONObject commodityInfo = jsonObject.optJSONObject("commodityInfo");
        if (commodityInfo != null) {
            commodityCode = commodityInfo.optString("commodityCode");
        }

        // Builds the caption from charaterDesc1, then "," plus charaterDesc2 when that is
        // non-empty, then ", " plus shopName. For desc1 "Red", desc2 "128G" and shop "ShopA", the
        // result is "Red,128G, ShopA".
        color_version_supplier_Name = "";
        JSONObject commodityInfo2 = jsonObject.optJSONObject("commodityInfo");
        if (commodityInfo2 != null) {
            if (commodityInfo2.has("charaterDesc1")) {
                color_version_supplier_Name = commodityInfo2.optString("charaterDesc1");
            }
            if (commodityInfo2.has("charaterDesc2")) {
                if (isNotEmpty(commodityInfo2.optString("charaterDesc2"))) {
                    color_version_supplier_Name += ",";
                    color_version_supplier_Name += commodityInfo2.optString("charaterDesc2");
                } else {
                    color_version_supplier_Name += commodityInfo2.optString("charaterDesc2");
                }
            }
        }

        // A shop name is added only when non-empty. If the caption is still empty, the shop name
        // becomes the whole caption with no leading separator.
        JSONObject shopInfo = jsonObject.optJSONObject("shopInfo");
        if (shopInfo != null) {
            String shop_name = shopInfo.optString("shopName");
            if (isNotEmpty(shop_name)) {
                if (isNotEmpty(color_version_supplier_Name)) {
                    color_version_supplier_Name += ", " + shop_name;
                } else {
                    color_version_supplier_Name = shop_name;
                }
            }
        }

        JSONArray jsonArray = null;
        boolean picVideoFlag = jsonObject.optBoolean("picVideoFlag");
        // Collects ids in display order, originals first and appended pictures after.
        // eachImageList, the position labels and againMinPosition all depend on this order.
        ArrayList<String> sequenceParam = new ArrayList<String>();
        if (picVideoFlag) {
            JSONObject picVideInfo = jsonObject.optJSONObject("picVideInfo");
            // Both imgCount and imageInfo must be present; otherwise imageUrlBig and imageUrlSmall
            // stay null.
            if (null != picVideInfo && picVideInfo.has("imgCount")
                    && picVideInfo.has("imageInfo")) {
                int imgCount = picVideInfo.optInt("imgCount");
                JSONArray imageInfo = picVideInfo.optJSONArray("imageInfo");
                imageUrlBig = new ArrayList<String>();
                imageUrlSmall = new ArrayList<String>();
                // The loop is bounded by imgCount, not by the array length. An index the array
                // lacks makes get throw JSONException, which is logged, and that slot is skipped.
                for (int i = 0; i < imgCount; i++) {
                    JSONObject jsonobject = null;
                    try {
                        jsonobject = (JSONObject) imageInfo.get(i);
                    } catch (JSONException e) {

                        SuningLog.e(this, e);
                    }
                    if (jsonobject != null && jsonobject.has("url")) {
                        String bigImageUrl = jsonobject.optString("url");
                        // Entries with an empty url are skipped, so the lists can be shorter than
                        // imgCount. Big and small URLs are added together, which keeps the two
                        // lists index-aligned.
                        if (bigImageUrl != null && !"".equals(bigImageUrl)) {
                            imageUrlBig.add(getImageUrl(bigImageUrl));
                            // With size 400, the small URL ends in
                            // ".jpg?from=mobile&format=400w_400h_1e_0l" where the big one ends in
                            // ".jpg?from=mobile".
                            imageUrlSmall.add(getSizedImageUrl(bigImageUrl, 400));
                            sequenceParam.add(bigImageUrl);
                        }
                    }
                }
            }
        }
        // Marks the index in the combined image sequence where appended pictures begin: with three
        // kept originals it is 3, and with no original pictures it is 0.
        againMinPosition = imageUrlBig == null ? 0 : imageUrlBig.size();

        // 追评
        boolean appendFlag = jsonObject.optBoolean("againFlag");
        if (appendFlag) {
            JSONObject againReview = jsonObject.optJSONObject("againReview");
            if (againReview != null) {
                // 追评内容
                againReviewContent = againReview.optString("againContent");
                // 追评创建时间
                againReviewTime = againReview.optString("publishTimeStr");
                // 追评图片列表
                jsonArray = jsonObject.optJSONArray("againReviewImgList");
                // Both lists are created even when no appended images exist, so with againReview
                // present they are empty rather than null.
                againUrlSmall = new ArrayList<String>();
                againUrlBig = new ArrayList<String>();
                // The appended image array is read from the top-level review object, not from
                // againReview.
                if (jsonArray != null) {
                    int againPictureSize = jsonArray.length();
                    JSONObject jsonobject;
                    for (int i = 0; i < againPictureSize; i++) {
                        jsonobject = jsonArray.optJSONObject(i);
                        if (jsonobject != null) {
                            // Unlike the original images, ids here are not checked for emptiness.
                            // The helpers return "" for an empty id, and that value is still added
                            // to both lists.
                            String imgId = jsonobject.optString("imgId");
                            againUrlSmall.add(getSizedImageUrl(imgId, 400));
                            againUrlBig.add(getImageUrl(imgId));
                            sequenceParam.add(imgId);
                        }
                    }

                }
            }
        }

        // 回复
        JSONObject replyInfo = jsonObject.optJSONObject("replyInfo");
        // Reply fields are filled only for replyUserType 2, 3 or 4. Any other type, or a missing
        // replyInfo, leaves them null.
        if (replyInfo != null) {
            // 按回复人类型筛选回复
            int whoReply = replyInfo.optInt("replyUserType");
            if (whoReply == 3 || whoReply == 2 || whoReply == 4) {
                replyListText = replyInfo.optString("replyContent");
                replyListUserName = replyInfo.optString("replyUserNickName");
                parentNickname = replyInfo.optString("parentNickName");
            }
        }

        // 图片总数
        int imageSize = sequenceParam.size();
        // 每张图片的信息
        eachImageList = new ArrayList<ReviewItem>(imageSize);
        // Each collected id becomes a ReviewItem with its full-size URL and a position label. With
        // three original and two appended pictures, the labels run "1/5" to "5/5" and the appended
        // ones start at index 3, matching againMinPosition. With no pictures the list is empty,
        // not null.
        for (int i = 0; i < imageSize; i++) {
            String imageId = sequenceParam.get(i);
            eachImageList.add(new ReviewItem(nickName, commodityReviewId, score, contentStr,
                    commodityCode, getImageUrl(imageId), imageId, (i + 1)
                    + "/" + imageSize));
        }

    }

    /**
     * Returns "" for a null or empty name. Otherwise it joins the shared image prefix, the
     * share_order path, the name plus ".jpg", and a format query; for example, name "abc" with
     * size 400 ends in "abc.jpg?from=mobile&format=400w_400h_1e_0l". PatchProxy may supply the
     * result instead.
     */
    private String getSizedImageUrl(String fileName, int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, new Integer(size)}, this, changeQuickRedirect, false, 5225, new Class[]{String.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (fileName != null && !"".equals(fileName)) {
            return SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + fileName
                    + ".jpg?from=mobile&format=" + size + "w_" + size + "h_1e_0l";
        }
        return "";
    }

    /**
     * Builds the same path as getSizedImageUrl but without the format query, ending in
     * ".jpg?from=mobile". Null or empty names give "".
     */
    private String getImageUrl(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 5226, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (fileName != null && !"".equals(fileName)) {
            return SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + fileName
                    + ".jpg?from=mobile";
        }
        return "";
    }

    /**
     * True only for a non-null, non-empty string; whitespace counts as content.
     */
    private boolean isNotEmpty(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 5227, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !(content == null || "".equals(content));
    }

}
