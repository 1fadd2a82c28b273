/*
 * Describes one selectable value of a product attribute. To the inherited raw and display value it
 * adds an id, the product code the value maps to, and three string flags where only "1" counts as
 * set. The JSON constructor fills every field from the object except the enabled flag, which it
 * forces to "1". Callers then change the selected and enabled state through setChecked and
 * setEnableCheck and read it through the boolean accessors. The seven strings travel through a
 * Parcel in one fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 商品属性值
 */

public class EigenvalueVO extends CurrentEigenvalueModel implements Parcelable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 属性值id
     */
    public String characterId;
    /**
     * 1：选中, 0：未选中
     */
    public String checkFlag;

    /**
     * 1：可选
     */
    public String isEnableCheck;

    /**
     * 属性对应的商品编码
     */
    public String partNumber;


    /**
     * “1”代表属性改变，切换属性时借用此字段判断图片是否需要更新
     */
    public String imageChangeFlag;


    public EigenvalueVO(JSONObject jo) {
        characterId = getString(jo, "characterId");
        checkFlag = getString(jo, "checkFlag");
        eigenvalue = getString(jo, "eigenvalue");
        eigenvalueDisplay = getString(jo, "eigenvalueDisplay");
        partNumber = getString(jo, "partNumber");
        imageChangeFlag = getString(jo, "imageChangeFlag");
        // This flag is not read from JSON, so every freshly parsed value starts enabled until
        // setEnableCheck changes it.
        isEnableCheck = "1";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11047, new Class[]{}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // A patch result is returned as is; otherwise copying is left to the superclass clone,
        // which the Cloneable marker on this class permits.
        return super.clone();
    }

    public boolean isEnableCheck() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11048, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The comparison puts the constant first, so a null flag reads as not enabled instead of
        // throwing.
        return "1".equals(isEnableCheck);
    }

    public void setEnableCheck(String enableCheck) {
        this.isEnableCheck = enableCheck;
    }

    public boolean isCheck() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11049, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A checkFlag of "0", null or any value other than "1" means not selected.
        return "1".equals(checkFlag);
    }

    public void setChecked(boolean isChecked) {
        if (isChecked) {
            // The flag is stored as the strings "1" and "0", so it keeps the format the JSON
            // constructor reads and isCheck tests.
            this.checkFlag = "1";
        } else {
            this.checkFlag = "0";
        }
    }

    public boolean needImageChangeFlag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11050, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns true only when the flag was parsed or unparcelled as exactly "1", the marker for
        // an attribute switch that needs a new image.
        return "1".equals(imageChangeFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11051, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.characterId);
        dest.writeString(this.checkFlag);
        dest.writeString(this.eigenvalue);
        dest.writeString(this.eigenvalueDisplay);
        dest.writeString(this.partNumber);
        dest.writeString(this.imageChangeFlag);
        // The enabled flag is written last and read last, so a new field has to go into the same
        // position on both sides.
        dest.writeString(this.isEnableCheck);

    }

    public static final Creator<EigenvalueVO> CREATOR = new Creator<EigenvalueVO>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EigenvalueVO createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11052, new Class[]{Parcel.class}, EigenvalueVO.class);
            if (proxyResult.isSupported) {
                return (EigenvalueVO) proxyResult.result;
            }
            return new EigenvalueVO(source);
        }

        @Override
        public EigenvalueVO[] newArray(int size) {
            return new EigenvalueVO[size];
        }
    };

    /**
     * Inherited fields are read here directly, after the implicit no-argument super constructor,
     * not through CurrentEigenvalueModel's Parcel constructor.
     */
    public EigenvalueVO(Parcel in) {
        this.characterId = in.readString();
        this.checkFlag = in.readString();
        this.eigenvalue = in.readString();
        this.eigenvalueDisplay = in.readString();
        this.partNumber = in.readString();
        this.imageChangeFlag = in.readString();
        this.isEnableCheck = in.readString();
    }
}
