/*
 * Parses one filter group from a JSON object into a field name, its description and a list of
 * FilterValueModel options. The constructor arguments pick which JSON array supplies the options.
 * With isShowAppAttr set, appFilterValues is used; with isShowAttr set, valuesAttrs is used,
 * falling back to values; in every other case only values is used. Each option prefers its app
 * description over valueDesc for display.
 */
package com.mivaro.mobile.ebuy.search.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterModel implements Serializable {
    private static final long serialVersionUID = -5368549122423513004L;
    public List<FilterValueModel> filterChildList;
    public boolean isMultiSel = true;
    /**
     * code，标识具体的key名称
     */
    public String fieldName;
    /**
     * 父级描述
     */
    public String fieldNameDesc;
    public boolean isShowAttr = false;
    /**
     *是否显示app筛选属性
     */
    public boolean isShowAppAttr;

    /**
     * filterChildList stays null whenever the chosen array is missing or empty, so callers must
     * check it. isMultiSel is never changed here and stays true.
     */
    public FilterModel(JSONObject jsonObject, boolean isShowAttr, boolean isShowAppAttr) {
        fieldName = jsonObject.optString("fieldName", "");
        fieldNameDesc = jsonObject.optString("fieldNameDesc", "");
        // This field takes the JSON key "isShowAppAttr", while the branch below follows the
        // constructor argument of the same name, so the two can differ.
        this.isShowAppAttr = jsonObject.optBoolean("isShowAppAttr");
        if(isShowAppAttr){
            // In this branch isShowAttr keeps its default of false, because the field is only
            // assigned in the other branches.
            JSONArray appFilterValueArr = jsonObject.optJSONArray("appFilterValues");
            if (appFilterValueArr != null && appFilterValueArr.length() > 0) {
                filterChildList = new ArrayList<>();
                int arrlen = appFilterValueArr.length();
                JSONObject valueObject;
                for (int i = 0; i < arrlen; i++) {
                    valueObject = appFilterValueArr.optJSONObject(i);
                    FilterValueModel childFilterModel = new FilterValueModel(valueObject, true);
                    filterChildList.add(childFilterModel);
                }
            }
        }else if (isShowAttr) {
            JSONArray valuesArr = jsonObject.optJSONArray("values");
            JSONArray valueAttrsArr = jsonObject.optJSONArray("valuesAttrs");

            // valuesAttrs wins when it has any entry, and values is read only as a fallback.
            if (valueAttrsArr != null && valueAttrsArr.length() > 0) {
                filterChildList = new ArrayList<>();
                int arrlen = valueAttrsArr.length();
                JSONObject valueObject;
                for (int i = 0; i < arrlen; i++) {
                    valueObject = valueAttrsArr.optJSONObject(i);
                    // Options built from valuesAttrs and appFilterValues pass true, so each of
                    // them also reads appAttrValue.
                    FilterValueModel childFilterModel = new FilterValueModel(valueObject, true);
                    filterChildList.add(childFilterModel);
                }
                // The field records which array was actually used. For example, with the
                // isShowAttr argument true but an empty valuesAttrs, it ends up false.
                this.isShowAttr = true;
            } else {
                if (valuesArr != null && valuesArr.length() > 0) {
                    filterChildList = new ArrayList<>();
                    int arrlen = valuesArr.length();
                    JSONObject valueObject;
                    for (int i = 0; i < arrlen; i++) {
                        valueObject = valuesArr.optJSONObject(i);
                        FilterValueModel childFilterModel = new FilterValueModel(valueObject, false);
                        filterChildList.add(childFilterModel);
                    }
                }
                this.isShowAttr = false;
            }

        } else {
            JSONArray valuesArr = jsonObject.optJSONArray("values");

            if (valuesArr != null && valuesArr.length() > 0) {
                filterChildList = new ArrayList<>();
                int arrlen = valuesArr.length();
                JSONObject valueObject;
                for (int i = 0; i < arrlen; i++) {
                    valueObject = valuesArr.optJSONObject(i);
                    FilterValueModel childFilterModel = new FilterValueModel(valueObject, false);
                    filterChildList.add(childFilterModel);
                }
            }
            this.isShowAttr = false;
        }


    }

    /**
     * Non-static inner class, so each option holds a reference to its enclosing FilterModel.
     */
    public class FilterValueModel implements Serializable {
        /**
         * value，比如 iphone
         */
        public String value;
        /**
         * 这值对应筛选项的文案，用于显示，比如   apple/苹果(iphone)
         */
        public String description;
        public boolean isChecked = false;
        public String appAttrValue;
        /**
         * 是否显示图片 picUrl
         */
        public boolean isCheckPic;
        public String brandLogoUrl;
        /**
         * 图片地址
         */
        public String picUrl;
        public String code;
        /**
         * 筛选项是否选中
         */
        public boolean isSelected;
        public String appDescription;

        public FilterValueModel(JSONObject jsonObject, boolean isShowAppAttr) {
            value = jsonObject.optString("value");
            appDescription = jsonObject.optString("appValueDesc");
            // For example, an empty appValueDesc with valueDesc "apple" shows "apple".
            if(TextUtils.isEmpty(appDescription)){
                description = jsonObject.optString("valueDesc");
            }else {
                description = appDescription;
            }
            // Missing boolean keys read as false, and missing string keys read as empty strings.
            isChecked = jsonObject.optBoolean("checked");
            isCheckPic = jsonObject.optBoolean("checkPic");
            code = jsonObject.optString("valueCode");
            brandLogoUrl = jsonObject.optString("brandLogUrl");
            picUrl = jsonObject.optString("picUrl");
            // When the flag is false, appAttrValue stays null rather than empty.
            if(isShowAppAttr){
                appAttrValue = jsonObject.optString("appAttrValue");
            }
        }
    }

}
