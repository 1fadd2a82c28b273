/*
 * Parses one product review from JSON into display fields: text, star score, user, commodity and
 * shop data, and one spec-and-shop string joined from two spec descriptions and the shop name.
 * Picture IDs and follow-up review image IDs become full-size and 400-pixel URLs, and the raw IDs
 * of both groups, in that order, are merged into eachImageList, one EvaEachImageInfoNew per image
 * with a position label such as 2/5. List code then adjusts view type and display flags through
 * the setters.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.evaluate.holder.ItemType;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmtyListItemNomalNew implements ItemType, Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 1L;
  private String bestTag;
  private String contentStr;
  private String content;
  private String publishTime;
  private String commodityReviewId;
  private int score;
  // userInfo
  private String nickName;
  private String levelName;
  private String isVip;
  private String imgUrl;
  // commodityInfo
  private String commodityCode;
  private String commodityName;
  private String colorVersionSupplierName;
  // shopInfo
  private String shopId;
  private String shopType;
  private String duration;// 时长
  private int playNumber;// 播放量
  /**
   * Starts empty and stays non-null, unlike imageUrlBig, which stays null unless picVideoFlag is
   * true and picVideInfo carries both imgCount and imageInfo.
   */
  private ArrayList<String> imageUrlSmall = new ArrayList<String>();
  private ArrayList<String> imageUrlBig;
  private int picTotalPosition = 0;
  private String screenShot;
  // againFlag = true
  private String againReviewContent;
  private String againReviewTime;
  /**
   * Both again URL lists stay null unless againFlag is true and an againReview object exists; then
   * they are created, possibly empty.
   */
  private ArrayList<String> againUrlSmall;
  private ArrayList<String> againUrlBig;
  /**
   * Index in eachImageList where follow-up review images begin: the main picture count, plus one
   * when a leading video slot is reserved.
   */
  private int againMinPosition = 0;
  // replyInfo
  private String replyListText;
  private String replyListUserName;
  private String parentNickname;
  private boolean hasZan = false;
  // 判断是否是最后一个item
  private boolean lastItem = false;
  private boolean zhedie = false;
  private int reviewType = 2;
  private String channelWebId;
  private EvaInstallListItemInfoNew evaInstallListItemInfo;
  /**
   * Null when guideLabelDTOList is missing or empty in the JSON; otherwise a list that can still
   * be empty after filtering.
   */
  private List<CmtyGuideLabelContent> guideLabelDTOList;
  private int currentRodam;
  private String requestUrl;
  private int videoPlayType = 0;
  private String pptvVideoUrl;
  // 本地组装的对象
  private ArrayList<EvaEachImageInfoNew> eachImageList;

  /**
   * Leaves every parsed field at its default, so eachImageList, imageUrlBig and the again lists
   * are null while imageUrlSmall is an empty list.
   */
  public CmtyListItemNomalNew() {}

  public CmtyListItemNomalNew(JSONObject json) {
    bestTag = json.optString("bestTag");
    contentStr = json.optString("originalContent");
    content = json.optString("ordinaryContent");
    JSONArray array = json.optJSONArray("guideLabelDTOList");

    if (array != null && array.length() > 0) {
      guideLabelDTOList = new ArrayList<CmtyGuideLabelContent>();
      for (int i = 0; i < array.length(); i++) {
        String labelId = array.optJSONObject(i).optString("labelId");
        String labelName = array.optJSONObject(i).optString("labelName");
        String content = array.optJSONObject(i).optString("content");
        // An entry is kept only when labelId, labelName and content are all non-empty; optString
        // gives an empty string for a missing key, so incomplete entries drop out.
        if (!TextUtils.isEmpty(labelId) && !TextUtils.isEmpty(labelName)
            && !TextUtils.isEmpty(content)) {
          guideLabelDTOList.add(new CmtyGuideLabelContent(labelId, labelName, content));
        }
      }
    }

    publishTime = json.optString("publishTime");
    commodityReviewId = json.optString("commodityReviewId");
    score = json.optInt("qualityStar");
    JSONObject userInfo = json.optJSONObject("userInfo");
    // userInfo, commodityInfo and shopInfo are optional; when one is missing, its fields stay
    // null.
    if (userInfo != null) {
      nickName = userInfo.optString("nickName");
      levelName = userInfo.optString("levelName");
      isVip = userInfo.optString("isVip");
      imgUrl = userInfo.optString("imgUrl");
    }
    JSONObject commodityInfo = json.optJSONObject("commodityInfo");
    if (commodityInfo != null) {
      commodityCode = commodityInfo.optString("commodityCode");
      commodityName = commodityInfo.optString("commodityName");
    }
    // Builds the spec-and-shop line: charaterDesc1 Red, charaterDesc2 128G and shopName Shop A
    // give Red,128G, Shop A; the specs are joined by a bare comma and the shop by a comma and a
    // space.
    colorVersionSupplierName = "";
    JSONObject commodityCharater = json.optJSONObject("commodityInfo");
    if (commodityCharater != null) {
      if (commodityCharater.has("charaterDesc1")) {
        colorVersionSupplierName = commodityCharater.optString("charaterDesc1");
      }
      if (commodityCharater.has("charaterDesc2")) {
        // The comma is added only when charaterDesc2 is non-empty, so an empty charaterDesc2
        // leaves the text unchanged.
        if (isNonEmpty(commodityCharater.optString("charaterDesc2"))) {
          colorVersionSupplierName += ",";
        }
        colorVersionSupplierName += commodityCharater.optString("charaterDesc2");
      }
    }
    JSONObject shopInfo = json.optJSONObject("shopInfo");
    if (shopInfo != null) {
      shopId = shopInfo.optString("shopId");
      String shopName = shopInfo.optString("shopName");
      shopType = shopInfo.optString("shopType");
      if (isNonEmpty(shopName)) {
        if (isNonEmpty(colorVersionSupplierName)) {
          colorVersionSupplierName += ", " + shopName;
        } else {
          colorVersionSupplierName = shopName;
        }
      }
    }
    boolean picVideoFlag = json.optBoolean("picVideoFlag");
    ArrayList<String> list = new ArrayList<>();
    if (picVideoFlag) {
      JSONObject picVideInfo = json.optJSONObject("picVideInfo");
      if (picVideInfo != null && picVideInfo.has("imgCount") && picVideInfo.has("imageInfo")) {
        int imgCount = picVideInfo.optInt("imgCount");
        JSONArray imageInfo = picVideInfo.optJSONArray("imageInfo");
        imageUrlBig = new ArrayList<String>();
        // Loops imgCount times, not over the length of imageInfo; an index past the array end
        // makes get throw JSONException, which is caught, leaving json2 null so that slot is
        // skipped.
        for (int i = 0; i < imgCount; i++) {
          JSONObject json2 = null;
          try {
            json2 = (JSONObject) imageInfo.get(i);
          } catch (JSONException e) {}
          if (json2 != null && json2.has("url")) {
            String imgId = json2.optString("url");
            // Entries with an empty url are skipped in all three lists, so imageUrlBig,
            // imageUrlSmall and list stay aligned.
            if (imgId != null && !"".equals(imgId)) {
              imageUrlBig.add(buildImageUrl(imgId));
              imageUrlSmall.add(buildResizedImageUrl(imgId, 400));
              list.add(imgId);
            }
          }
        }
      }

    }
    boolean againFlag = json.optBoolean("againFlag");
    int imgCount = 0;
    if (againFlag) {
      JSONObject againJson = json.optJSONObject("againReview");
      if (againJson != null) {
        againReviewContent = againJson.optString("againContent");
        // The follow-up time comes from publishTimeStr; this local shadows the field, so
        // publishTime keeps the main review's time.
        String publishTime = againJson.optString("publishTimeStr");
        againReviewTime = publishTime;
        // The image array is read from the top-level review object, not from againReview; a
        // missing array gives zero images, but both URL lists are still created empty.
        JSONArray againReviewImgList = json.optJSONArray("againReviewImgList");
        if (againReviewImgList == null) {
          imgCount = 0;
        } else {
          imgCount = againReviewImgList.length();
        }
        againUrlSmall = new ArrayList<String>();
        againUrlBig = new ArrayList<String>();
        for (int i = 0; i < imgCount; i++) {
          JSONObject json2 = againReviewImgList.optJSONObject(i);
          if (json2 != null) {
            // There is no emptiness check here: an empty imgId still adds empty-string URLs and an
            // entry to list, unlike the main pictures.
            String imgId = json2.optString("imgId");
            againUrlSmall.add(buildResizedImageUrl(imgId, 400));
            againUrlBig.add(buildImageUrl(imgId));
            list.add(imgId);
          }
        }
      }
    }
    JSONObject replyInfoJson = json.optJSONObject("replyInfo");
    if (replyInfoJson != null) {
      int replyUserType = replyInfoJson.optInt("replyUserType");
      // Reply fields are filled only for replyUserType 2, 3 or 4; any other value, including a
      // missing key read as 0, leaves them null.
      if (replyUserType == 3 || replyUserType == 2 || replyUserType == 4) {
        replyListText = replyInfoJson.optString("replyContent");
        replyListUserName = replyInfoJson.optString("replyUserNickName");
        parentNickname = replyInfoJson.optString("parentNickName");
      }
    }

    int individualCount = list.size();


    int eachImgSize = 0;


    // eachImgSize is 1 when channelWebId is non-empty, which reserves position 0 of eachImageList
    // for a video entry; otherwise it is 0.
    eachImgSize = (TextUtils.isEmpty(channelWebId)) ? 0 : 1;
    // Example: 3 main pictures and a reserved slot give againMinPosition 4; without a picture
    // block imageUrlBig is null and only the slot count is used.
    againMinPosition = imageUrlBig == null ? eachImgSize : imageUrlBig.size() + eachImgSize;


    // Example: 3 main and 2 follow-up IDs with no slot give totalCount 5 and labels 1/5 through
    // 5/5; with a slot, totalCount is 6 and the images are labelled 2/6 through 6/6.
    int totalCount = individualCount + eachImgSize;
    eachImageList = new ArrayList<EvaEachImageInfoNew>(totalCount);
    for (int i = 0; i < individualCount; i++) {
      int pos = i + 1;
      String id = list.get(i);
      // The tenth argument fills each entry's commodityName with the spec-and-shop line, not with
      // commodityName.
      eachImageList.add(new EvaEachImageInfoNew(nickName, commodityReviewId, score, contentStr,
          commodityCode, buildImageUrl(id), id, (pos + eachImgSize) + "/" + totalCount, againReviewContent,
          colorVersionSupplierName));
    }

    // The video entry goes in at index 0, which shifts the images to match their labels; it has an
    // empty image URL and ID, screenShot as its picture and label 1/total, and it uses
    // pptvVideoUrl as its video URL only when that is non-empty.
    if (eachImgSize == 1) {
      if (TextUtils.isEmpty(pptvVideoUrl)) {
        eachImageList.add(0, new EvaEachImageInfoNew(nickName, commodityReviewId, score,
            contentStr, commodityCode, "", "", eachImgSize + "/" + totalCount, channelWebId,
            screenShot, "", againReviewContent, colorVersionSupplierName));
      } else {
        eachImageList.add(0, new EvaEachImageInfoNew(nickName, commodityReviewId, score,
            contentStr, commodityCode, "", "", eachImgSize + "/" + totalCount, channelWebId,
            screenShot, pptvVideoUrl, againReviewContent,colorVersionSupplierName));
      }
    }
    setLastItem(false);
  }

  private String buildImageUrl(String ImageId) {
    // PatchProxy.proxy receives the argument, this instance and changeQuickRedirect; when it
    // reports isSupported, its result is returned in place of the URL built below.
    PatchProxyResult result = PatchProxy.proxy(new Object[] { ImageId }, this, changeQuickRedirect, false, 7546, new Class[] { String.class }, String.class);
    if (result.isSupported) {
		return (String) result.result;
	}
	// A null or empty ID gives an empty string; otherwise ID abc becomes the image host base
	// followed by uimg/ZR/share_order/abc.jpg?from=mobile.
	return ImageId == null || "".equals(ImageId) ? "" : SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + ImageId + ".jpg?from=mobile";
  }

  private String buildResizedImageUrl(final String ImageId, final int width) {
	PatchProxyResult result = PatchProxy.proxy(new Object[] { ImageId, new Integer(width) }, this, changeQuickRedirect, false, 7545, new Class[] { String.class,int.class }, String.class);
	if (result.isSupported) {
		return (String) result.result;
	}
	// Same path as buildImageUrl plus a format query; for width 400 and ID abc the tail is
	// abc.jpg?from=mobile&format=400w_400h_1e_0l.
	return ImageId == null || "".equals(ImageId) ? "" : SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + ImageId + ".jpg?from=mobile&format=" + width + "w_" + width + "h_"
  	        + "1e_" + "0l";
  }




  private boolean isNonEmpty(final String s1) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { s1 }, this, changeQuickRedirect, false, 7547, new Class[] { String.class }, boolean.class);
    if (result.isSupported) {
		return (Boolean) result.result;
	}
	return s1 != null && !s1.equals("");
  }

  public int getAgainMinPosition() {
    return againMinPosition;
  }

  public String getAgainReviewContent() {
    return againReviewContent;
  }

  public String getAgainReviewTime() {
    return againReviewTime;
  }

  public ArrayList<String> getAgainUrlBig() {
    return againUrlBig;
  }

  public ArrayList<String> getAgainUrlSmall() {
    return againUrlSmall;
  }

  public String getBestTag() {
    return bestTag;
  }

  public String getChannelWebId() {
    return channelWebId;
  }

  /**
   * Returns the joined spec-and-shop text from the JSON constructor, such as Red,128G, Shop A.
   */
  public String getColor_version_supplier_Name() {
    return colorVersionSupplierName;
  }

  public String getCommodityCode() {
    return commodityCode;
  }

  public String getCommodityName() {
    return commodityName;
  }

  public String getCommodityReviewId() {
    return commodityReviewId;
  }

  public String getContent() {
    return content;
  }

  public String getContentStr() {
    return contentStr;
  }

  public int getCurrentRodam() {
    return currentRodam;
  }

  public String getDuration() {
    return duration;
  }

  public ArrayList<EvaEachImageInfoNew> getEachImageList() {
    return eachImageList;
  }

  public EvaInstallListItemInfoNew getEvaInstallListItemInfo() {
    return evaInstallListItemInfo;
  }

  public List<CmtyGuideLabelContent> getGuideLabelDTOList() {
    return guideLabelDTOList;
  }

  public ArrayList<String> getImageUrlBig() {
    return imageUrlBig;
  }

  public ArrayList<String> getImageUrlSmall() {
    return imageUrlSmall;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public String getIsVip() {
    return isVip;
  }

  @Override
  public int getItemViewType() {
    // Returns reviewType, 2 unless setReview_type changed it; CmtyListItemImgNew overrides this
    // with a fixed value.
    return reviewType;
  }

  public String getLevelName() {
    return levelName;
  }


  public String getNickName() {
    return nickName;
  }

  public String getParentNickname() {
    return parentNickname;
  }

  public int getPicTotalPosition() {
    return picTotalPosition;
  }

  public int getPlayNumber() {
    return playNumber;
  }

  public String getPptv_video_url() {
    return pptvVideoUrl;
  }

  public String getPublishTime() {
    return publishTime;
  }

  public String getReplyListText() {
    return replyListText;
  }

  public String getReplyListUserName() {
    return replyListUserName;
  }

  public String getRequestUrl() {
    return requestUrl;
  }

  public int getScore() {
    return score;
  }

  public String getScreenShot() {
    return screenShot;
  }

  public String getShopId() {
    return shopId;
  }

  public String getShopType() {
    return shopType;
  }



  public int getVideoPlayType() {
    return videoPlayType;
  }

  public boolean isHasZan() {
    return hasZan;
  }

  public boolean isLastItem() {
    return lastItem;
  }

  public boolean isZhedie() {
    return zhedie;
  }

  public void setContent(String content) {
    this.content = content;
  }


  public void setCurrentRodam(int currentRodam) {
    this.currentRodam = currentRodam;
  }


  public void setEvaInstallListItemInfo(EvaInstallListItemInfoNew evaInstallListItemInfo) {
    this.evaInstallListItemInfo = evaInstallListItemInfo;
  }


  public void setHasZan(boolean hasZan) {
    this.hasZan = hasZan;
  }

  public void setLastItem(boolean lastItem) {
    this.lastItem = lastItem;
  }

  public void setPicTotalPosition(int picTotalPosition) {
    this.picTotalPosition = picTotalPosition;
  }

  /**
   * Only stores the value; the JSON constructor has already read pptvVideoUrl when it built
   * eachImageList, so setting it afterwards leaves that list unchanged.
   */
  public void setPptv_video_url(String pptvVideoUrl) {
    this.pptvVideoUrl = pptvVideoUrl;
  }

  public void setRequestUrl(String requestUrl) {
    this.requestUrl = requestUrl;
  }

  public void setReview_type(int type) {
    reviewType = type;
  }

  public void setVideoPlayType(int videoPlayType) {
    this.videoPlayType = videoPlayType;
  }


  public void setZhedie(boolean zhedie) {
    this.zhedie = zhedie;
  }

}
