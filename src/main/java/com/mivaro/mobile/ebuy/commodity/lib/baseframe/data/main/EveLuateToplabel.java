/*
 * Parcelable holder for one evaluation label: id, name, count, description and an extra text.
 * writeToParcel writes five values, in the order int, string, int, string, string. The public
 * Parcel constructor reads them back in that order, and the CREATOR reaches that constructor
 * through readFromParcel.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EveLuateToplabel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int labelId;
    private String labelName;	//标签名称
    private int labelCount;		//评价条数
    private String labelDesc;	//标签描述
    /**
     * Has no accessors and only moves through the parcel.
     */
    private String labelExtra;

    /**
     * Declared because the Parcel constructor below would otherwise remove the implicit no-arg
     * constructor.
     */
    public EveLuateToplabel() {
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public String getLabelDesc() {
        return labelDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5194, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions must match the Parcel constructor below: labelId comes first as an int and
        // labelExtra last.
        dest.writeInt(labelId);
        dest.writeString(labelName);
        dest.writeInt(labelCount);
        dest.writeString(labelDesc);
        dest.writeString(labelExtra);
    }

    /**
     * createFromParcel goes through readFromParcel, so the patch guard there can replace how
     * labels are rebuilt.
     */
    public final static  Parcelable.Creator<EveLuateToplabel> CREATOR = new Parcelable.Creator<EveLuateToplabel>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        public EveLuateToplabel createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public EveLuateToplabel readFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5195, new Class[]{Parcel.class}, EveLuateToplabel.class);
            if (result.isSupported) {
                return (EveLuateToplabel) result.result;
            }
            return new EveLuateToplabel(source);
        }

        @Override
        public EveLuateToplabel[] newArray(int size) {
            return arrayOf(size);
        }
        public EveLuateToplabel[] arrayOf(int size) {
            return new EveLuateToplabel[size];
        }

    };

    /**
     * Public, so code holding a Parcel positioned at a written label can build one without the
     * CREATOR; a Parcel at any other position yields shifted values.
     */
    public EveLuateToplabel(Parcel source) {
        labelId = source.readInt();
        labelName =source.readString();
        labelCount =source.readInt();
        labelDesc = source.readString();
        labelExtra =source.readString();
    }
}
