/*
 * Holds one order's review data: its ids, its submit time and a list of OrderReviewDetailModel
 * items, built either from JSON or from a Parcel. The JSON constructor parses each object in
 * orderItemList through OrderReviewDetailModel's JSON constructor. Parcelling moves the list with
 * that class's CREATOR, so both classes must keep their parcel layouts in step.
 */
package com.mivaro.mobile.bean.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单评价详情 订单对象
 */
public class OrderReviewInfoModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderId;
    private String omsOrderId;
    private String submitTime;
    private List<OrderReviewDetailModel> orderItemList;

    /**
     * The list is created before parsing, so a JSON-built model never has a null item list.
     * Entries that are not objects are dropped; for example [{...}, 3, {...}] gives two items.
     */
    public OrderReviewInfoModel(JSONObject jsonObject) {
        orderId = jsonObject.optString("orderId");
        omsOrderId = jsonObject.optString("omsOrderId");
        submitTime = jsonObject.optString("submitTime");
        orderItemList = new ArrayList<OrderReviewDetailModel>();
        JSONArray orderArray = jsonObject.optJSONArray("orderItemList") ;
        if (null != orderArray && orderArray.length() > 0) {
            JSONObject object ;
            for (int i =0 ; i < orderArray.length(); i++) {
                object = orderArray.optJSONObject(i);
                if (null != object)
                    orderItemList.add(new OrderReviewDetailModel(object));
            }
        }
    }

    private OrderReviewInfoModel(Parcel in) {
        orderId = in.readString();
        omsOrderId = in.readString();
        submitTime = in.readString();
        // Must mirror writeToParcel: three strings, then the typed list read back through
        // OrderReviewDetailModel.CREATOR.
        orderItemList = in.createTypedArrayList(OrderReviewDetailModel.CREATOR);
    }

    public static final Creator<OrderReviewInfoModel> CREATOR = new Creator<OrderReviewInfoModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OrderReviewInfoModel createFromParcel(Parcel in) {
            // Robust hook: a supported patch result replaces normal construction.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 2025, new Class[]{Parcel.class}, OrderReviewInfoModel.class);
            if (result.isSupported) {
                return (OrderReviewInfoModel) result.result;
            }
            return new OrderReviewInfoModel(in);
        }

        @Override
        public OrderReviewInfoModel[] newArray(int size) {
            return new OrderReviewInfoModel[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    /**
     * Returns the stored list itself, so changes made by callers alter this model and whatever is
     * parcelled later.
     */
    public List<OrderReviewDetailModel> getOrderItemList() {
        return orderItemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 2024, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(orderId);
        dest.writeString(omsOrderId);
        dest.writeString(submitTime);
        // writeTypedList pairs with createTypedArrayList in the Parcel constructor; both rely on
        // OrderReviewDetailModel writing and reading its fields symmetrically.
        dest.writeTypedList(orderItemList);
    }
}
