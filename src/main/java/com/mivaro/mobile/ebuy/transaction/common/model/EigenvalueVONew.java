/*
 * Holds one selectable feature value inside a named group, built from JSON or from a Parcel.
 * checkFlag and isEnableCheck are strings in which "1" means true, read by isChecked and
 * isEnableCheck. checkedByModify starts from isChecked and can then be changed on its own to track
 * a changed selection. writeToParcel and the Parcel constructor must handle the nine fields in the
 * same order.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class EigenvalueVONew extends CartBaseModel implements Parcelable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String eigenvalueGroupName;
    /**
     * 	特征值分组ID
     */
    public String characterId;
    /**
     * 	特征值选中标志
     * 1：选中
     */
    public String checkFlag;
    /**
     * 是否经修改后选中
     */
    public boolean checkedByModify;
    /**
     * 	特征纬度取值顺序
     */
    public String dimeValueOrder;
    /**
     * 	特征值显示名称
     */
    public String eigenvalueDisplay;
    /**
     * 	特征值组合零件号
     */
    public String partNumber;
    /**
     * 1：可点
     */
    public String isEnableCheck;

    /**
     * 跳转url
     */
    public String productUrl;

    /**
     * 特征值是否被选中
     */
    public boolean isChecked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11071, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact string "1" counts; null, "0" or any other text means unchecked.
        return "1".equals(checkFlag);
    }

    public EigenvalueVONew(JSONObject jsonObject, String eigenvalueGroupName) {
        this.eigenvalueGroupName = eigenvalueGroupName;
        this.characterId = getString(jsonObject, "characterId");
        this.checkFlag = getString(jsonObject, "checkFlag");
        this.dimeValueOrder = getString(jsonObject, "dimeValueOrder");
        this.eigenvalueDisplay = getString(jsonObject, "eigenvalueDisplay");
        this.partNumber = getString(jsonObject, "partNumber");
        // Every value built from JSON starts enabled whatever the response says, and only
        // setEnableCheck changes it later; productUrl is not read here and stays null.
        this.isEnableCheck = "1";
        // Depends on checkFlag, which is read above, so this line must stay after it.
        this.checkedByModify = isChecked();
    }

    public boolean isCheckedByModify() {
        return checkedByModify;
    }

    public void setCheckedByModify(boolean checkedByModify) {
        this.checkedByModify = checkedByModify;
    }

    public boolean isEnableCheck() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11072, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return  "1".equals(isEnableCheck);
    }

    public void setEnableCheck(String enableCheck) {
        isEnableCheck = enableCheck;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11073, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Delegates to super.clone() after the patch hook; the class declares Cloneable for this
        // call.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11074, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.eigenvalueGroupName);
        dest.writeString(this.characterId);
        dest.writeString(this.checkFlag);
        // The flag travels as byte 1 or 0, and the Parcel constructor reads any non-zero byte as
        // true.
        dest.writeByte((byte) (this.checkedByModify ? 1 : 0));
        dest.writeString(this.dimeValueOrder);
        dest.writeString(this.eigenvalueDisplay);
        dest.writeString(this.partNumber);
        dest.writeString(this.isEnableCheck);
        dest.writeString(this.productUrl);
    }

    /**
     * The field order mirrors writeToParcel; changing one side without the other shifts every
     * field that follows.
     */
    public EigenvalueVONew(Parcel in) {
        this.eigenvalueGroupName = in.readString();
        this.characterId = in.readString();
        this.checkFlag = in.readString();
        this.checkedByModify = in.readByte() != 0;
        this.dimeValueOrder = in.readString();
        this.eigenvalueDisplay = in.readString();
        this.partNumber = in.readString();
        this.isEnableCheck = in.readString();
        this.productUrl = in.readString();
    }

    public static final Creator<EigenvalueVONew> CREATOR = new Creator<EigenvalueVONew>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EigenvalueVONew createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11075, new Class[]{Parcel.class}, EigenvalueVONew.class);
            if (result.isSupported) {
                return (EigenvalueVONew) result.result;
            }
            return new EigenvalueVONew(source);
        }

        @Override
        public EigenvalueVONew[] newArray(int size) {
            return new EigenvalueVONew[size];
        }
    };
}
