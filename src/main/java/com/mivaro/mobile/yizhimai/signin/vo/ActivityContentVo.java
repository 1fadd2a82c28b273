/*
 * Serializable bundle for one sign-in activity: the user, the activity, the sign-in sheet, share
 * contents and stats, coin counts, status codes with their display text, and the server time.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;
import java.util.Date;

public class ActivityContentVo implements Serializable {
    public static final long serialVersionUID = -8583088625297315699L;

    /**
     * The boxed Integer, Long and Boolean fields can hold null, unlike primitives.
     */
    public Integer assistStatus; //0未助力，1已助力
    public Integer signStatus;
    public Long goldCoin;
    public UserVo userVo;
    public ActivityVo activityVo;
    public SignSheet[] signSheetList;
    public ShareContentVo[] shareContentList;
    public ShareInfoVo shareInfoVO;
    public Date systemTime;
    public Boolean isRemind;
    public Integer gainCoinBagDay;
    public ShareVo shareVo;
    public String signStatusDes;
    public String assistStatusDes;
    public Integer gainCoinBag;
    public String androidShareCode;
}
