/*
 * Parses a product's feature-value response from JSON into maps and lists, then flattens the two
 * code maps into characterMapAll, which feeds the price-query lists. The JSON constructor fills
 * characterMap1, characterMap2, currentEigenValues, eigenValueList and eigenValueMap, and must
 * finish with initCharacterMapAll, because getCharacterMapValue and getCharacterMapValueForJS read
 * only characterMapAll. isParentCodeProduct decides, for each value of characterMap1, whether that
 * value expands through characterMap2. The parcel form carries characterMap1, the two codes and
 * the two lists, so the other three maps come back empty from a parcel. Each public method first
 * offers its call to PatchProxy and returns the patched result when isSupported is set.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description：商品特征值类
 */
public class EigenvalueVOModelNew extends CartBaseModel implements Parcelable {
    /**
     * Patch lookup handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 变动商品的特征码 map，（key: 商品编码  value:  特征码）
     *
     */
    public Map<String, String> characterMap1 = new HashMap<>();


    /**
     * 特征值组信息
     */
    public List<EigenvalueGroupModel> eigenValueList = new ArrayList<>();
    /**
     * 用于记录characterMap2
     */
    public Map<String, Map<String, String>> characterMap2 = new HashMap<>();

    /**
     * Feature-value groups keyed by parent commodity code, with at most two groups per code as
     * parsed by the JSON constructor; read through getEigenvalueGroupList.
     */
    public Map<String, List<EigenvalueGroupModel>> eigenValueMap = new HashMap<>();

    /**
     * 商品主特征值
     */
    public List<CurrentEigenvalueModel> currentEigenValues = new ArrayList<>();

    /**
     *@Description characterMap1、characterMap2合成的map
     */
    public Map<String, String> characterMapAll = new HashMap<>();
    /**
     * Commodity and shop codes parsed from the JSON, later joined by getNumColorsKey.
     */
    public String cmmdtyCode;
    public String shopCode;

    /**
     * 判断characterMap2中是否存在该父商品编码对应的非空子商品map
     *
     * @param parentCode 父商品编码
     * @return true 组合商品或者换购商品
     */
    public boolean isParentCodeProduct(String parentCode) {
        // Hot-patch hook: when an installed patch supports this method, its result replaces the
        // body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parentCode}, this, changeQuickRedirect, false, 11060, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A code counts as a parent only if characterMap2 holds a non-empty sub-map for it, so
        // {"P":{}} gives false for "P".
        return null != characterMap2 && null != characterMap2.get(parentCode) && !characterMap2.get(parentCode).isEmpty();
    }

    public Map<String, String> getSubCodeMap(String parentCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parentCode}, this, changeQuickRedirect, false, 11061, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Returns null, not an empty map, both for unknown codes and for codes whose sub-map is
        // empty.
        if (isParentCodeProduct(parentCode)) {
            return characterMap2.get(parentCode);
        }
        return null;
    }

    public List<EigenvalueGroupModel> getEigenvalueGroupList(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 11062, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (eigenValueMap != null) {
            // Null when the code has no entry; otherwise the list holds at most two groups.
            return eigenValueMap.get(code);
        }
        return null;
    }

    /**
     *@Description 合并characterMap1、characterMap2，生成characterMapAll
     */
    private void initCharacterMapAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so that a repeat call rebuilds from the current maps instead of keeping
        // stale keys.
        characterMapAll.clear();
        if (characterMap1 != null && !characterMap1.isEmpty()) {
            Set<String> key1Set = characterMap1.keySet();
            for (String key1 : key1Set) {
                String value1 = characterMap1.get(key1);
                //组合商品
                if (isParentCodeProduct(value1)) {
                    Map<String, String> subMap = characterMap2.get(value1);
                    if (subMap != null) {
                        Set<String> key2Set = subMap.keySet();
                        for (String key2 : key2Set) {
                            String value2 = subMap.get(key2);
                            // Keys are concatenated, so two pairs whose joined keys are equal
                            // share one entry, and the later iteration wins.
                            characterMapAll.put(key1 + key2, value2);
                        }
                    }

                } else {
                    //普通商品
                    characterMapAll.put(key1, value1);
                }
            }
        }

    }

    /**
     * 获取主特征值描述，各特征值之间以两个空格分隔
     * 例如：20G  湖光山色
     */
    public String getCurrentEigenvalueDisplay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11063, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder strEigen = new StringBuilder();
        // index counts the appended items so the separator is skipped after the last one:
        // ["20G","湖光山色"] gives "20G  湖光山色" with no trailing spaces, and an empty or null list
        // gives "".
        int index = 0;
        if (currentEigenValues != null) {
            for (CurrentEigenvalueModel eigen : currentEigenValues) {
                strEigen.append(eigen.eigenvalueDisplay);
                index++;
                if (index == currentEigenValues.size()) {
                    break;
                }
                strEigen.append("  ");
            }
        }
        return strEigen.toString();
    }
    
    public String getEigenvalueDisplayForCart2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11064, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike getCurrentEigenvalueDisplay, every item is followed by two spaces, so one item
        // with eigenvalue "a" and display "b" gives "a : b  ".
        StringBuilder strEigen = new StringBuilder();
        if (currentEigenValues != null) {
            for (CurrentEigenvalueModel eigen : currentEigenValues) {
              strEigen.append(eigen.eigenvalue);
              strEigen.append(" : ");
              strEigen.append(eigen.eigenvalueDisplay);
              strEigen.append("  ");
            }
        }
        return strEigen.toString();
    }

    /**
     *@Description 获取所有商品的用|分割后的字符串list
     * @param topCmmdtyCode 最顶层的商品编码
     */
    public List<String> getCharacterMapValue(String topCmmdtyCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{topCmmdtyCode}, this, changeQuickRedirect, false, 11065, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Built from characterMapAll, so it stays empty until initCharacterMapAll has run; the
        // order follows HashMap iteration and is not stable.
        List<String> valueList = new ArrayList<>();
        if (characterMapAll != null && !characterMapAll.isEmpty()) {
            Set<String> key1Set = characterMapAll.keySet();
            for (String key1 : key1Set) {
                String value1 = characterMapAll.get(key1);
                // Only the values are used, not the keys: value "c1" with topCmmdtyCode "T" gives
                // "c1|T".
                String text = value1 + "|" + topCmmdtyCode;
                valueList.add(text);
            }
        }
        return valueList;
    }

    /**
     * 该方法先给js调用
     */
    public List<Cart1QueryPriceModel> getCharacterMapValueForJS(String topCmmdtyCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{topCmmdtyCode}, this, changeQuickRedirect, false, 11066, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Same source and order as getCharacterMapValue, but each entry becomes a model carrying
        // the commodity code, with the top code as its biz code, instead of a joined string.
        List<Cart1QueryPriceModel> valueList = new ArrayList<>();
        if (characterMapAll != null && !characterMapAll.isEmpty()) {
            Set<String> key1Set = characterMapAll.keySet();
            for (String key1 : key1Set) {
                String value1 = characterMapAll.get(key1);
                Cart1QueryPriceModel itemModel = new Cart1QueryPriceModel();
                itemModel.setCmmdtyCode(value1);
                itemModel.setBizCode(topCmmdtyCode);
                valueList.add(itemModel);
            }
        }

        return valueList;
    }


    public boolean eigenValueListIsEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11067, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Looks only at the parsed eigenValueList, not at eigenValueMap.
        return eigenValueList == null || eigenValueList.isEmpty();
    }

    /**
     * 返回 商品编码-店铺编码 形式的键值
     */
    public String getNumColorsKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11068, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null fields are written as the text "null", so code "123" with no shop gives "123-null".
        return (cmmdtyCode + "-" + shopCode);
    }


    /**
     * 从接口返回的json中解析特征值信息
     */
    public EigenvalueVOModelNew(JSONObject jsonObject) {
        // The five parse steps below are independent of each other; only initCharacterMapAll at
        // the end depends on the two code maps being filled.
        this.shopCode = getString(jsonObject, "shopCode");
        this.cmmdtyCode = getString(jsonObject, "cmmdtyCode");
        // 1.解析 characterMap1
        JSONObject characterMap1Json = getJSONObject(jsonObject, "characterMap1");
        if (characterMap1Json != null) {
            Iterator<String> iterator = characterMap1Json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = "";
                Object valueObject = characterMap1Json.opt(key);
                // Only string values are kept: numbers or nested objects leave value empty, and
                // empty values are skipped, so this path adds no empty entries.
                if (valueObject instanceof String) {
                    value = (String) valueObject;
                }
                if (!TextUtils.isEmpty(value)) {
                    this.characterMap1.put(key, value);
                }
            }
        }

        // 2.解析 characterMap2
        JSONObject characterMap2Json = getJSONObject(jsonObject, "characterMap2");
        if (characterMap2Json != null) {
            Iterator<String> iterator = characterMap2Json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // 解析data下的子model
                JSONObject value = getJSONObject(characterMap2Json, key);
                if (value != null) {
                    Map<String, String> subValue = new HashMap<>();
                    Iterator<String> subIterator = value.keys();
                    while (subIterator.hasNext()) {
                        String subKey = subIterator.next();
                        String subValueString = getString(value, subKey);
                        if (!TextUtils.isEmpty(subValueString)) {
                            subValue.put(subKey, subValueString);
                        }
                    }
                    this.characterMap2.put(key, subValue);
                }
            }
        }

        // 3.主特征值
        JSONArray currentEigenValuesArray = getJSONArray(jsonObject, "currentEigenValues");
        if (currentEigenValuesArray != null) {
            int length = currentEigenValuesArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject subObject = currentEigenValuesArray.optJSONObject(i);
                if (subObject != null) {
                    this.currentEigenValues.add(new CurrentEigenvalueModel(subObject));
                }
            }
        }

        // 4.解析eigenValueList，最多取前两组
        JSONArray eigenValueListArray = getJSONArray(jsonObject, "eigenValueList");
        if (eigenValueListArray != null) {
            int length = eigenValueListArray.length();
            for (int i = 0; i < length; i++) {
                // Stops after two groups, so indexes 0 and 1 are the only ones parsed.
                if (i == 2) {
                    break;
                }
                JSONObject eigenValueJsonObject = eigenValueListArray.optJSONObject(i);
                if (eigenValueJsonObject != null) {
                    eigenValueList.add(new EigenvalueGroupModel(eigenValueJsonObject));
                }
            }
        }

        //5.解析eigenValueMap
        JSONObject eigenValueMapJson = getJSONObject(jsonObject, "eigenValueMap");
        if (eigenValueMapJson != null) {
            Iterator<String> iterator = eigenValueMapJson.keys();
            while (iterator.hasNext()) {
                String parentCode = iterator.next();

                JSONArray eigenValueMapArray = getJSONArray(eigenValueMapJson, parentCode);
                if (eigenValueMapArray != null) {
                    List<EigenvalueGroupModel> eigenValueGroupModelList = new ArrayList<>();

                    // The same two-group cap as eigenValueList, applied separately for each parent
                    // code.
                    for (int j = 0; j < eigenValueMapArray.length(); j++) {
                        if (j == 2) {
                            break;
                        }
                        JSONObject eigenValueJsonObject = getJSONObject(eigenValueMapArray, j);
                        EigenvalueGroupModel eigenvalueGroupModel = new EigenvalueGroupModel(eigenValueJsonObject);

                        eigenValueGroupModelList.add(eigenvalueGroupModel);
                    }
                    eigenValueMap.put(parentCode, eigenValueGroupModelList);
                }
            }
        }

        // Must run after both code maps are filled; the JSON constructor is the only place in this
        // class that calls it.
        initCharacterMapAll();
    }

    public EigenvalueVOModelNew(Parcel in) {
        // Reads in exactly the order writeToParcel writes: map size, key/value pairs, cmmdtyCode,
        // the two typed lists, then shopCode. characterMap2, eigenValueMap and characterMapAll
        // keep their empty initial values.
        int characterMap1Size = in.readInt();
        characterMap1 = new HashMap<String, String>(characterMap1Size);
        for (int i = 0; i < characterMap1Size; i++) {
            String key = in.readString();
            String value = in.readString();
            characterMap1.put(key, value);
        }
        this.cmmdtyCode = in.readString();
        this.currentEigenValues = in.createTypedArrayList(CurrentEigenvalueModel.CREATOR);
        this.eigenValueList = in.createTypedArrayList(EigenvalueGroupModel.CREATOR);
        this.shopCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11069, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The size goes first so that the reader knows how many key/value pairs follow.
        dest.writeInt(characterMap1.size());
        for (Map.Entry<String, String> entry : characterMap1.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(this.cmmdtyCode);
        dest.writeTypedList(this.currentEigenValues);
        dest.writeTypedList(this.eigenValueList);
        dest.writeString(this.shopCode);
    }

    public static final Creator<EigenvalueVOModelNew> CREATOR = new Creator<EigenvalueVOModelNew>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EigenvalueVOModelNew createFromParcel(Parcel in) {
            // Sends the parcel through the same patch hook before falling back to the Parcel
            // constructor.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 11070, new Class[]{Parcel.class}, EigenvalueVOModelNew.class);
            if (result.isSupported) {
                return (EigenvalueVOModelNew) result.result;
            }
            return new EigenvalueVOModelNew(in);
        }

        @Override
        public EigenvalueVOModelNew[] newArray(int size) {
            return new EigenvalueVOModelNew[size];
        }
    };
}
