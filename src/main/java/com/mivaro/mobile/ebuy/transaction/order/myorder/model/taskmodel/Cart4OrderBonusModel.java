/*
 * Wraps a bonus-task response: a return code, an error message and a list of ActivityTaskModel
 * entries. The JSON constructor copies the two strings, then parseJson turns each element of the
 * "activityTaskList" array into an ActivityTaskModel. The Parcel constructor and writeToParcel
 * move the same three fields in the same order, handing each list item to ActivityTaskModel's own
 * parcel methods. isExposure is carried by neither path, so it is false after either constructor.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart4OrderBonusModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求结果
     */
    private String retCode;
    /**
     * 错误信息
     */
    private String errMsg;
    /**
     * 活动任务列表
     */
    private List<ActivityTaskModel> activityTaskList;
    /**
     * 曝光
     */
    public boolean isExposure;

    public Cart4OrderBonusModel(JSONObject json) {
        this.retCode = json.optString("retCode");
        this.errMsg = json.optString("errMsg");
        // parseJson runs after retCode and errMsg are set, and it is the only place the JSON
        // constructor fills activityTaskList.
        parseJson(json);
    }

    private void parseJson(JSONObject json) {
        // If the proxy reports support, activityTaskList is not assigned here and stays null.
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 13215, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is created before the array is read, so a response without "activityTaskList"
        // yields an empty list rather than null. For example, {"retCode":"0"} gives retCode "0",
        // errMsg "" and zero tasks.
        activityTaskList = new ArrayList<>();
        JSONArray array = json.optJSONArray("activityTaskList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Elements keep their array order, so index i in the JSON is index i in the list.
                JSONObject jsonObject = array.optJSONObject(i);
                ActivityTaskModel model = new ActivityTaskModel(jsonObject);
                activityTaskList.add(model);
            }
        }
    }

    public Cart4OrderBonusModel(Parcel in) {
        this.retCode = in.readString();
        this.errMsg = in.readString();
        // createTypedArrayList reads the count and items written by writeTypedList, using
        // ActivityTaskModel.CREATOR for each item.
        this.activityTaskList = in.createTypedArrayList(ActivityTaskModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13216, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(retCode);
        dest.writeString(errMsg);
        // A null list is written as a null marker and reads back as null.
        dest.writeTypedList(activityTaskList);
    }

    public static final Parcelable.Creator<Cart4OrderBonusModel> CREATOR = new Parcelable.Creator<Cart4OrderBonusModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Cart4OrderBonusModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 13217, new Class[]{Parcel.class}, Cart4OrderBonusModel.class);
            if (result.isSupported) {
                return (Cart4OrderBonusModel) result.result;
            }
            return new Cart4OrderBonusModel(in);
        }

        @Override
        public Cart4OrderBonusModel[] newArray(int size) {
            return new Cart4OrderBonusModel[size];
        }
    };

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public List<ActivityTaskModel> getActivityTaskList() {
        return activityTaskList;
    }

    public void setActivityTaskList(List<ActivityTaskModel> activityTaskList) {
        this.activityTaskList = activityTaskList;
    }
}
