/*
 * Models one delivery time option: either a timed slot parsed from JSON or an untimed slot that
 * carries a custom text or a label. The constructors set arrivalInterval and isTimed. The JSON
 * constructor also derives period through computePeriod, which keeps a static LRU cache shared by
 * all instances. getDisplayTime, getDatePart and getPunctualityText turn the stored strings into
 * display text, and getFullPath joins basePath with the interval. Every method first offers the
 * call to PatchProxy and returns the patched result when isSupported is set.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;
import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;

import org.json.JSONObject;

public class DeliveryTimeSlot extends BaseModel2 {
    /**
     * Static hook passed to each PatchProxy.proxy call below, together with a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and created on the first computePeriod call that passes the format
     * check. It holds at most 12 interval-to-label entries.
     */
    private static LruCache<String, String> periodCache;
    private String basePath;
    public String arrivalInterval;
    private String customText;
    private String punctualityFee;
    public String labelText;
    public boolean isTimed;
    /**
     * Only the JSON constructor can set this. It stays null for untimed slots and for intervals
     * computePeriod cannot classify.
     */
    public String period;
    private String timelyFlag;

    /**
     * A non-empty customText overrides the text getDisplayTime would build. computePeriod reads
     * only its argument, so it is harmless to run it before basePath is assigned.
     */
    DeliveryTimeSlot(JSONObject json, String basePath, String customText) {
        this.arrivalInterval = json.optString("arrivalInterval");
        this.punctualityFee = json.optString("punctualityFee");
        this.timelyFlag = json.optString("timelyFlag");
        this.isTimed = true;
        this.customText = customText;
        computePeriod(this.arrivalInterval);
        this.basePath = basePath;
    }

    /**
     * The custom text is stored in arrivalInterval, so getDisplayTime and getFullPath both use it.
     * The fee is empty rather than null.
     */
    DeliveryTimeSlot(String customText, String basePath) {
        this.arrivalInterval = customText;
        this.punctualityFee = "";
        this.isTimed = false;
        this.basePath = basePath;
    }

    /**
     * punctualityFee and period stay null here, and labelText keeps the separate label.
     */
    DeliveryTimeSlot(String arrivalInterval, String labelText, String basePath) {
        this.arrivalInterval = arrivalInterval;
        this.labelText = labelText;
        this.isTimed = false;
        this.basePath = basePath;
    }

    public String getDisplayTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15468, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Timed slots try customText first, then the date part plus fee through a format resource,
        // then the bare date part. Untimed slots return arrivalInterval unchanged.
        if (this.isTimed) {
            if (!TextUtils.isEmpty(this.customText)) {
                return this.customText;
            }
            if (!TextUtils.isEmpty(this.punctualityFee)) {
                return TSCommonUtil.getString(R.string.act_cart2_strategy_time_fee, getDatePart(), this.punctualityFee);
            }
            return getDatePart();
        }
        return this.arrivalInterval;
    }

    public String getPunctualityText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15469, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The fee is parsed as a number, so a fee of "0" gives the no-fee text. getDisplayTime
        // checks only that the fee is non-empty, so it still appends that "0".
        if (CartUtils.toDouble(this.punctualityFee) > 0.0d) {
            return TSCommonUtil.getString(R.string.ts_cart2_punctuality_need_fee, this.punctualityFee);
        }
        return TSCommonUtil.getString(R.string.ts_cart2_punctuality_no_fee);
    }

    public String getDatePart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15470, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(this.arrivalInterval)) {
            return "";
        }
        // Example: "P-Q-R" splits into three parts and yields "P-Q". "09:00-12:00" has only two
        // parts and is returned whole.
        String[] ary = this.arrivalInterval.split("-");
        if (ary.length >= 3) {
            return ary[0] + "-" + ary[1];
        }
        return this.arrivalInterval;
    }

    public String getFullPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15471, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: basePath "root" and interval "09:00-12:00" give "root/09:00-12:00".
        return this.basePath + "/" + this.arrivalInterval;
    }

    // Classifies an "HH:mm-HH:mm" range as morning, afternoon or evening; results are cached per range.
    private void computePeriod(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 15472, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The input needs at least one hyphen and one colon; otherwise period is left untouched.
        if (TextUtils.isEmpty(s) || !s.contains("-") || !s.contains(":")) {
            return;
        }
        if (periodCache == null) {
            periodCache = new LruCache<>(12);
        }
        String result = periodCache.get(s);
        // Only non-empty labels are ever put in the cache, so a hit can be used directly.
        if (!TextUtils.isEmpty(result)) {
            this.period = result;
            return;
        }
        String[] timePart = s.split("-");
        // Only the hour before the first colon on each side is used. Minutes are ignored, so
        // "11:30" counts as hour 11.
        String start = timePart[0].split(":")[0];
        String end = timePart[1].split(":")[0];
        int hStart = CartUtils.toInt(start);
        int hEnd = CartUtils.toInt(end);
        // The first three branches give each band its own label: end hour below 12, start 12 or
        // later with end below 18, and start 18 or later with end below 24. Example: "09:00-11:30"
        // gives hStart 9 and hEnd 11, which takes the first branch.
        if (hStart >= 0 && hEnd < 12) {
            this.period = "\u4e0a\u5348";
        } else if (hStart >= 12 && hEnd < 18) {
            this.period = "\u4e0b\u5348";
        } else if (hStart >= 18 && hEnd < 24) {
            this.period = "\u665a\u95f4";
        } else if (hStart <= 12 && hEnd >= 12) {
            if (12 - hStart >= hEnd - 12) {
                this.period = "\u4e0a\u5348";
            } else {
                this.period = "\u4e0b\u5348";
            }
        } else if (hStart <= 18 && hEnd >= 18) {
            if (18 - hStart >= hEnd - 18) {
                this.period = "\u4e0b\u5348";
            } else {
                this.period = "\u665a\u95f4";
            }
        }
        // An unmatched range such as "19:00-25:00" leaves period null and is not cached, so it is
        // computed again for the next slot with that range.
        if (this.period != null) {
            periodCache.put(s, this.period);
        }
    }
}
