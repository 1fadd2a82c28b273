/*
 * Holds one activity task entry, built from a JSON object or rebuilt from a Parcel. The entry has
 * a name, type, description, link, picture link, button text and sort key. The JSON constructor
 * and the Parcel constructor fill the same seven string fields. writeToParcel writes them in the
 * order the Parcel constructor reads them, so those two methods must change together.
 * Cart4OrderBonusModel builds a list of these from its "activityTaskList" array and moves them
 * through parcels with CREATOR.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ActivityTaskModel implements Parcelable {
    /**
     * Static handle passed to PatchProxy.proxy in writeToParcel; when that call reports
     * isSupported, the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 活动名称
     */
    private String activityName;
    /**
     * 活动类型
     */
    private String activityType;
    /**
     * 活动描述
     */
    private String activityDesc;
    /**
     * 活动Url
     */
    private String activityUrl;
    /**
     * 活动图片Url
     */
    private String activityPicUrl;
    /**
     * 活动按钮文字
     */
    private String activityBtnName;
    /**
     * 排序
     */
    private String sort;
    /**
     * 曝光
     */
    public boolean isExposure;

    /**
     * json must be non-null. Absent keys become empty strings because optString returns "" for
     * them. isExposure is not set here, so it starts false.
     */
    public ActivityTaskModel(JSONObject json) {
        this.activityName = json.optString("activityName");
        this.activityType = json.optString("activityType");
        this.activityDesc = json.optString("activityDesc");
        this.activityUrl = json.optString("activityUrl");
        this.activityPicUrl = json.optString("activityPicUrl");
        this.activityBtnName = json.optString("activityBtnName");
        this.sort = json.optString("sort");
    }

    /**
     * Reads the seven strings in the exact order writeToParcel writes them. Reading one out of
     * place shifts every later field; for example, swapping the first two reads would put the type
     * into activityName.
     */
    public ActivityTaskModel(Parcel in) {
        this.activityName = in.readString();
        this.activityType = in.readString();
        this.activityDesc = in.readString();
        this.activityUrl = in.readString();
        this.activityPicUrl = in.readString();
        this.activityBtnName = in.readString();
        this.sort = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, this method returns before writing any
        // field.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13213, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This order defines the parcel layout read back by the Parcel constructor. isExposure is
        // not written, so a copy rebuilt from a parcel comes back with it false.
        dest.writeString(activityName);
        dest.writeString(activityType);
        dest.writeString(activityDesc);
        dest.writeString(activityUrl);
        dest.writeString(activityPicUrl);
        dest.writeString(activityBtnName);
        dest.writeString(sort);
    }

    public static final Parcelable.Creator<ActivityTaskModel> CREATOR = new Parcelable.Creator<ActivityTaskModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ActivityTaskModel createFromParcel(Parcel in) {
            // If PatchProxy supplies a result, that object is returned as is; otherwise the Parcel
            // constructor reads the fields.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 13214, new Class[]{Parcel.class}, ActivityTaskModel.class);
            if (result.isSupported) {
                return (ActivityTaskModel) result.result;
            }
            return new ActivityTaskModel(in);
        }

        @Override
        public ActivityTaskModel[] newArray(int size) {
            // Returns an array of nulls sized for the Parcel machinery to fill.
            return new ActivityTaskModel[size];
        }
    };

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getActivityBtnName() {
        return activityBtnName;
    }

    public void setActivityBtnName(String activityBtnName) {
        this.activityBtnName = activityBtnName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getActivityPicUrl() {
        return activityPicUrl;
    }

    public void setActivityPicUrl(String activityPicUrl) {
        this.activityPicUrl = activityPicUrl;
    }
}
