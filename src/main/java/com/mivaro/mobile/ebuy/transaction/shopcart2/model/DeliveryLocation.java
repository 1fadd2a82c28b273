/*
 * Parses a delivery-location response into the candidate stores and the destination point. The
 * store entries and the destination are inner classes, so they read their fields through the
 * enclosing instance's readString, and they can only be created together with a DeliveryLocation.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配送地址信息
 */
public class DeliveryLocation extends BaseModel2 {

    /**
     * Initialised at declaration, so it is empty rather than null when storeList is absent.
     */
    public List<ShopLocation> storeList = new ArrayList<>();

    /**
     * Null when the response has no poi object; callers must check before reading its coordinates.
     */
    public DestLocation destination;

    public DeliveryLocation(JSONObject obj) {
        // 门店信息
        JSONArray array = readArray(obj, "storeList");
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                // Elements that are not objects are skipped.
                JSONObject itemObj = array.optJSONObject(i);
                if (itemObj != null) {
                    ShopLocation item = new ShopLocation(itemObj);
                    storeList.add(item);
                }
            }
        }

        // 收货地址
        JSONObject addrObj = readObject(obj, "poi");
        if (addrObj != null) {
            destination = new DestLocation(addrObj);
        }
    }


    // 店铺地址信息
    public class ShopLocation {

        public String storeCode;// 门店编码
        public String merchantCode;// 合作商家编码
        public String lng; // 经度
        public String lat; // 纬度
        // 门店业态
        public String storeFormat;
        // 是否默认门店 1是
        public String defaultFlag;

        public ShopLocation(JSONObject obj) {
            storeCode = readString(obj, "storeCode");
            merchantCode = readString(obj, "merchantCode");
            // Coordinates stay strings as sent and come from the locLng and locLat keys.
            lng = readString(obj, "locLng");
            lat = readString(obj, "locLat");
            storeFormat = readString(obj, "storeFormat");
            defaultFlag = readString(obj, "defaultFlag");
        }
    }

    public class DestLocation {
        public String lng; // 经度
        public String lat; // 纬度

        public DestLocation(JSONObject obj) {
            lng = readString(obj, "locLng");
            lat = readString(obj, "locLat");
        }
    }
}
