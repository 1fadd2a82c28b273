/*
 * Fetches the character lists for a commodity in a cluster and style binding, and builds an
 * EvaTagGroup from the first entry of commodityCharacterList. parseResponse stores that entry's
 * picture and name. It then hands the value array of each block in characterList, one block or
 * two, to parseCharacterGroups, which builds the groups and puts an all-entry group in front. Any
 * malformed block makes parseCharacterGroups return null and the whole response fails, so a partly
 * valid reply is never returned. Parameters travel only in the URL path, and the body is empty.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.model.CharacterGroup;
import com.mivaro.mobile.ebuy.evaluate.model.CharacterInfo;
import com.mivaro.mobile.ebuy.evaluate.model.EvaTagGroup;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommodityCharacterRequest extends BaseReviewRequest {

    public static ChangeQuickRedirect changeQuickRedirect;private String clusterId;
    private String styleId;
    private String shopId;

    /**
     * Builds one CharacterGroup for each object in valueArray, preceded by a synthetic group whose
     * single CharacterInfo has empty fields and the all-title resource string. It returns null,
     * dropping everything built so far, if any element is not an object, has a missing or empty
     * value array, or holds a CharacterInfo whose isValid is false. For example, two valid keys
     * give a list of three groups, but if the second key's values are empty the result is null.
     */
    private List<CharacterGroup> parseCharacterGroups(JSONArray valueArray) {
        Object[] params = {valueArray};PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false,7589 ,new Class[]{JSONArray.class},List.class);if(result.isSupported) return (List)result.result;

        List<CharacterGroup> characterGroups = new ArrayList<>();
        // The leading group is added before the loop, so a successful result holds exactly one
        // more group than valueArray has entries.
        CharacterGroup chrGroup = new CharacterGroup();
        chrGroup.setName(getResString(R.string.cmuty_collect_goods_title_all));
        List<CharacterInfo> chrs = new ArrayList<>();
        CharacterInfo chr = new CharacterInfo("", "", "", "", getResString(R.string.cmuty_collect_goods_title_all));
        chrs.add(chr);
        chrGroup.setCharacters(chrs);
        characterGroups.add(chrGroup);
        for (int j = 0; j < valueArray.length(); j++) {
            CharacterGroup characterGroup = new CharacterGroup();
            JSONObject characterObj = valueArray.optJSONObject(j);
            if (characterObj == null) {
                return null;
            }
            characterGroup.setName(characterObj.optString("key"));
            JSONArray arr = characterObj.optJSONArray("value");
            if (arr == null || arr.length() <= 0) {
                return null;
            }
            List<CharacterInfo> characterInfos = new ArrayList<>();
            int n = arr.length();
            for (int k = 0; k < n; k++) {
                JSONObject jo = arr.optJSONObject(k);
                CharacterInfo characterInfo = new CharacterInfo(jo);
                if (characterInfo.isValid()) {
                    characterInfos.add(characterInfo);
                } else {
                    return null;
                }
            }
            characterGroup.setCharacters(characterInfos);
            characterGroups.add(characterGroup);
        }

        return characterGroups;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public String buildUrl() {
        Object[] params = {};PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false,7590 ,new Class[]{},String.class);if(result.isSupported) return (String)result.result;

        // The path carries clusterId, styleId and shopId joined by hyphens, with one more hyphen
        // before .htm, for example c1-s2-h4-.htm. Any id left unset appears as null.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getCommodityCharacterForClusterBindingStyle/" + clusterId + "-" + styleId + "-" + shopId + "-" + ".htm";
    }

    @Override
    public List<NameValuePair> buildRequestBody() {
        Object[] params = {};PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false,7591 ,new Class[]{},List.class);if(result.isSupported) return (List)result.result;

        return new ArrayList<>();
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        Object[] params = {response};PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false,7592 ,new Class[]{JSONObject.class},SuningNetResult.class);if(result.isSupported) return (SuningNetResult)result.result;

        String code = response.optString("returnCode");
        String msg = response.optString("returnMsg");
        // A returnCode other than "1" fails at once, without a report.
        if (!TextUtils.equals("1", code)) {
            return new BasicNetResult(-1, "");
        }

        JSONArray goodsArr = response.optJSONArray("commodityCharacterList");
        if (goodsArr != null && goodsArr.length() != 0) {
            JSONObject info = goodsArr.optJSONObject(0);
            if (info != null) {
                EvaTagGroup tagGroup = new EvaTagGroup();
                // The picture is kept in the tag group's id field and the name in its type field.
                tagGroup.setId(info.optString("commodityPic"));
                tagGroup.setType(info.optString("commodityName"));
                JSONArray jsonArray = info.optJSONArray("characterList");
                if (jsonArray != null) {
                    // One block fills only the positive tags and uses its key as the summary. Two
                    // blocks fill the positive tags from the first and the negative tags from the
                    // second, with their keys as summary and remark. Any other number of blocks,
                    // zero included, falls through to the reported failure.
                    if (jsonArray.length() == 1) {
                        JSONObject joSum = jsonArray.optJSONObject(0);
                        tagGroup.setSummary(joSum.optString("key"));
                        JSONArray valueArray= joSum.optJSONArray("value");
                        if (valueArray != null && valueArray.length() > 0) {
                            List<CharacterGroup> characterGroups = parseCharacterGroups(valueArray);
                            if (characterGroups != null) {
                                tagGroup.setPositiveTags(characterGroups);
                                return new BasicNetResult(true, tagGroup);
                            }
                        }
                    } else if (jsonArray.length() == 2) {
                        JSONObject joSum = jsonArray.optJSONObject(0);
                        tagGroup.setSummary(joSum.optString("key"));
                        JSONArray valueArraySum = joSum.optJSONArray("value");
                        JSONObject joRemark = jsonArray.optJSONObject(1);
                        tagGroup.setRemark(joRemark.optString("key"));
                        JSONArray valueArrayRemark = joRemark.optJSONArray("value");
                        // Both value arrays must be present and non-empty, and both must parse,
                        // before anything is returned. One bad block fails the whole response.
                        if ((valueArraySum != null && valueArrayRemark != null) && (valueArraySum.length() > 0 && valueArrayRemark.length() > 0)) {
                            List<CharacterGroup> characterGroupsSum = parseCharacterGroups(valueArraySum);
                            List<CharacterGroup> characterGroupsRemark = parseCharacterGroups(valueArrayRemark);
                            if (characterGroupsSum != null && characterGroupsRemark != null) {
                                tagGroup.setPositiveTags(characterGroupsSum);
                                tagGroup.setNegativeTags(characterGroupsRemark);
                                return new BasicNetResult(true, tagGroup);
                            }
                        }
                    }
                }
            }

            // This point is reached when the first list entry, its characterList, or any nested
            // block cannot be used. Unlike the early exits, this path reports the code and
            // message.
            reportFailure("review-pjjh-20078", joinCodeAndMsg(code, msg));
            return new BasicNetResult(-1, "");
        } else {
            return new BasicNetResult(-1, "");
        }
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        Object[] params = {error};PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false,7593 ,new Class[]{SuningNetError.class},SuningNetResult.class);if(result.isSupported) return (SuningNetResult)result.result;

        return new BasicNetResult(-1, "");
    }

    @Override
    public String defaultPageName() {
        return "";
    }

    @Override
    public String defaultActivityName() {
        return "";
    }

}
