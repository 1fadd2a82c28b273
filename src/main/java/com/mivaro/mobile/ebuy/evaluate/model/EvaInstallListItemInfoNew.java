/*
 * Parses one install review from JSON: the install text, star rating and creation time from the
 * top level, and the author's nickName, levelName, isVip and imgUrl from a nested userInfo object.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class EvaInstallListItemInfoNew implements Serializable {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 1L;
  private String installContent;
  private int qualityStar;
  private String nickName;
  private String levelName;
  private String isVip;
  private String imgUrl;
  private String createTime;

  public EvaInstallListItemInfoNew(JSONObject json) {
    installContent = json.optString("installContent");
    // A missing qualityStar gives 0 and missing strings give empty strings, through optInt and
    // optString.
    qualityStar = json.optInt("qualityStar");
    JSONObject userInfo = json.optJSONObject("userInfo");
    // Without userInfo the four author fields stay null rather than empty.
    if (userInfo != null) {
      nickName = userInfo.optString("nickName");
      levelName = userInfo.optString("levelName");
      isVip = userInfo.optString("isVip");
      imgUrl = userInfo.optString("imgUrl");
    }
    createTime = json.optString("createTime");
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public String getInstallContent() {
    return installContent;
  }

  public String getIsVip() {
    return isVip;
  }

  public String getLevelName() {
    return levelName;
  }


  public String getNickName() {
    return nickName;
  }


  public int getQualityStar() {
    return qualityStar;
  }
}
