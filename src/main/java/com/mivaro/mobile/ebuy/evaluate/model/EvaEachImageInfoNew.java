/*
 * Describes one entry of a review's image sequence: the review's author, ID, score and text, the
 * commodity code, the full-size image URL and ID, and a position label such as 2/5. Four
 * constructors cover plain images and video entries, each with or without commodityName. The nine
 * shared values are final, and any optional value a constructor does not take stays null. After
 * construction only the report flag changes through its setter.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class EvaEachImageInfoNew implements Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;
  public final String nickName;
  public final String commodityReviewId;
  public final int score;
  public final String contentStr;
  /**
   * Empty for the video entry that CmtyListItemNomalNew places first.
   */
  public final String imageBigUrl;
  public final String imageId;
  public final String commodityCode;
  /**
   * A position/total label such as 3/5, not a numeric index.
   */
  public final String index;
  public final String againReviewContent;
  /**
   * channelWebId, videoPic and videoUrl are set only by the constructors that take them and are
   * otherwise null; they remain mutable public fields.
   */
  public String channelWebId;
  public String videoPic;
  public String videoUrl;
  /**
   * 当前图片是否被举报
   */
  private boolean report;

  /**
   * Set only by the ten- and thirteen-argument constructors; null otherwise, and still public and
   * mutable.
   */
  public String commodityName;
  /**
   * Plain image entry without commodity name or video data.
   */
  public EvaEachImageInfoNew(String nickName,
                             String commodityReviewId,
                             int score,
                             String contentStr,
                             String commodityCode,
                             String imageBigUrl,
                             String imageId,
                             String index,
                             String againReviewContent) {
    super();
    this.nickName = nickName;
    this.commodityReviewId = commodityReviewId;
    this.score = score;
    this.contentStr = contentStr;
    this.imageBigUrl = imageBigUrl;
    this.imageId = imageId;
    this.commodityCode = commodityCode;
    this.index = index;
    this.againReviewContent = againReviewContent;
  }
  /**
   * 初始化商品名字
   */
  public EvaEachImageInfoNew(String nickName,
                             String commodityReviewId,
                             int score,
                             String contentStr,
                             String commodityCode,
                             String imageBigUrl,
                             String imageId,
                             String index,
                             String againReviewContent,
                             String commodityName) {
    // Used by CmtyListItemNomalNew for every picture, which passes its joined spec-and-shop text
    // as commodityName.
    super();
    this.nickName = nickName;
    this.commodityReviewId = commodityReviewId;
    this.score = score;
    this.contentStr = contentStr;
    this.imageBigUrl = imageBigUrl;
    this.imageId = imageId;
    this.commodityCode = commodityCode;
    this.index = index;
    this.againReviewContent = againReviewContent;
    this.commodityName = commodityName;
  }

  /**
   * Video-capable variant without commodityName, which stays null.
   */
  public EvaEachImageInfoNew(String nickName,
                             String commodityReviewId,
                             int score,
                             String contentStr,
                             String commodityCode,
                             String imageBigUrl,
                             String imageId,
                             String index,
                             String channelWebId,
                             String videoPic,
                             String videoUrl,
                             String againReviewContent) {
    super();
    this.nickName = nickName;
    this.commodityReviewId = commodityReviewId;
    this.score = score;
    this.contentStr = contentStr;
    this.imageBigUrl = imageBigUrl;
    this.imageId = imageId;
    this.commodityCode = commodityCode;
    this.index = index;
    this.channelWebId = channelWebId;
    this.videoPic = videoPic;
    this.videoUrl = videoUrl;
    this.againReviewContent = againReviewContent;
  }
  /**
   * Form used by CmtyListItemNomalNew for its leading video entry: screenShot arrives as videoPic,
   * and either an empty string or pptvVideoUrl arrives as videoUrl.
   */
  public EvaEachImageInfoNew(String nickName,
                             String commodityReviewId,
                             int score,
                             String contentStr,
                             String commodityCode,
                             String imageBigUrl,
                             String imageId,
                             String index,
                             String channelWebId,
                             String videoPic,
                             String videoUrl,
                             String againReviewContent,
                             String commodityName) {
    super();
    this.nickName = nickName;
    this.commodityReviewId = commodityReviewId;
    this.score = score;
    this.contentStr = contentStr;
    this.imageBigUrl = imageBigUrl;
    this.imageId = imageId;
    this.commodityCode = commodityCode;
    this.commodityName = commodityName;
    this.index = index;
    this.channelWebId = channelWebId;
    this.videoPic = videoPic;
    this.videoUrl = videoUrl;
    this.againReviewContent = againReviewContent;
  }

  /**
   * @return the report
   */
  public boolean isReport() {
    return report;
  }

  /**
   * @param report the report to set
   */
  public void setReport(boolean report) {
    this.report = report;
  }
}
