/*
 * Turns a JSON response into strings plus three model lists: red packages, descriptions and rules.
 * Each list is built the same way. The array is read with optJSONArray, and when ListUtil reports
 * it non-empty, each element that is a JSON object is wrapped in its model class while other
 * elements are skipped. A list stays null when its array is missing or empty, but becomes an empty
 * list if the array held only non-object entries, so callers should handle both cases.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.response;

import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.order.model.cart4.DescriptionModel;
import com.mivaro.mobile.ebuy.transaction.order.model.cart4.RedPkgModel;
import com.mivaro.mobile.ebuy.transaction.order.model.cart4.RuleModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeedRedPkgResult {

    /**
     * 返回码
     */
    public String retCode;

    /**
     * 提示语
     */
    public String errMsg;

    /**
     * 首页文案
     */
    public String title;

    /**
     * 领取截止日期
     */
    public String expireTime;

    /**
     * 可领取的红包列表
     */
    public List<RedPkgModel> redPackageList;

    /**
     * 入口信息描述
     */
    public List<DescriptionModel> descriptionList;

    /**
     * 规则说明
     */
    public List<RuleModel> ruleList;

    /**
     * 入口title
     */
    public String enterTitle;

    /**
     * 入口内容
     */
    public String enterContent;

    /**
     * 入口图片
     */
    public String enterPic;

    /**
     * 入口跳转链接
     */
    public String enterLink;

    /**
     * 推荐商品开关
     */
    public String recommendGoodFlag;


    /**
     * Precondition: response must be non-null, because its first use calls optString on it
     * directly with no guard.
     */
    public SpeedRedPkgResult(JSONObject response) {
        retCode = response.optString("retCode");
        errMsg = response.optString("errMsg");
        title = response.optString("title");
        expireTime = response.optString("expireTime");

        JSONArray redPackageArray = response.optJSONArray("redPackageList");
        if (ListUtil.isNotEmpty(redPackageArray)) {
            int size = redPackageArray.length();
            // Capacity equals the array length, which only bounds the final size. For example, an
            // array of three with one string entry yields a list of two.
            redPackageList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // optJSONObject returns null for elements that are not objects, so those are
                // dropped instead of failing.
                if (redPackageArray.optJSONObject(i) != null) {
                    redPackageList.add(new RedPkgModel(redPackageArray.optJSONObject(i)));
                }
            }
        }

        JSONArray descriptionArray = response.optJSONArray("descriptionList");
        if (ListUtil.isNotEmpty(descriptionArray)) {
            int size = descriptionArray.length();
            descriptionList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                if (descriptionArray.optJSONObject(i) != null) {
                    descriptionList.add(new DescriptionModel(descriptionArray.optJSONObject(i)));
                }

            }
        }

        JSONArray ruleArray = response.optJSONArray("ruleList");
        if (ListUtil.isNotEmpty(ruleArray)) {
            int size = ruleArray.length();
            ruleList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                if (ruleArray.optJSONObject(i) != null) {
                    ruleList.add(new RuleModel(ruleArray.optJSONObject(i)));
                }
            }
        }

        // The entry fields are read after the lists; missing keys give empty strings through
        // optString.
        enterTitle=response.optString("enterTitle");
        enterContent=response.optString("enterContent");
        enterPic=response.optString("enterPic");
        enterLink=response.optString("enterLink");
        recommendGoodFlag=response.optString("recommendGoodFlag");


    }

}
