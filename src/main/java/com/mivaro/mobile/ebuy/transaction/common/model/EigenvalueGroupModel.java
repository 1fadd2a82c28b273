/*
 * Groups the values of one attribute under the attribute's name and sort value. The JSON
 * constructor wraps each object in the characters array as an EigenvalueVONew tagged with the
 * group's characterName. The Parcel path writes and reads name, order and list in that fixed
 * order, restoring the items through EigenvalueVONew.CREATOR.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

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
 * 商品属性值显示
 */

public class EigenvalueGroupModel extends CartBaseModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 属性名称
     */
    public String characterName;

    /**
     * 排序值
     */
    public String dimeOrder;

    /**
     * 属性值集合
     */
    public List<EigenvalueVONew> characters = new ArrayList<EigenvalueVONew>();

    public EigenvalueGroupModel(JSONObject jo) {
        characterName = getString(jo, "characterName");
        dimeOrder = getString(jo, "dimeOrder");
        JSONArray ja = getJSONArray(jo, "characters");
        if (ja != null) {
            int len = ja.length();
            for (int i = 0; i < len; i++) {
                // optJSONObject gives null for entries that are not objects, so such entries are
                // skipped instead of failing the whole parse.
                JSONObject joItem = ja.optJSONObject(i);
                if (joItem != null) {
                    // characterName is assigned before the loop, so every item is created with its
                    // group's name.
                    EigenvalueVONew eigenvalueModel = new EigenvalueVONew(joItem, characterName);
                    characters.add(eigenvalueModel);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11045, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.characterName);
        dest.writeString(this.dimeOrder);
        // The list goes last, after the two strings, and the Parcel constructor must read it in
        // that position with EigenvalueVONew.CREATOR.
        dest.writeTypedList(this.characters);
    }

    public static final Creator<EigenvalueGroupModel> CREATOR = new Creator<EigenvalueGroupModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EigenvalueGroupModel createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11046, new Class[]{Parcel.class}, EigenvalueGroupModel.class);
            if (proxyResult.isSupported) {
                return (EigenvalueGroupModel) proxyResult.result;
            }
            return new EigenvalueGroupModel(source);
        }

        @Override
        public EigenvalueGroupModel[] newArray(int size) {
            return new EigenvalueGroupModel[size];
        }
    };

    public EigenvalueGroupModel(Parcel in) {
        this.characterName = in.readString();
        this.dimeOrder = in.readString();
        this.characters = in.createTypedArrayList(EigenvalueVONew.CREATOR);
    }
}
