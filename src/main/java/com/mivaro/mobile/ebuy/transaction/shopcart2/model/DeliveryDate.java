/*
 * Models one delivery day and the time slots a customer can pick on it. Instances are filled in
 * one of three ways: the JSON constructor, parseServiceDates for a list of service dates, or
 * fillForDate. fillForDate builds slots from a strategy-driven IntervalConfig and then drops slots
 * named in strategy notes for the same day. The four slot-range fields are shared state:
 * createSlots overwrites them, and mapSlotCode and adjustSlots read them afterwards. Every
 * non-constructor method first offers the call to PatchProxy, and a supported result replaces the
 * method body.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describes delivery date details with multiple time slots.
 */
public class DeliveryDate extends JsonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Date string as received or produced by CartUtils.toDateString; getArrivalDesc falls back to
     * it when there is no description.
     */
    public String arrivalDate;
    public List<DeliveryTimeSlot> timeSlots;
    private String arrivalDateInterval;
    private String arrivalDateDesc;
    /**
     * Flat display list that mixes distinct period strings with DeliveryTimeSlot objects; each new
     * period is placed just before the first slot that carries it.
     */
    public List<Object> slotItems;
    /**
     * Defaults for the slot ranges; createSlots replaces all four from IntervalConfig before
     * adjustSlots compares against them.
     */
    private String firstSlot = "09:00-14:00";
    private String secondSlot = "14:00-18:00";
    private String thirdSlot = "18:00-22:00";
    private String allDaySlot = "09:00-18:00";

    DeliveryDate() {
    }

    /**
     * When arrivalIntervals is absent, timeSlots and slotItems stay null rather than empty.
     */
    DeliveryDate(JSONObject jsonObject) {
        arrivalDate = jsonObject.optString("arrivalDate");
        arrivalDateInterval = jsonObject.optString("arrivalDateInterval");
        arrivalDateDesc = jsonObject.optString("arrivalDateDesc");
        JSONArray slots = jsonObject.optJSONArray("arrivalIntervals");
        if (slots != null) {
            timeSlots = new ArrayList<>();
            slotItems = new ArrayList<>();
            for (int i = 0; i < slots.length(); i++) {
                JSONObject slotJson = slots.optJSONObject(i);
                if (slotJson != null) {
                    // With a non-empty arrivalDateInterval, only the first non-null interval entry
                    // is kept, because of the break below; otherwise every entry is kept.
                    if (!TextUtils.isEmpty(arrivalDateInterval)) {
                        DeliveryTimeSlot slot = new DeliveryTimeSlot(slotJson, arrivalDate, arrivalDateInterval);
                        timeSlots.add(slot);
                        // A period is added only once, so two slots sharing a period produce one
                        // header string followed by both slots.
                        if (!TextUtils.isEmpty(slot.period) && !slotItems.contains(slot.period)) {
                            slotItems.add(slot.period);
                        }
                        slotItems.add(slot);
                        break;
                    } else {
                        DeliveryTimeSlot slot = new DeliveryTimeSlot(slotJson, arrivalDate, arrivalDateInterval);
                        timeSlots.add(slot);
                        if (!TextUtils.isEmpty(slot.period) && !slotItems.contains(slot.period)) {
                            slotItems.add(slot.period);
                        }
                        slotItems.add(slot);
                    }
                }
            }
        }
    }

    /**
     * Keeps the first three dash-separated parts. For a note shaped "y-m-d-c" it returns "y-m-d";
     * with fewer than three parts it returns "--".
     */
    static String normalizeDate(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 15326, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String[] parts = input.split("-");
        String year = "";
        String month = "";
        String day = "";
        if (parts.length >= 3) {
            year = parts[0];
            month = parts[1];
            day = parts[2];
        }
        return year + "-" + month + "-" + day;
    }

    /**
     * Reads the fourth dash-separated part as a slot code, so for "y-m-d-2" it returns the current
     * firstSlot; a missing part yields "".
     */
    private String resolveSlot(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 15327, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String[] parts = input.split("-");
        String slotType = parts.length >= 4 ? parts[3] : "";
        return mapSlotCode(slotType);
    }

    /**
     * Resolves against the instance fields, so the result depends on the ranges createSlots last
     * loaded. Codes other than 1 to 4 give "", which makes adjustSlots clear every slot.
     */
    private String mapSlotCode(String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 15328, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if ("1".equals(code)) {
            return allDaySlot;
        } else if ("2".equals(code)) {
            return firstSlot;
        } else if ("3".equals(code)) {
            return secondSlot;
        } else if ("4".equals(code)) {
            return thirdSlot;
        } else {
            return "";
        }
    }

    /**
     * Uses fixed ranges with its own code table, so "1" here is 09:00-14:00 while mapSlotCode maps
     * "1" to the all-day range; any unknown code falls back to 09:00-18:00.
     */
    static String getSlotTime(String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 15329, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if ("1".equals(code)) {
            return "09:00-14:00";
        } else if ("2".equals(code)) {
            return "14:00-18:00";
        } else if ("3".equals(code)) {
            return "09:00-18:00";
        } else if ("4".equals(code)) {
            return "18:00-22:00";
        } else {
            return "09:00-18:00";
        }
    }

    public String getArrivalDesc() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15330, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A non-empty server description wins; otherwise the raw arrivalDate is formatted.
        if (!TextUtils.isEmpty(arrivalDateDesc)) {
            return arrivalDateDesc;
        }
        return CartUtils.formatArrivalDate(arrivalDate);
    }

    /**
     * Appends one new DeliveryDate per entry that has a non-empty availableServiceTimes array.
     * Slot entries lacking availableServiceTime are skipped, so a date can still be added with an
     * empty slot list.
     */
    void parseServiceDates(JSONArray array, List<DeliveryDate> output) {
        if (PatchProxy.proxy(new Object[]{array, output}, this, changeQuickRedirect, false, 15331, new Class[]{JSONArray.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = getJSONObjectAt(array, i);
            if (obj == null) {
                continue;
            }
            JSONArray times = obj.optJSONArray("availableServiceTimes");
            if (times == null || times.length() == 0) {
                continue;
            }
            DeliveryDate date = new DeliveryDate();
            date.arrivalDate = getString(obj, "availableServiceDate");
            date.timeSlots = new ArrayList<DeliveryTimeSlot>();
            for (int j = 0; j < times.length(); j++) {
                JSONObject slotJson = times.optJSONObject(j);
                if (slotJson == null || !slotJson.has("availableServiceTime")) {
                    continue;
                }
                String code = getString(slotJson, "availableServiceTime");
                // The display range comes from the fixed getSlotTime table, and the raw code is
                // kept alongside it.
                DeliveryTimeSlot slot = new DeliveryTimeSlot(getSlotTime(code), code, date.arrivalDate);
                date.timeSlots.add(slot);
            }
            output.add(date);
        }
    }

    /**
     * Fills this instance in place and adds it to output only when at least one slot survives.
     * Callers therefore need a separate instance for each calendar day.
     */
    void fillForDate(List<DeliveryDate> output, Calendar calendar, List<StrategyInfo> strategies, List<String> strategyNotes) {
        if (PatchProxy.proxy(new Object[]{output, calendar, strategies, strategyNotes}, this, changeQuickRedirect, false, 15332, new Class[]{List.class, Calendar.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        arrivalDate = CartUtils.toDateString(calendar);
        timeSlots = buildSlots(calendar.getTime(), strategies, strategyNotes);
        if (timeSlots.isEmpty()) {
            return;
        }
        output.add(this);
    }

    /**
     * Starts from the strategy-based slots, then applies each non-empty note. A note is applied
     * only when its parsed date equals targetDate exactly, as compareTo compares full Date
     * instants.
     */
    private List<DeliveryTimeSlot> buildSlots(Date targetDate, List<StrategyInfo> strategies, List<String> strategyNotes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetDate, strategies, strategyNotes}, this, changeQuickRedirect, false, 15333, new Class[]{Date.class, List.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<DeliveryTimeSlot>) proxyResult.result;
        }

        List<DeliveryTimeSlot> result = createSlots(arrivalDate, strategies);
        if (result.isEmpty()) {
            return result;
        }

        if (strategyNotes != null) {
            for (String note : strategyNotes) {
                if (!TextUtils.isEmpty(note)) {
                    Date noteDate = CartUtils.parseDate(normalizeDate(note));
                    // The note's slot is resolved after createSlots has run, so it matches the
                    // ranges the current slots were built with.
                    String slot = resolveSlot(note);
                    if (targetDate.compareTo(noteDate) == 0) {
                        adjustSlots(result, slot, arrivalDate);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Type "11" yields one all-day slot, "12" two slots and "13" three; any other code, including
     * "" when no strategy matches, yields an empty list and fillForDate then adds nothing.
     */
    private List<DeliveryTimeSlot> createSlots(String date, List<StrategyInfo> strategies) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date, strategies}, this, changeQuickRedirect, false, 15334, new Class[]{String.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<DeliveryTimeSlot>) proxyResult.result;
        }

        List<DeliveryTimeSlot> slots = new ArrayList<>();

        // Overwrites the four instance ranges. For example, type "12" sets secondSlot to
        // 14:00-21:00, and later comparisons in adjustSlots use that value.
        IntervalConfig config = new IntervalConfig(null, strategies);
        firstSlot = config.getFirstSlot();
        secondSlot = config.getSecondSlot();
        thirdSlot = config.getThirdSlot();
        allDaySlot = config.getAllDaySlot();

        String type = config.getTypeCode();
        if ("11".equals(type)) {
            slots.add(new DeliveryTimeSlot(allDaySlot, date));
        } else if ("12".equals(type)) {
            slots.add(new DeliveryTimeSlot(firstSlot, date));
            slots.add(new DeliveryTimeSlot(secondSlot, date));
        } else if ("13".equals(type)) {
            slots.add(new DeliveryTimeSlot(firstSlot, date));
            slots.add(new DeliveryTimeSlot(secondSlot, date));
            slots.add(new DeliveryTimeSlot(thirdSlot, date));
        }

        return slots;
    }

    /**
     * Removes or swaps the slot that a note blocks. An empty target clears the whole day.
     */
    private void adjustSlots(List<DeliveryTimeSlot> slots, String targetSlot, String resetDate) {
        if (PatchProxy.proxy(new Object[]{slots, targetSlot, resetDate}, this, changeQuickRedirect, false, 15335, new Class[]{List.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (slots.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(targetSlot)) {
            slots.clear();
            return;
        }
        // A lone all-day slot is handled as a whole day. With type "11", all-day is 09:00-21:00; a
        // note with code "2" resolves to firstSlot 09:00-14:00, so the list becomes a single
        // 14:00-18:00 slot. A thirdSlot target leaves the day unchanged.
        if (slots.size() == 1 && allDaySlot.equals(slots.get(0).arrivalInterval)) {
            if (allDaySlot.equals(targetSlot)) {
                slots.clear();
            } else if (firstSlot.equals(targetSlot)) {
                slots.clear();
                slots.add(new DeliveryTimeSlot(secondSlot, resetDate));
            } else if (secondSlot.equals(targetSlot)) {
                slots.clear();
                slots.add(new DeliveryTimeSlot(firstSlot, resetDate));
            }
            return;
        }
        // Otherwise only the first slot whose range equals the target is removed; no match leaves
        // the list as is.
        DeliveryTimeSlot toRemove = null;
        for (DeliveryTimeSlot slot : slots) {
            if (slot.arrivalInterval.equals(targetSlot)) {
                toRemove = slot;
                break;
            }
        }
        if (toRemove != null) {
            slots.remove(toRemove);
        }
    }

    /**
     * Derives the slot type code and the four slot ranges from the first group-one strategy,
     * computed once in the constructor.
     */
    public static class IntervalConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String typeCode;
        private String firstSlot;
        private String secondSlot;
        private String thirdSlot;
        private String allDaySlot;
        private String dateKey;

        IntervalConfig(String date, List<StrategyInfo> strategies) {
            dateKey = date;
            typeCode = findTypeCode(strategies);
            applyType(typeCode);
        }

        String getTypeCode() {
            return typeCode;
        }

        String getFirstSlot() {
            return firstSlot;
        }

        String getSecondSlot() {
            return secondSlot;
        }

        String getAllDaySlot() {
            return allDaySlot;
        }

        String getThirdSlot() {
            return thirdSlot;
        }

        /**
         * Only "11" and "12" differ from the default table: "11" widens all-day to 09:00-21:00 and
         * "12" widens the second slot to 14:00-21:00.
         */
        private void applyType(String type) {
            if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 15336, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("11".equals(type)) {
                firstSlot = "09:00-14:00";
                secondSlot = "14:00-18:00";
                thirdSlot = "18:00-22:00";
                allDaySlot = "09:00-21:00";
            } else if ("12".equals(type)) {
                firstSlot = "09:00-14:00";
                secondSlot = "14:00-21:00";
                thirdSlot = "18:00-22:00";
                allDaySlot = "09:00-18:00";
            } else if ("13".equals(type)) {
                firstSlot = "09:00-14:00";
                secondSlot = "14:00-18:00";
                thirdSlot = "18:00-22:00";
                allDaySlot = "09:00-18:00";
            } else {
                firstSlot = "09:00-14:00";
                secondSlot = "14:00-18:00";
                thirdSlot = "18:00-22:00";
                allDaySlot = "09:00-18:00";
            }
        }

        /**
         * Returns the interval flag of the first strategy for which isStrategyGroupOne is true; a
         * null list, an empty list or no match gives "".
         */
        private String findTypeCode(List<StrategyInfo> strategies) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strategies}, this, changeQuickRedirect, false, 15337, new Class[]{List.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            String result = "";
            if (strategies != null && !strategies.isEmpty()) {
                for (StrategyInfo info : strategies) {
                    if (info.isStrategyGroupOne()) {
                        result = info.getIntervalFlag();
                        break;
                    }
                }
            }
            return result;
        }
    }
}
