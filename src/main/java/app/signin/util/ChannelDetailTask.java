/*
 * Fetches per-item detail for a page of channel products and writes it back into the caller's
 * enrolls list by position. The caller fills the public fields and enrolls before the task runs.
 * getRequestBody sends those fields as name/value pairs to the endpoint from getUrl. onNetResponse
 * then merges the stock, picture, store, price, poll and coupon sections of the reply into
 * enrolls.get(i) for each index i. The returned result carries only a success flag, so callers
 * read the outcome from the mutated beans.
 */
package app.signin.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.yizhimai.signin.bean.SigninChannelPrice;
import com.mivaro.mobile.yizhimai.signin.bean.SigninJsbHomeEnrolls;
import com.mivaro.mobile.yizhimai.signin.bean.SigninPinHomeListCouponInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelDetailTask extends SuningJsonTask {


    /**
     * Request parameters are read only when the request body is built, so they must be set before
     * the task executes.
     */
    public String actId;
    public String partNumber;
    public String vendor;
    public String amount;
    public String cityId;
    /**
     * picSizes, deviceType and channelId have defaults that are sent unless the caller overwrites
     * them.
     */
    public String picSizes = "400";
    public String deviceType = "2";
    public String supplierCode;
    public String channelId = "78";
    /**
     * Not sent to the server; it is the target that response arrays are copied into, matched by
     * index, so its order must follow the order of items the server returns.
     */
    public List<SigninJsbHomeEnrolls.EnrollsBean> enrolls;

    @Override
    public List<NameValuePair> getRequestBody() {
        // Every field is added even when null, in a fixed order; note the wire key for partNumber
        // is the lowercase "partnumber".
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("actId", actId));
        params.add(new BasicNameValuePair("partnumber", partNumber));
        params.add(new BasicNameValuePair("vendor", vendor));
        params.add(new BasicNameValuePair("amount", amount));
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("picSizes", picSizes));
        params.add(new BasicNameValuePair("deviceType", deviceType));
        params.add(new BasicNameValuePair("supplierCode", supplierCode));
        params.add(new BasicNameValuePair("channelId", channelId));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_YIZHIMAI_SUNING_COM + "api/pgs/channelEBuyViewDetail.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Failure carries no data and leaves enrolls untouched.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        JSONObject data = (JSONObject) result;
        // A null reply yields a failed result, and enrolls is not modified.
        if (data != null) {
            //库存信息
            if (data.has("hasStockAmount")) {
                JSONObject stockInformObj = data.optJSONObject("hasStockAmount");
                // Wrapped sections apply only when their code is the string "1"; any other code,
                // or a missing code, skips that section entirely.
                if (stockInformObj != null && "1".equals(stockInformObj.optString("code"))) {
                    JSONArray stockInformArr = stockInformObj.optJSONArray("data");
                    if (stockInformArr != null && stockInformArr.length() > 0) {
                        for (int i = 0; i < stockInformArr.length(); i++) {
                            // Alignment rule used by every section: response element i goes to
                            // enrolls.get(i), and elements past enrolls.size() are dropped. For
                            // example, three stock values with two enrolls update items 0 and 1
                            // and ignore the third; two values with three enrolls leave item 2 as
                            // it was.
                            if (enrolls != null && i < enrolls.size()) {
                                // optInt yields 0 for a missing or non-numeric element, which
                                // later counts as out of stock.
                                enrolls.get(i).hasStockAmount = stockInformArr.optInt(i);

                            }
                        }
                    }
                }
            }
            //活动图
            if (data.has("actPic")) {
                JSONObject actPicObj = data.optJSONObject("actPic");
                if (actPicObj != null && "1".equals(actPicObj.optString("code"))) {
                    JSONArray actPicArr = actPicObj.optJSONArray("data");
                    if (actPicArr != null && actPicArr.length() > 0) {
                        for (int i = 0; i < actPicArr.length(); i++) {
                            if (enrolls != null && i < enrolls.size()) {
                                // optString yields an empty string for a missing element.
                                enrolls.get(i).actPic = actPicArr.optString(i);

                            }
                        }
                    }
                }
            }
            if (data.has("saleStore")) {
                JSONObject saleStoreObj = data.optJSONObject("saleStore");
                if (saleStoreObj != null && "1".equals(saleStoreObj.optString("code"))) {
                    JSONArray saleStoreArr = saleStoreObj.optJSONArray("data");
                    if (saleStoreArr != null && saleStoreArr.length() > 0) {
                        for (int i = 0; i < saleStoreArr.length(); i++) {
                            if (enrolls != null && i < enrolls.size()) {
                                JSONObject saleStoreInformObj = saleStoreArr.optJSONObject(i);
                                enrolls.get(i).saleStore = SigninJsbHomeEnrolls.SaleStore.createFromJSONObj(saleStoreInformObj);

                            }
                        }
                    }
                }
            }
            //促销活动价格
            if (data.has("prices")) {
                // Prices come as a bare array, with no code wrapper to check.
                JSONArray priceArr = data.optJSONArray("prices");
                if (priceArr != null && priceArr.length() > 0) {
                    for (int i = 0; i < priceArr.length(); i++) {
                        if (enrolls != null && i < enrolls.size()) {
                            JSONObject priceObj = priceArr.optJSONObject(i);
                            enrolls.get(i).channelPrice = SigninChannelPrice.createFromJSONObj(priceObj);

                        }
                    }
                }
            }

            if (data.has("pollInfo")) {
                JSONObject pollInfoObj = data.optJSONObject("pollInfo");
                if (pollInfoObj != null && "1".equals(pollInfoObj.optString("code"))) {
                    JSONObject pollInfoDataObj = pollInfoObj.optJSONObject("data");
                    if (pollInfoDataObj != null) {
                        // The poll section nests one level deeper: data.result is an array whose
                        // element i is itself an array of poll entries for enroll i.
                        JSONArray pollInfoArrs = pollInfoDataObj.optJSONArray("result");
                        if (pollInfoArrs != null && pollInfoArrs.length() > 0) {
                            for (int i = 0; i < pollInfoArrs.length(); i++) {
                                if (enrolls != null && i < enrolls.size()) {
                                    // A fresh list is assigned even when the inner array is
                                    // missing or empty, so a previous pollInfos value is replaced
                                    // by an empty list.
                                    List<SigninJsbHomeEnrolls.PollInfo> pollInfos = new ArrayList<>();
                                    JSONArray pollInfoArr = pollInfoArrs.optJSONArray(i);
                                    if (pollInfoArr != null && pollInfoArr.length() > 0) {
                                        for (int j = 0; j < pollInfoArr.length(); j++) {
                                            SigninJsbHomeEnrolls.PollInfo pollInfo = SigninJsbHomeEnrolls.PollInfo.createFromJSONObj(pollInfoArr.optJSONObject(j));
                                            pollInfos.add(pollInfo);
                                        }
                                    }
                                    enrolls.get(i).pollInfos = pollInfos;
                                }
                            }
                        }
                    }
                }
            }
            if (data.has("cResult")) {
                // Coupon info has neither a code check nor an empty check; an empty array simply
                // runs zero iterations.
                JSONArray pollInfoArrs = data.optJSONArray("cResult");
                if (pollInfoArrs != null) {
                    for (int i = 0; i < pollInfoArrs.length(); i++) {
                        if (enrolls != null && i < enrolls.size()) {
                            JSONObject pollInfoArr = pollInfoArrs.optJSONObject(i);
                            SigninPinHomeListCouponInfo pollInfo = SigninPinHomeListCouponInfo.createFromJSONObj(pollInfoArr);
                            enrolls.get(i).couponInfo = pollInfo;
                        }
                    }
                }
            }

            StringBuffer stringBuffer = new StringBuffer();
            // This loop does not guard against a null enrolls the way the sections above do, so
            // enrolls must be set before the task runs.
            for (int i = 0; i < enrolls.size(); i++) {
                SigninJsbHomeEnrolls.EnrollsBean enroll = enrolls.get(i);
                if (enroll != null) {
                    // An item is flagged when its stock value is not 1, its promotion price is
                    // empty, or its invStatus is neither "1" nor "4". With no channelPrice, only
                    // the stock test applies. For example, stock 1, price "99" and invStatus "4"
                    // is not flagged, while invStatus "2" appends "-" plus the enrollId.
                    boolean isSaleStore = enroll.hasStockAmount == 1;
                    boolean isprice = true;
                    boolean isInv = true;
                    if (enroll.channelPrice != null) {
                        isprice = !TextUtils.isEmpty(enroll.channelPrice.promotionPrice);
                        isInv = "1".equals(enroll.channelPrice.invStatus) || "4".equals(enroll.channelPrice.invStatus);
                    }

                    if (!isSaleStore || !isprice || !isInv) {
                        stringBuffer.append("-").append(enroll.enrollId);
                    }
                }
            }
            // Success is reported without a payload; the merged data lives only in enrolls.
            return new BasicNetResult(true);
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
