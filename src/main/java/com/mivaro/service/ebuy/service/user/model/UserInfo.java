/*
 * Turns a member-profile JSON object into a flat, mutable user record by branching on the outer
 * "memeberType" value. For "person" and "company", each branch reads a nested "memberBaseInfo"
 * object with its own keys; any other type leaves every field except weiXinGender at its default.
 * Raw status codes are normalized as they are read, so phone, email and certification states
 * become "1" or "0" and gender becomes a display label. Both branches also save the customer
 * number to shared preferences and build an avatar address through getHeaderImagerUrl and
 * generateHeadPic, whose host depends on the build environment. Each method that has a body of
 * logic first asks PatchProxy whether a patch replaces it, and returns the patch's result instead
 * when it does.
 */
package com.mivaro.service.ebuy.service.user.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户信息的类
 */

public class UserInfo {

    /**
     * Static hook passed to every PatchProxy.proxy call below; the isSupported answer decides
     * whether a method's own body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String userName;    // 用户登陆名
    public String partName;    // 真实姓名
    public String nickName;    // 昵称
    public String mobileNum;   // 手机号
    /**
     * After either parse branch this holds "1" only when the raw code equals PhoneSate.VERFIED;
     * every other value, including an empty or missing one, becomes "0".
     */
    public String mobileNumStat;   // 手机号验证状态（1：已验证 0：未验证）
    /**
     * Both parse branches overwrite this with optString, which gives "" rather than "0" when
     * yesterdayIncome is absent, so the default survives only when neither branch runs.
     */
    public String inCome = "0";          // 昨日收入
    public String ecologicalValue; // 灵值
    /**
     * 手机短信认证次数
     */
    public int useCount = 0;
    /**
     * Email验证状态（1：已验证 0：未验证）
     */
    public String bindEmailVerifyStat;
    /**
     * eppActiveStat 状态
     */
    public String eppActiveStat;
    /**
     * eppAuthStat 状态
     */
    public String eppAuthStat = "";

    /**
     * Not read from the JSON; it stays false until setEppBindState is called.
     */
    public boolean eppBindStat = false;

    /**
     * 实名认证状态
     */
    public boolean eppRealNameStat = false;

    /**
     * Filled only by the company branch; person records keep the empty default.
     */
    public String bindMobileNum = "";
    /**
     * Set only by the company branch: "1" when the raw value is exactly "已认证", otherwise "0".
     */
    public String vatQlfctStat = ""; // 一般纳税人资质认证
    /**
     * Normalized the same way as vatQlfctStat, and likewise only for company records.
     */
    public String certValidStat = "";

    /**
     * 苏宁账户
     */
    public String userId;
    /**
     * 性别
     */
    public String gender;
    /**
     * 我的资产：云钻
     */
    public String cloudDiamond = "";
    /**
     * 我的资产：余额
     */
    public String yfbBalance = "";
    /**
     * 我的资产：会员级别类型
     */
    public String custLevelNum;
    /**
     * 表示苏宁账号
     */
    public String logonId;
    /**
     * 登录账户，取自userName
     */
    public String logonIdTM;

    /**
     * orgUserType 存储用户的类型（0 表示个人用户，1 表示企业用户）
     */
    public String orgUserType;

    /**
     * 用户头像
     */
    public String headImageUrl;
    /**
     * 生日
     */
    public String birthday = "";

    /**
     * 资质认证手机号状态：
     */
    public interface PhoneSate {
        /**
         * 系统错误
         */
        String ERROR = "125099999999";
        /**
         * 其他
         */
        String OTHER = "125099999998";
        /**
         * 开放平台--未输入
         */
        String UNINPUT = "173000000000";
        /**
         * 开放平台--未验证
         */
        String UNVERFY = "173000000010";
        /**
         * 开放平台--已验证
         */
        String VERFIED = "173000000020";
    }

    /**
     * 邮箱绑定状态;
     */
    public interface EmailSate {
        /**
         * 系统错误
         */
        String ERROR = "125099999999";
        /**
         * 其他
         */
        String OTHER = "125099999998";
        /**
         * 未输入
         */
        String UNINPUT = "125000000000";
        /**
         * 125000000010--未验证
         */
        String UNVERFY = "125000000010";
        /**
         * 125000000020--已验证
         */
        String VERFIED = "125000000020";
    }

    /**
     * 会员等级
     */
    public interface CustLevel {
        /**
         * 161000000100--V0
         */
        String V0 = "161000000100";
        /**
         * 161000000110--V1
         */
        String V1 = "161000000110";
        /**
         * 161000000120--V2
         */
        String V2 = "161000000120";
        /**
         * 161000000130--V3
         */
        String V3 = "161000000130";
        /**
         * 161000000140--V4
         */
        String V4 = "161000000140";
    }

    /**
     * Compared with canApplyTrial to set trialPay, and with each level entry's paidFlag in
     * parseCustListInfo.
     */
    public static final String PAY_MEMBER_FLAG = "A9200010";
    public boolean payMember = false;
    /**
     * 是否可试用付费会员
     */
    public boolean trialPay = false;

    /**
     * A custLevelInfoDtoList entry whose levelType equals this and whose paidFlag equals
     * PAY_MEMBER_FLAG sets jiwuMember.
     */
    public static final String JIWU_MEMBER_FLAG = "A1000100";
    /**
     * Within this class only parseCustListInfo assigns it, and only ever to true, so a single
     * matching entry is enough.
     */
    public boolean jiwuMember = false;
    public static final String SUPER_MEMBER_FLAG = "A1000050";
    public boolean snShopMember = false;

    /**
     * Both branches write this value, empty or not, to the "logonCustnum" preference; the person
     * branch also copies it into userId.
     */
    public String custNum;
    /**
     * Filled from the "custLevelNum" key, while custLevelNum itself comes from "custLevel".
     */
    public String custLevelCN;
    /**
     * Holds the raw nick value even when it is empty, unlike nickName, which falls back to another
     * key.
     */
    public String nick;
    /**
     * 是否可以修改生日
     */
    public boolean canModifyBirthday = false;

    /**
     * 灵值类型
     */
    public String ecologyLevleTag;

    public String validityDaysTip;


    /**
     * 微信性别
     */
    public String weiXinGender;

    /**
     * Only fills fields: a null or non-object memberBaseInfo returns early, leaving every field
     * except weiXinGender at its initial value. The logonId argument is read only in the person
     * branch. Building a person or company record also writes to shared preferences.
     */
    public UserInfo(JSONObject jsonObj, String logonId) {
        // Read from the outer object before branching, so it is set for every member type.
        weiXinGender = jsonObj.optString("weiXinGender");
        String memberType = jsonObj.optString("memeberType");
        if ("person".equals(memberType)) {
            JSONObject baseInfo = jsonObj.optJSONObject("memberBaseInfo");
            if (baseInfo == null)
                return;
            userName = baseInfo.optString("userName");
            // Person records reuse the login name as partName.
            partName = userName;
            // Prefers "nick" and falls back to "nickName" only when nick is empty; for example,
            // nick "" and nickName "abc" gives "abc".
            if (!TextUtils.isEmpty(baseInfo.optString("nick"))) {
                nickName = baseInfo.optString("nick");
            } else {
                nickName = baseInfo.optString("nickName");
            }
            nick = baseInfo.optString("nick");
            mobileNum = baseInfo.optString("mobile");
            mobileNumStat = baseInfo.optString("mobileStat");
            ecologicalValue = baseInfo.optString("ecologicalValue");
            // Example: "173000000020" becomes "1", while "173000000010" or a missing value becomes
            // "0".
            if (PhoneSate.VERFIED.equals(mobileNumStat)) {
                mobileNumStat = "1";
            } else {
                mobileNumStat = "0";
            }
            email = baseInfo.optString("email");
            bindEmailVerifyStat = baseInfo.optString("emailStat");
            if (EmailSate.VERFIED.equals(bindEmailVerifyStat)) {
                bindEmailVerifyStat = "1";
            } else {
                bindEmailVerifyStat = "0";
            }
            eppActiveStat = baseInfo.optString("eppActiveStat");
            custNum = baseInfo.optString("custNum");
            userId = custNum;

            // Saves the customer number, possibly empty, while the object is being built, so
            // parsing a profile has this lasting side effect.
            SuningSP.getInstance().putPreferencesVal("logonCustnum", custNum);

            custLevelNum = baseInfo.optString("custLevel");
            custLevelCN = baseInfo.optString("custLevelNum");
            // TextUtils.isEmpty treats null and "" alike, so a person record's logonId is never
            // null.
            if (TextUtils.isEmpty(logonId)) {
                this.logonId = "";
            } else {
                this.logonId = logonId;
            }
            logonIdTM = userName;
            gender = baseInfo.optString("gender");
            // Replaces the raw code with the label from parserGender, or with "" for an unknown
            // code.
            gender = parserGender(gender);
            birthday = baseInfo.optString("birthDay");
            // Person records always get type "0"; the company branch sets "1".
            orgUserType = "0";
            headImageUrl = getHeaderImagerUrl(baseInfo, memberType);
            String paidFlag = baseInfo.optString("paidFlag");
            // Only the exact string "true" makes payMember true; "TRUE", "1" or a missing value
            // all give false.
            if (TextUtils.isEmpty(paidFlag) || !("true".equals(paidFlag))) {
                payMember = false;
            } else {
                payMember = true;
            }
            String canApplyTrial = baseInfo.optString("canApplyTrial");
            // trialPay is true only when canApplyTrial equals PAY_MEMBER_FLAG exactly.
            if (TextUtils.isEmpty(canApplyTrial) || !(PAY_MEMBER_FLAG.equals(canApplyTrial))) {
                trialPay = false;
            } else {
                trialPay = true;
            }

            // The has() check makes a missing key compare as "", so canModifyBirthday is true only
            // for an explicit "true".
            canModifyBirthday = "true".equals(baseInfo.has("isBirthCanUpd") ? baseInfo.optString("isBirthCanUpd") : "");
            eppAuthStat = baseInfo.optString("eppAuthStat");
            // optInt yields 0 when the key is missing or not numeric.
            useCount = baseInfo.optInt("useCount");
            inCome = baseInfo.optString("yesterdayIncome");
            ecologyLevleTag = baseInfo.optString("ecologyLevleTag");
            validityDaysTip = baseInfo.optString("validityDaysTip");
            // Only the person branch scans the level list, so company records keep jiwuMember
            // false.
            parseCustListInfo(baseInfo);
            SuningLog.i("userInfo.getHeaderImageUrl " + headImageUrl);
        } else if ("company".equals(memberType)) {
            // 企业用户，解析内层：
            JSONObject baseInfo = jsonObj.optJSONObject("memberBaseInfo");
            if (baseInfo == null)
                return;
            if (!TextUtils.isEmpty(baseInfo.optString("nick"))) {
                nickName = baseInfo.optString("nick");
            } else {
                // This fallback reads nickName from the outer object, not from memberBaseInfo as
                // the person branch does.
                nickName = jsonObj.optString("nickName");
            }
            nick = baseInfo.optString("nick");
            // Company records show the organization name as both userName and partName.
            userName = baseInfo.optString("orgPartyName");
            partName = baseInfo.optString("orgPartyName");

            mobileNum = baseInfo.optString("cntctMobileNum");
            orgUserType = "1";
            custNum = baseInfo.optString("custNum");
            bindMobileNum = baseInfo.optString("bindMobileNum");
            // The phone status comes from the "mobileStast" key and is normalized just as in the
            // person branch.
            mobileNumStat = baseInfo.optString("mobileStast");
            eppAuthStat = baseInfo.optString("eppAuthStat");

            if (PhoneSate.VERFIED.equals(mobileNumStat)) {
                mobileNumStat = "1";
            } else {
                mobileNumStat = "0";
            }

            certValidStat = baseInfo.optString("certValidStat");
            // Only the literal "已认证" counts as certified; any other text, including an empty one,
            // becomes "0".
            if ("已认证".equals(certValidStat)) {
                certValidStat = "1";
            } else {
                certValidStat = "0";
            }
            vatQlfctStat = baseInfo.optString("vatQlfctStat");
            if ("已认证".equals(vatQlfctStat)) {
                vatQlfctStat = "1";
            } else {
                vatQlfctStat = "0";
            }
            useCount = baseInfo.optInt("useCount");
            inCome = baseInfo.optString("yesterdayIncome");
            // 存储苏宁账号信息
            SuningSP.getInstance().putPreferencesVal("logonCustnum", custNum);
            // A company record that has no custom or numbered avatar gets the separate company
            // default in generateHeadPic.
            headImageUrl = getHeaderImagerUrl(baseInfo, memberType);
            SuningLog.i("userInfo.getHeaderImageUrl " + headImageUrl);
        }
    }


    /**
     * 解析性别
     */
    private String parserGender(String gender) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gender}, this, changeQuickRedirect, false, 31418,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Calling equals on each literal tolerates a null argument; any unmatched, empty or null
        // code falls through to "".
        if ("124000000000".equals(gender)) {
            return "未输入";
        } else if ("124000000010".equals(gender)) {
            return "男";
        } else if ("124000000020".equals(gender)) {
            return "女";
        } else if ("124000000030".equals(gender)) {
            return "保密";
        } else if ("124099999998".equals(gender)) {
            return "其它";
        } else if ("124099999999".equals(gender)) {
            return "错误";
        } else {
            return "";
        }
    }


    public String email;

    // A1000100表示极物会员等级
    private void parseCustListInfo(JSONObject baseInfo) {
        if (PatchProxy.proxy(new Object[]{baseInfo}, this, changeQuickRedirect, false, 31419,
                new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or empty custLevelInfoDtoList leaves jiwuMember unchanged.
        JSONArray arys = baseInfo.optJSONArray("custLevelInfoDtoList");
        if (arys != null && arys.length() > 0) {
            for (int i = 0; i < arys.length(); i++) {
                JSONObject levelInfo = arys.optJSONObject(i);
                String custLevel = levelInfo.optString("levelType");
                String isPay = levelInfo.optString("paidFlag");
                // Both values must match in the same entry; a match sets jiwuMember, and later
                // entries cannot clear it.
                if (TextUtils.equals(JIWU_MEMBER_FLAG, custLevel) && TextUtils.equals(PAY_MEMBER_FLAG, isPay)) {// 极物会员
                    jiwuMember = true;
                }
            }
        }
    }


    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31420,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds one "name : value" line per field, with gender last and no trailing newline; null
        // fields print as "null".
        StringBuffer sb = new StringBuffer();
        sb.append("userName : " + userName + '\n')
                .append("partName : " + partName + '\n')
                .append("nickName : " + nickName + '\n')
                .append("mobileNum : " + mobileNum + '\n')
                .append("mobileNumStat : " + mobileNumStat + '\n')
                .append("bindEmailVerifyStat : " + bindEmailVerifyStat + '\n')
                .append("eppActiveStat : " + eppActiveStat + '\n')
                .append("custNum : " + custNum + '\n')
                .append("userId : " + userId + '\n')
                .append("custLevelNum : " + custLevelNum + '\n')
                .append("custLevelCN : " + custLevelCN + '\n')
                .append("logonId : " + logonId + '\n')
                .append("gender : " + gender);
        return sb.toString();
    }

    /**
     * 获取用户的头像地址
     */
    private String getHeaderImagerUrl(JSONObject user, String memberType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user, memberType}, this, changeQuickRedirect, false, 31421,
                new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each input defaults to "" when its key is absent, and optString does not return null, so
        // generateHeadPic gets strings here.
        String headerImageType = "";
        if (user.has("sysHeadPicFlag")) {
            headerImageType = user.optString("sysHeadPicFlag");
        }

        String version = "";
        if (user.has("sysHeadPicNum")) {
            version = user.optString("sysHeadPicNum");
        }

        String partyId = "";
        if (user.has("custNum")) {
            partyId = user.optString("custNum");
        }
        return generateHeadPic(headerImageType, version, partyId, memberType);
    }

    /**
     * 拼接用户头像地址，会员编号为空时返回null
     *
     * @param sysHeadPicFlag 系统头像标志
     * @param sysHeadPicNum  对应图片的版本号
     * @param custNum        会员编号
     * @param memberType     用户类型
     */
    private String generateHeadPic(String sysHeadPicFlag, String sysHeadPicNum, String custNum, String memberType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sysHeadPicFlag, sysHeadPicNum, custNum, memberType}, this, changeQuickRedirect, false, 31422,
                new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without a customer number no address is built, so headImageUrl stays null.
        if (TextUtils.isEmpty(custNum)) {
            return null;
        }
        StringBuilder url = new StringBuilder();
        // Only an environment equal to "prd", ignoring case, selects the production image host;
        // every other value selects the pre-release host.
        if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            url.append("http://img.shop.example/");
        } else {
            url.append("http://img-pre.shop.example/");
        }
        url.append("uimg/cmf/cust_headpic/");
        // Custom avatar: the path is the MD5 of custNum plus a fixed suffix, then the size and a
        // v= query; for example, sysHeadPicNum "5" ends the address with "_00_640x640.jpg?v=5",
        // and an empty number leaves "?v=".
        if ("100000000020".equals(sysHeadPicFlag)) {
            url.append(SNEncryptionUtil.getMD5Str(custNum + "<HEAD_PIC_SALT>"));
            if ("person".equals(memberType)) {
                url.append("_00_640x640.jpg?");
            } else {
                url.append("_00_640x640.jpg?");
            }
            url.append("v=" + sysHeadPicNum);
        } else if ("100000000010".equals(sysHeadPicFlag)) {
            url.append("0000000000_");
            url.append(sysHeadPicNum);
            url.append("_640x640.jpg");
        } else {
            // Any other flag, including an empty one, falls back to a default picture; person
            // records get number 01 at 120x120.
            if ("person".equals(memberType)) {
                url.append("0000000000_");
                url.append("01");
                url.append("_120x120.jpg");
            } else {
                // Company records discard the image-host prefix and use a resource host chosen by
                // environment: "prd", "pre", or any other value.
                url = new StringBuilder();
                if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                    url.append("http://res.shop.example/");
                } else if ("pre".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                    url.append("http://res-pre.shop.example/");
                } else {
                    url.append("http://res-sit.shop.example/");
                }

                url.append("project/msIndex/enterprise/css/images/sysheadpic");
                url.append("_120x120.jpg");
            }
        }
        return url.toString();
    }

    public boolean getEppBindState() {
        return eppBindStat;
    }

    /**
     * The only way eppBindStat changes; the constructor never sets it.
     */
    public void setEppBindState(boolean eppBindStat) {
        this.eppBindStat = eppBindStat;
    }

    public boolean getEppRealNameState() {
        return eppRealNameStat;
    }

    /**
     * The only way eppRealNameStat changes; the constructor never sets it.
     */
    public void setEppRealNameStat(boolean eppRealNameStat) {
        this.eppRealNameStat = eppRealNameStat;
    }

    public boolean isPayMember() {
        return payMember;
    }

    public boolean isJiwuMember() {
        return jiwuMember;
    }

    public boolean isSnShopMember() {
        return snShopMember;
    }

    public String getEcologyLevleTag() {
        return ecologyLevleTag;
    }

}
