/*
 * Parses one order item's review-publish data from a JSONObject into fixed identifiers, display
 * texts, tag lists, photo-guide templates and reward rules. The constructor builds the
 * BasicReward, SuperiorReward and SpecialCommodityReward inner objects, whose constructors switch
 * shared outer flags. It then calls calculateTotalReward, which reads those flags and objects to
 * merge a single TotalReward and assign its activity type. Tag lists and templates are filled
 * afterwards and returned as live lists, and a PublishUserItem is attached per instance to hold
 * the user's input.
 */
package com.mivaro.mobile.ebuy.community.publish.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishReviewInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    private String initWord;
    private String chooseWord;
    private String labellock; // 标签锁定标识
    /**
     * The final fields are assigned exactly once in the constructor through optString, so a
     * missing key yields an empty string, never null.
     */
    public final String omsorderId; /*OMS订单ID*/
    public final String omsorderItemId;/*OMS订单商品ID*/
    public final String shopId; /*店铺ID*/
    public final String shopType;/*店铺类型*/
    public final String catentryName;/*商品名称*/
    public final String partNumber; /*商品ID*/
    /**
     * orderId and orderItemId come from the sourceOrderId and sourceOrderItemId keys, not from
     * keys of the same name.
     */
    public final String orderId; /*来源订单ID*/
    public final String orderItemId;/*来源订单商品ID*/
    public final String orderOnlineFlag;/*线上订单标识*/
    public final String productImgUrl; /*商品缩略图*/
    public String courierReviewFlag;
    public String anonymousContent;  /*匿名时要显示的评价内容*/
    public String nonAnonymousContent; /*非匿名时要显示的评价内容*/
    /**
     * The three tips are set only when reviewPublishPage is present; otherwise they stay null
     * rather than empty.
     */
    public String badTip  ; /*低档提示语*/
    public String middlingTip; /*中档提示语*/
    public String goodTip; /*高档提示语*/
    private boolean isTotalReward; /*是否有总奖励*/
    private boolean isFuheTotalReward;
    /**
     * isBasicReward, isSuperReward, isSpecialCommodityReward, isShowCamera and isShowRecordVideo
     * are never read from JSON: the nested reward constructors set them as side effects, and
     * SpecialCommodityReward clears the first two.
     */
    private boolean isBasicReward; //是否有基础奖励
    private boolean isSpecialCommodityReward; //是否是特殊商品的奖励
    private boolean isSuperReward; //是否有升级版奖励
    private boolean isShowCamera; //是否显示拍照的
    private boolean isShowRecordVideo; //是否显示录制视频的
    private boolean fuheBasicReward;
    private boolean fuheSuperReward;
    private boolean isUseLabelHint;
    /**
     * Read by SuperiorReward's constructor and by calculateTotalReward; the outer constructor sets
     * it to false again before either reward is built.
     */
    private boolean kaiguan = false;
    /**
     * Replaced by calculateTotalReward when any reward applies; otherwise this default instance
     * stays, with zero counts and activityType 0.
     */
    private TotalReward mTotalReward = new TotalReward();
    private PublishUserItem mPublishWaitUserItem = new PublishUserItem();
    private ArrayList<EvaluateTagItem> mEveLuateTaglList = new ArrayList<EvaluateTagItem>();  // 评价标签
    private ArrayList<EvaluateTagItem> mEveLuateTaglNewList = new ArrayList<EvaluateTagItem>();  // 新版评价标签
    private BasicReward basicReward;
    private SuperiorReward superiorReward;
    private SpecialCommodityReward specialCommodityReward;
    private ArrayList<PhotoGuideTemplate> photoGuideTemplates = new ArrayList<>();

    private boolean guideTemplateAvailable = false;
    private boolean hasPhotoGuide = false;

    /**
     * jsonObj must be non-null; every lookup uses opt methods, so absent keys fall back to empty
     * strings, 0, or a skipped block instead of throwing.
     */
    public PublishReviewInfo(JSONObject jsonObj) {
        shopId = jsonObj.optString("shopId");
        omsorderId = jsonObj.optString("omsorderId");
        omsorderItemId = jsonObj.optString("omsorderItemId");
        partNumber = jsonObj.optString("partNumber");
        catentryName = jsonObj.optString("catentryName");
        orderItemId = jsonObj.optString("sourceOrderItemId");
        orderId = jsonObj.optString("sourceOrderId");
        orderOnlineFlag = jsonObj.optString("orderOnlineFlag");
        shopType = jsonObj.optString("shopType");
        productImgUrl = jsonObj.optString("productImgUrl");
        courierReviewFlag = jsonObj.optString("serviceReviewFlag");
        anonymousContent = jsonObj.optString("anonymousContent");
        nonAnonymousContent = jsonObj.optString("nonAnonymousContent");
        initWord = jsonObj.optString("initWord");
        chooseWord = jsonObj.optString("chooseWord");
        labellock = jsonObj.optString("labellock");
        JSONObject rootJson = jsonObj.optJSONObject("reviewPublishPage");
        if (rootJson != null) {
            badTip = rootJson.optString("badTip");
            middlingTip = rootJson.optString("middlingTip");
            goodTip = rootJson.optString("goodTip");
        }
        JSONObject rewardObj = jsonObj.optJSONObject("publishReviewRewardsBO");
        // When publishReviewRewardsBO is absent, the whole reward step is skipped, isTotalReward
        // stays false and mTotalReward keeps its default.
        if (rewardObj != null) {
            kaiguan = false;
            String recordMenuInfo = "record_menu:" + kaiguan;
            JSONObject basicRewardObj = rewardObj.optJSONObject("basicReward");
            if (basicRewardObj != null) {
                basicReward = new BasicReward(basicRewardObj);
            }
            JSONObject superiorRewardObj = rewardObj.optJSONObject("superiorReward");
            if (superiorRewardObj != null) {
                superiorReward = new SuperiorReward(superiorRewardObj);
            }
            JSONObject specialCommodityRewardObj = rewardObj.optJSONObject("specialCommodityReward");
            if (specialCommodityRewardObj != null) {
                specialCommodityReward = new SpecialCommodityReward(specialCommodityRewardObj);
            }
            // The reward objects must exist before this call, and SpecialCommodityReward must be
            // built last, because its constructor clears isBasicReward and isSuperReward; built
            // earlier, a later BasicReward or SuperiorReward could set them true again.
            calculateTotalReward();
            mTotalReward.toString();
        }
        // Entries that are not objects are skipped, and a missing labelId becomes 0. Old-style
        // tags take their name from labelName.
        JSONArray evaluateTagsArray = jsonObj.optJSONArray("labels");
        if (evaluateTagsArray != null && evaluateTagsArray.length() > 0) {
            for (int i = 0; i < evaluateTagsArray.length(); i++) {
                JSONObject evatalObj = evaluateTagsArray.optJSONObject(i);
                if (evatalObj != null) {
                    EvaluateTagItem evaluateTagItem = new EvaluateTagItem();
                    evaluateTagItem.setLabelId(evatalObj.optInt("labelId"));
                    String attri = evatalObj.optString("labelName");
                    evaluateTagItem.setLabelName(attri);
                    mEveLuateTaglList.add(evaluateTagItem);
                }
            }
        }
        // New-style tags take their name from attri instead, carry a guide word, and are all
        // flagged with setAddEditText(true).
        JSONArray newVateTagsArray = jsonObj.optJSONArray("newLabels");
        if (newVateTagsArray != null && newVateTagsArray.length() > 0) {
            for (int i = 0; i < newVateTagsArray.length(); i++) {
                JSONObject newsObj = newVateTagsArray.optJSONObject(i);
                if (newsObj != null) {
                    EvaluateTagItem evaluateTagItem = new EvaluateTagItem();
                    evaluateTagItem.setLabelId(newsObj.optInt("labelId"));
                    String attri = newsObj.optString("attri");
                    evaluateTagItem.setLabelName(attri);
                    evaluateTagItem.setWordGuide(newsObj.optString("wordGuide"));// 引导词
                    evaluateTagItem.setAddEditText(true);
                    mEveLuateTaglNewList.add(evaluateTagItem);
                }
            }
        }
        // 拍照指导模板需完整6个才生效
        guideTemplateAvailable = TextUtils.equals("1", jsonObj.optString("guideTemplateAvailable"));
        JSONArray photoGuideTemplateArray = jsonObj.optJSONArray("photoGuideTemplate");
        // All three conditions must hold: the flag must be exactly "1" and the array must hold
        // exactly 6 entries before any are parsed.
        if (guideTemplateAvailable && photoGuideTemplateArray != null && photoGuideTemplateArray.length() == 6) {
            int size = photoGuideTemplateArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject templateObj = photoGuideTemplateArray.optJSONObject(i);
                if (templateObj != null) {
                    PhotoGuideTemplate photoGuideTemplate = new PhotoGuideTemplate(templateObj);
                    // A template is kept only if both url and desc are non-empty; the outer class
                    // reads these private fields directly.
                    if (!TextUtils.isEmpty(photoGuideTemplate.url)
                            && !TextUtils.isEmpty(photoGuideTemplate.desc)) {
                        photoGuideTemplates.add(photoGuideTemplate);
                    }
                }
            }
            // All-or-nothing: for example, 6 entries with one empty desc leave 5 kept, so the list
            // is cleared and hasPhotoGuide becomes false.
            if (photoGuideTemplates.size() != 6) {
                photoGuideTemplates.clear();
            }
            hasPhotoGuide = photoGuideTemplates.size() == 6;
        }
    }

    /**
     * Merges the basic and superior rewards into mTotalReward according to the flags left by the
     * reward constructors. It then classifies the result into an activity type from four facts:
     * words, pictures, video flag and video duration. It relies on a true flag implying that its
     * reward object exists, which holds because only those objects' constructors set the flags.
     */
    private void calculateTotalReward() {
        // If PatchProxy reports a supported replacement, that replacement runs instead and this
        // body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isTotalReward = false;
        // With both rewards, text and video duration come from the superior reward, cloud diamonds
        // are summed, and the picture count depends on which media the superior reward asks for.
        if (isBasicReward && isSuperReward) {
            mTotalReward = new TotalReward();
            mTotalReward.setVideo(false);
            mTotalReward.setWordsCount(superiorReward.getWordsCount());
            mTotalReward.setVideoDuration(superiorReward.getVideoDuration());
            // For example, basic 3 pictures and superior 5 give 5; basic 3 and superior 0 with no
            // video duration fall to the next branch and give 3.
            if (superiorReward.getPictureCount() > 0) {
                //取两者中较多的图片张数
                mTotalReward.setPictureCount(basicReward.getPictureCount() > superiorReward.getPictureCount() ? basicReward.getPictureCount() : superiorReward.getPictureCount());
            } else if (mTotalReward.getVideoDuration() == 0) { //不是视频的时候才取基本的图片数量
                mTotalReward.setPictureCount(basicReward.getPictureCount());
                mTotalReward.setVideo(kaiguan);
            } else {
                // Superior asks for video but no pictures, so no picture count is carried over
                // from the basic reward.
                mTotalReward.setPictureCount(0);
            }
            // For example, 10 basic plus 20 superior diamonds gives 30; reward count and gift name
            // come only from the superior side.
            mTotalReward.setCloudDiamond(basicReward.getCloudDiamond() + superiorReward.getCloudDiamond());
            mTotalReward.setRewardCount(superiorReward.getRewardCount());
            mTotalReward.setEvaluationGiftName(superiorReward.getEvaluationGiftName());
            isTotalReward = true;
        } else if (isBasicReward) {
            // Basic only: words and duration stay 0, and since BasicReward requires pictureCount
            // above 0, pictures are positive; with video false the table below yields 9.
            mTotalReward = new TotalReward();
            mTotalReward.setPictureCount(basicReward.getPictureCount());
            mTotalReward.setVideo(kaiguan);
            mTotalReward.setCloudDiamond(basicReward.getCloudDiamond());
            isTotalReward = true;
        } else if (isSuperReward) {
            // Superior only: all fields are copied straight from the superior reward, with video
            // forced false.
            mTotalReward = new TotalReward();
            mTotalReward.setWordsCount(superiorReward.getWordsCount());
            mTotalReward.setPictureCount(superiorReward.getPictureCount());
            mTotalReward.setVideo(false);
            mTotalReward.setVideoDuration(superiorReward.getVideoDuration());
            mTotalReward.setCloudDiamond(superiorReward.getCloudDiamond());
            mTotalReward.setRewardCount(superiorReward.getRewardCount());
            mTotalReward.setEvaluationGiftName(superiorReward.getEvaluationGiftName());
            isTotalReward = true;
        }
        if (isTotalReward) {
            // w, p and t test counts above 0, and v is the video flag; the nested branches map
            // each combination to one activityType.
            boolean w = mTotalReward.getWordsCount() > 0;
            boolean p = mTotalReward.getPictureCount() > 0;
            boolean v = mTotalReward.isVideo();
            boolean t = mTotalReward.getVideoDuration() > 0;
            // For example, 5 pictures, no duration, video false and 50 words give 2, and the same
            // with 0 words gives 9; 5 pictures, duration 15 and 50 words give 4.
            if (p) {
                if (t) {
                    if (w) {
                        mTotalReward.setActivityType(4);
                    } else {
                        mTotalReward.setActivityType(8);
                    }
                } else {
                    if (v) {
                        if (w) {
                            mTotalReward.setActivityType(3);
                        } else {
                            mTotalReward.setActivityType(7);
                        }
                    } else {
                        if (w) {
                            mTotalReward.setActivityType(2);
                        } else {
                            mTotalReward.setActivityType(9);
                        }
                    }
                }
            } else {
                // Without pictures: a duration gives 6 with words or 11 without, the video flag
                // gives 5 or 10, and neither gives 1 or 12.
                if (t) {
                    if (w) {
                        mTotalReward.setActivityType(6);
                    } else {
                        mTotalReward.setActivityType(11);
                    }
                } else {
                    if (v) {
                        if (w) {
                            mTotalReward.setActivityType(5);
                        } else {
                            mTotalReward.setActivityType(10);
                        }
                    } else {
                        if (w) {
                            mTotalReward.setActivityType(1);
                        } else {
                            mTotalReward.setActivityType(12);
                        }
                    }
                }
            }
        }
    }

    public ArrayList<EvaluateTagItem> getEvaluateTagList() {
        return mEveLuateTaglList;
    }

    public ArrayList<EvaluateTagItem> getNewEvaluateTagList() {
        return mEveLuateTaglNewList;
    }

    public PublishUserItem getPublishWaitUserItem() {
        return mPublishWaitUserItem;
    }

    public boolean isFuheTotalReward() {
        return isFuheTotalReward;
    }

    public boolean isSpecialCommodityReward() {
        return isSpecialCommodityReward;
    }

    public boolean isTotalReward() {
        return isTotalReward;
    }

    public boolean hasInitAndChooseWords() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6476, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // TextUtils.isEmpty treats null and "" alike, so both words must be present and non-empty
        // for true.
        return !TextUtils.isEmpty(initWord) && !TextUtils.isEmpty(chooseWord);
    }


    public String getChooseWord() {
        return chooseWord;
    }

    public String getInitWord() {
        return initWord;
    }

    public String getLabelLock() {
        return labellock;
    }

    public String getNonAnonymousContent() {
        return nonAnonymousContent;
    }

    public String getAnonymousContent() {
        return anonymousContent;
    }




    public class BasicReward implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        private int wordsCount;
        private int pictureCount;
        private boolean video;
        private int videoDuration;
        private int CloudDiamond;
        private double rewardCount;
        private String evaluationGiftName;

        /**
         * Non-static inner class: construction sets the outer isBasicReward only when both
         * CloudDiamond and pictureCount exceed 0. For example, 10 and 3 set it, while 10 and 0
         * leave it false.
         */
        public BasicReward(JSONObject obj) {
            wordsCount = obj.optInt("wordsCount");
            pictureCount = obj.optInt("pictureCount");
            video = obj.optBoolean("video");
            videoDuration = obj.optInt("videoDuration");
            // Reads the key CloudDiamond with a capital C; SpecialCommodityReward reads
            // cloudDiamond instead.
            CloudDiamond = obj.optInt("CloudDiamond");
            rewardCount = obj.optDouble("rewardCount",0);
            evaluationGiftName = obj.optString("evaluationGiftName");
            if (CloudDiamond > 0 && pictureCount > 0) {
                isBasicReward = true;
            }
        }

        public int getCloudDiamond() {
            return CloudDiamond;
        }


        public int getPictureCount() {
            return pictureCount;
        }
    }




    public class SuperiorReward implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        private int wordsCount;
        private int pictureCount;
        private boolean video;
        private int videoDuration;
        private int CloudDiamond;
        private double rewardCount;
        private String evaluationGiftName;

        public SuperiorReward(JSONObject obj) {
            wordsCount = obj.optInt("wordsCount");
            pictureCount = obj.optInt("pictureCount");
            video = obj.optBoolean("video");
            videoDuration = obj.optInt("videoDuration");
            CloudDiamond = obj.optInt("CloudDiamond");
            rewardCount = obj.optDouble("rewardCount",0);
            evaluationGiftName = obj.optString("evaluationGiftName");
            // Qualifies as a superior reward if any of diamonds, reward count or gift name is set;
            // a non-empty gift name alone, with 0 diamonds and 0 reward, still qualifies.
            if (CloudDiamond > 0 || rewardCount > 0 || !TextUtils.isEmpty(evaluationGiftName)) {
                // With kaiguan false, as the outer constructor leaves it, any positive
                // videoDuration is reset to 0. If there are then no pictures either, the
                // constructor returns before isSuperReward is set, so a video-only offer is
                // dropped.
                if (!kaiguan && videoDuration > 0) {
                    videoDuration = 0;
                    if (pictureCount <= 0) {
                        return;
                    }
                }

                isSuperReward = true;
                //有图片，同时没有视频才显示拍照
                if (pictureCount > 0 && videoDuration <= 0) {
                    // isShowCamera is set only for superior rewards with pictures and no remaining
                    // video duration.
                    isShowCamera = true;
                }
                //没有图片，但有视频才开启录制视频评价
                if (pictureCount <= 0 && videoDuration > 0) {
                    isShowRecordVideo = true;
                }
            }
        }

        public int getWordsCount() {
            return wordsCount;
        }

        public int getCloudDiamond() {
            return CloudDiamond;
        }

        public int getPictureCount() {
            return pictureCount;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public double getRewardCount() {
            return rewardCount;
        }

        public String getEvaluationGiftName() {
            return evaluationGiftName;
        }
    }

    /*特殊商品奖励*/
    public class SpecialCommodityReward implements Serializable {
        private static final long serialVersionUID = 1L;
        private String flag;
        private int CloudDiamond;

        /**
         * Reads flag and the lowercase cloudDiamond key. Only a flag of exactly "1" marks a
         * special reward, and it also clears isBasicReward and isSuperReward, so
         * calculateTotalReward then builds no total.
         */
        public SpecialCommodityReward(JSONObject obj) {
            flag = obj.optString("flag");
            CloudDiamond = obj.optInt("cloudDiamond");
            if (TextUtils.equals(flag, "1")) {
                isSpecialCommodityReward = true;
                isBasicReward = false;
                isSuperReward = false;
            }
        }
    }

    public class TotalReward implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int wordsCount;
        private int pictureCount;
        private boolean video;
        private int videoDuration;
        private int CloudDiamond;
        private double rewardCount;
        private String evaluationGiftName;
        /**
         * Stays 0 unless calculateTotalReward assigns one of the table's values, which run from 1
         * to 12.
         */
        private int activityType = 0;

        public void setWordsCount(int wordsCount) {
            this.wordsCount = wordsCount;
        }

        public int getWordsCount() {
            return wordsCount;
        }

        public int getPictureCount() {
            return pictureCount;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        @Override
        public String toString() {
            // Same PatchProxy dispatch as the outer methods; the fallback string lists the reward
            // fields but not activityType.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6477, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                return "TotalReward{" +
                        "wordsCount=" + wordsCount +
                        ", pictureCount=" + pictureCount +
                        ", video=" + video +
                        ", videoDuration=" + videoDuration +
                        ", CloudDiamond=" + CloudDiamond +
                        ", rewardCount=" + rewardCount +
                        ", evaluationGiftName='" + evaluationGiftName + '\'' +
                        '}';
            }
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public boolean isVideo() {
            return video;
        }

        public void setCloudDiamond(int CloudDiamond) {
            this.CloudDiamond = CloudDiamond;
        }


        public void setPictureCount(int pictureCount) {
            this.pictureCount = pictureCount;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setRewardCount(double rewardCount) {
            this.rewardCount = rewardCount;
        }

        public void setEvaluationGiftName(String evaluationGiftName) {
            this.evaluationGiftName = evaluationGiftName;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }
    }

    /**
     * 拍照指导说明
     */
    public class PhotoGuideTemplate implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        private String url;
        private String desc;

        /**
         * A missing url or desc becomes an empty string, which the outer constructor uses to
         * reject the template.
         */
        public PhotoGuideTemplate(JSONObject templateObj) {
            url = templateObj.optString("url");
            desc = templateObj.optString("desc");
        }
    }
}
