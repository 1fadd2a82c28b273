/*
 * Carries a single image id as a Parcelable so it can travel between Android components.
 * writeToParcel and the private Parcel constructor must write and read the same field in the same
 * order, and the platform rebuilds the object through CREATOR.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description :  验证码图片的id 类，需要传递Parcelable类型
 */

public class VerifyImageBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int imageId;

    public int getImageId() {
        return imageId;
    }

    /**
     * Returns this so that creation and setting can be chained, as in new
     * VerifyImageBean().setImageId(5).
     */
    public VerifyImageBean setImageId(int imageId) {
        this.imageId = imageId;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Robust patch hook: if an installed patch reports isSupported, it has handled the call
        // and the body is skipped.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 11665, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(this.imageId);
    }


    public VerifyImageBean() {
    }

    private VerifyImageBean(Parcel in) {
        this.imageId = in.readInt();
    }

    /**
     * Parcelable requires this field; createFromParcel reads the int back through the private
     * constructor.
     */
    public static final Creator<VerifyImageBean> CREATOR = new Creator<VerifyImageBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public VerifyImageBean createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11666, new Class[]{Parcel.class}, VerifyImageBean.class);
            if (result.isSupported) {
                return (VerifyImageBean) result.result;
            }
            return new VerifyImageBean(source);
        }

        @Override
        public VerifyImageBean[] newArray(int size) {
            return new VerifyImageBean[size];
        }
    };
}
