/*
 * Fetches the member's contact addresses from queryContactInfos.do with no request body and builds
 * an AddressBean whose mAddrList is an ordered list of display items. parseResponse requires
 * status "success", then parseAddressList keeps only entries of one cntctPointType, wraps each in
 * a DeliveyAddressInfo holding an SNReceiver, and moves preferred entries to the front. On success
 * the bean starts with an AddressTitleInfo, followed by either a NoAddressInfo or the addresses.
 * When the ZitiAddress switch is on, there are more than four addresses and showAll is false, only
 * four are listed, the rest go to mDeliveyAddrOtherList and an AddressBottomInfo ends the list.
 * Other replies yield code 4099, and transport errors yield code 500.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.task2.LoginBaseTask;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBaseInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBean;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBottomInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressTitleInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.DeliveyAddressInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.NoAddressInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryAddressListRequest extends LoginBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only in parseResponse. When true, the four-item cut is skipped and every address goes
     * into mAddrList.
     */
    private boolean showAll;

    public QueryAddressListRequest(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8769, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The path gets the msi-web/ prefix only when ENVIRONMENT equals "sit", ignoring case.
        if (!"sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            return SuningUrl.MY_API_SUNING_COM + "api/member/queryContactInfos.do";
        }
        return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/queryContactInfos.do";
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        // 异常提示
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8771, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Uses the transport error's own message and falls back to a local string when it is null
        // or empty. The result is built with the success flag false and code 500.
        String errMsg = error.getMessage();
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = ResourceUtils.getString(R.string.myebuy_ass_acc_query_result_code_decription_other);
        }
        return new BasicNetResult(false, 500, errMsg);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The query sends no body fields; the URL alone defines the request.
        return null;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    public SuningNetResult parseResponse(JSONObject resultJson) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resultJson}, this, changeQuickRedirect, false, 8770, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A null reply, or a status other than "success", skips to the 4099 result below. Only the
        // failed-status case calls reportJsonFailure.
        if (resultJson != null) {
            String status = resultJson.has("status") ? resultJson.optString("status") : "";
            if ("success".equals(status)) {
                // parseAddressList returns null when "result" is missing and an empty list when no
                // entry matches; both cases produce the title plus NoAddressInfo layout.
                List<AddressBaseInfo> allAddressList = parseAddressList(resultJson.optJSONObject("result"));
                AddressBean addressBean = new AddressBean();
                if (allAddressList == null || allAddressList.isEmpty()) {
                    addressBean.mAddrList.add(new AddressTitleInfo(2));
                    addressBean.mAddrList.add(new NoAddressInfo(2));
                } else {
                    addressBean.mAddrList.add(new AddressTitleInfo(2));
                    // Example: with the switch at "1", showAll false and 6 addresses, mAddrList
                    // becomes the title, addresses 0 to 3, then the bottom item, and
                    // mDeliveyAddrOtherList holds addresses 4 and 5. With exactly 4 addresses, all
                    // of them go into mAddrList and no bottom item is added.
                    if (isZitiAddressEnabled() && allAddressList.size() > 4 && !showAll) {
                        addressBean.mAddrList.addAll(allAddressList.subList(0, 4));
                        // subList returns views backed by allAddressList, so this field shares
                        // storage with that local list.
                        addressBean.mDeliveyAddrOtherList = allAddressList.subList(4, allAddressList.size());
                        addressBean.mAddrList.add(new AddressBottomInfo(2));
                    } else {
                        addressBean.mAddrList.addAll(allAddressList);
                    }
                }
                // reportSuccess runs only after the bean is fully built.
                reportSuccess();
                return new BasicNetResult(true, addressBean);
            } else {
                reportJsonFailure(resultJson, "msi-dzgl-20001_", "code", "msg");
            }
        }
        // Reached for a null reply or a failed status. Code 4099 here differs from the 500 that
        // buildErrorResult uses for transport errors.
        String addAddress = ResourceUtils.getString(R.string.myebuy_shoppingcart_address_list_empty_prompt);
        return new BasicNetResult(4099, addAddress);
    }

    private List<AddressBaseInfo> parseAddressList(JSONObject reuslt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reuslt}, this, changeQuickRedirect, false, 8768, new Class[]{JSONObject.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // A null return here makes parseResponse show the empty layout.
        if (reuslt == null) {
            return null;
        }
        List<AddressBaseInfo> list = new ArrayList<>();
        JSONArray addressJsonArray = reuslt.optJSONArray("contactPointList");
        DeliveyAddressInfo addr;
        // A missing or empty contactPointList yields an empty list, not null.
        if (addressJsonArray != null && addressJsonArray.length() > 0) {
            for (int i = 0; i < addressJsonArray.length(); i++) {
                JSONObject addressJson = addressJsonArray.optJSONObject(i);
                final String D_CNTCTPOINT_TYPE = "143000000030";
                // Entries whose cntctPointType differs from this fixed code are skipped and add
                // nothing to the list.
                if (D_CNTCTPOINT_TYPE.equals(addressJson.optString("cntctPointType"))) {
                    addr = new DeliveyAddressInfo();
                    String state = addressJson.optString("state");
                    String stateName = addressJson.optString("stateName");
                    String city = addressJson.optString("city");
                    String cityName = addressJson.optString("cityName");
                    // The keys shift here: the JSON "town" fields feed District and the "street"
                    // fields feed Town, so the chain is state, city, town, street.
                    String district = addressJson.optString("town");
                    String districtName = addressJson.optString("townName");
                    String town = addressJson.optString("street");
                    String townName = addressJson.optString("streetName");
                    // All four region objects built for this entry share this one timestamp.
                    long timestamp = System.currentTimeMillis();
                    // Each level is built with its parent, ending in a Town that SNAddress wraps.
                    // The remaining string arguments are passed as empty strings.
                    Province p = new Province(stateName, state, "", "", timestamp);
                    City c = new City(p, cityName, "", city, "", timestamp);
                    District d = new District(c, districtName, "", district, "", timestamp);
                    Town t = new Town(d, townName, "", town, "", timestamp);
                    SNAddress snAddress = new SNAddress(t);
                    String addrNum = addressJson.optString("addrNum");
                    String cntctNum = addressJson.optString("cntctPointName");
                    String mobile = addressJson.optString("mobileNumMain");
                    String zip = addressJson.optString("postCde");
                    final String P_FLAG = "100000000010";
                    // An entry is default only when preferFlag equals this fixed code exactly; any
                    // other or missing value means not default.
                    boolean isDefault = P_FLAG.equals(addressJson.optString("preferFlag"));
                    String detailAddr = addressJson.optString("address");
                    String lat = addressJson.optString("latitude");
                    String longitude = addressJson.optString("longitude");
                    // isLast is set by position in the raw array, not in the filtered list. So if
                    // the final array element has another type, no entry gets the flag.
                    if (i == addressJsonArray.length() - 1) {
                        addr.isLast = true;
                    }
                    addr.addrTag = addressJson.optString("addrTag");
                    addr.mSNReceiver = new SNReceiver(addrNum, cntctNum, mobile, snAddress, detailAddr, zip, isDefault);
                    // Latitude and longitude are stored as raw strings and are empty when the keys
                    // are absent.
                    addr.mSNReceiver.setLatitude(lat);
                    addr.mSNReceiver.setLongitude(longitude);
                    // Default entries are inserted at index 0, so entries A, B (default), C come
                    // out as B, A, C. If several entries are default, the last one read ends up
                    // first.
                    if (isDefault) {
                        list.add(0, addr);
                    } else {
                        list.add(addr);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public String getTaskName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.ReceiveAddressListActivity";
    }

    @Override
    public String getStatisticName() {
        return "我的易购-地址管理-查询地址列表";
    }

    private boolean isZitiAddressEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8767, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Reads switch "ZitiAddress" with "1" passed as the default value. Only the exact value
        // "1" enables the four-item cut in parseResponse.
        String switches = SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("ZitiAddress", "1");
        return "1".equals(switches);
    }
}
