/*
 * Holds the attribute options of one product at one shop: two value lists, a combined value list,
 * an item number string and a map keyed by attribute id. All of it is parsed from JSON or restored
 * from a Parcel. After the JSON fields are read, the constructor calls initBDColorsMap, which
 * indexes the two value lists by the eigenvalue of their first entry so a lookup by that value
 * finds the whole list. getEigen builds a one-line text summary from the parsed fields, and
 * getNumColorsKey builds a product-shop key. The Parcel path restores both maps directly instead
 * of rebuilding the index.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品属性值
 */

public class EigenvalueVOModel extends CartBaseModel implements Parcelable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 商品编号
     */
    public String cmmdtyCode;

    /**
     * 门店编码
     */
    public String shopCode;

    /**
     * 属性列表1
     */
    public List<EigenvalueVO> mEigenvalueList1;

    /**
     * 属性列表2
     */
    public List<EigenvalueVO> mEigenvalueList2;

    /**
     * 属性列表
     */
    public List<EigenvalueVO> mEigenvalueList;

    /**
     * 下单时传入对应属性的商品编号集合
     */
    public String itemNO;

    /**
     * 将表头的characterid与值characteridlist存入map集合
     */
    public Map<String, String> characterIdMap;
    /**
     * 以首个属性值为key，存放属性列表1、2
     */
    public Map<String, List<EigenvalueVO>> eigenValueListMap;

    public EigenvalueVOModel(JSONObject jo) {
        cmmdtyCode = getString(jo, "cmmdtyCode");
        itemNO = getString(jo, "itemNO");
        shopCode = getString(jo, "shopCode");
        JSONArray ja1 = getJSONArray(jo, "eigenValueList1");
        // A missing array leaves the list null rather than empty, which is why initBDColorsMap and
        // getEigen check for null.
        if (ja1 != null) {
            mEigenvalueList1 = new ArrayList<EigenvalueVO>();
            for (int i = 0; i < ja1.length(); i++) {
                JSONObject joItem = ja1.optJSONObject(i);
                // Non-object entries come back null from optJSONObject and are skipped, so list
                // positions can differ from the JSON array's.
                if (joItem != null) {
                    EigenvalueVO eigenvalueVO = new EigenvalueVO(joItem);
                    mEigenvalueList1.add(eigenvalueVO);
                }
            }
        }
        JSONArray ja2 = getJSONArray(jo, "eigenValueList2");
        if (ja2 != null) {
            mEigenvalueList2 = new ArrayList<EigenvalueVO>();
            for (int i = 0; i < ja2.length(); i++) {
                JSONObject joItem = ja2.optJSONObject(i);
                if (joItem != null) {
                    EigenvalueVO eigenvalueVO = new EigenvalueVO(joItem);
                    mEigenvalueList2.add(eigenvalueVO);
                }
            }
        }
        JSONArray ja3 = getJSONArray(jo, "eigenvalueVOList");
        if (ja3 != null) {
            mEigenvalueList = new ArrayList<EigenvalueVO>();
            for (int i = 0; i < ja3.length(); i++) {
                JSONObject joItem = ja3.optJSONObject(i);
                if (joItem != null) {
                    EigenvalueVO eigenvalueVO = new EigenvalueVO(joItem);
                    mEigenvalueList.add(eigenvalueVO);
                }
            }
        }

        JSONObject jsonObjectCharacterId = getJSONObject(jo, "characterIdMap");
        if (jsonObjectCharacterId != null) {
            // Each value is stored through toString, so a number 12 becomes "12" and a nested
            // object becomes its JSON text.
            characterIdMap = new HashMap<>();
            try {
                Iterator<String> iterator = jsonObjectCharacterId.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String characterIdVal = jsonObjectCharacterId.get(key).toString();
                    characterIdMap.put(key, characterIdVal);
                }
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
        }
        // 初始化颜色
        initBDColorsMap();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11053, new Class[]{}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return super.clone();
    }

    private void initBDColorsMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11054, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A LinkedHashMap keeps list 1 ahead of list 2 when iterating. If both lists start with
        // the same eigenvalue, the second put replaces list 1: two lists both starting with "Red"
        // leave only {Red: list2}.
        eigenValueListMap = new LinkedHashMap<>();
        if (mEigenvalueList1 != null && !mEigenvalueList1.isEmpty()) {
            eigenValueListMap.put(mEigenvalueList1.get(0).eigenvalue, mEigenvalueList1);
        }
        if (mEigenvalueList2 != null && !mEigenvalueList2.isEmpty()) {
            eigenValueListMap.put(mEigenvalueList2.get(0).eigenvalue, mEigenvalueList2);
        }
    }

    public String getEigen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11055, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each value adds "eigenvalue : display" plus two spaces. The values ("Color","Red") and
        // ("Size","L") give "Color : Red  Size : L  ", and a null list gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (mEigenvalueList != null) {
            for (EigenvalueVO vo : mEigenvalueList) {
                sb.append(vo.eigenvalue).append(" : ").append(vo.eigenvalueDisplay).append("  ");
            }
        }
        return sb.toString();
    }

    /**
     * 获取商品门店对应的彩色key
     */
    public String getNumColorsKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11056, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // String concatenation turns a null part into "null". Codes "100" and "A01" give
        // "100-A01", and a missing shop code gives "100-null".
        return cmmdtyCode + "-" + shopCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 11057, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(cmmdtyCode);
        parcel.writeString(shopCode);
        parcel.writeString(itemNO);
        // writeTypedList relies on EigenvalueVO.writeToParcel for each item, so the reading side
        // must use EigenvalueVO.CREATOR.
        parcel.writeTypedList(mEigenvalueList1);
        parcel.writeTypedList(mEigenvalueList2);
        parcel.writeTypedList(mEigenvalueList);
        parcel.writeMap(characterIdMap);
        // The map's values are lists of EigenvalueVO written through writeMap, so reading them
        // back needs a class loader that can find EigenvalueVO.
        parcel.writeMap(eigenValueListMap);
    }

    public static final Creator<EigenvalueVOModel> CREATOR = new Creator<EigenvalueVOModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EigenvalueVOModel createFromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 11058, new Class[]{Parcel.class}, EigenvalueVOModel.class);
            if (proxyResult.isSupported) {
                return (EigenvalueVOModel) proxyResult.result;
            }
            return new EigenvalueVOModel(parcel);
        }

        @Override
        public EigenvalueVOModel[] newArray(int size) {
            return new EigenvalueVOModel[size];
        }
    };

    /**
     * This constructor does not call initBDColorsMap; eigenValueListMap comes back from the parcel
     * as it was written.
     */
    public EigenvalueVOModel(Parcel parcel) {
        cmmdtyCode = parcel.readString();
        shopCode = parcel.readString();
        itemNO = parcel.readString();
        // same order as writeToParcel: lists first, then maps
        mEigenvalueList1 = parcel.createTypedArrayList(EigenvalueVO.CREATOR);
        mEigenvalueList2 = parcel.createTypedArrayList(EigenvalueVO.CREATOR);
        mEigenvalueList = parcel.createTypedArrayList(EigenvalueVO.CREATOR);
        characterIdMap = parcel.readHashMap(HashMap.class.getClassLoader());
        // readHashMap returns a HashMap, so after a round trip the list-1-before-list-2 iteration
        // order of the original LinkedHashMap is no longer guaranteed.
        eigenValueListMap = parcel.readHashMap(EigenvalueVO.class.getClassLoader());
    }
}
