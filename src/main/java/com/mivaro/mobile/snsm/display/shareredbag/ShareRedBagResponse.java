/*
 * Turns the share reply's JSON into a tree of plain holders: the response, its data, the item and
 * main-picture blocks, the picture info and a list of picture items. Each constructor swaps a null
 * object for an empty one and reads every string with optString, so missing keys become empty
 * strings and every nested holder is always created. Callers can therefore chain getters such as
 * getData().getMainPicture().getMainPictureInfo().getPictureList() without null checks. Most
 * fields are parsed but have no getter, so they stay inside their holders.
 */
package com.mivaro.mobile.snsm.display.shareredbag;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 红包分享接口返回
 */
public class ShareRedBagResponse {

    public static ChangeQuickRedirect changeQuickRedirect;
    //状态值
    private String code;
    //数据
    private ShareRedBagData data;

    public ShareRedBagResponse(JSONObject json) {

        // A null reply still yields a usable object with an empty code and an empty data tree.
        if (json == null) {
            json = new JSONObject();
        }

        // Stored without a getter. ShareCommandTask checks the code before it builds this object.
        code = json.optString("code");
        // Always constructed, even when data is missing, so getData never returns null.
        data = new ShareRedBagData(json.optJSONObject("data"));
    }


    public ShareRedBagData getData() {
        return data;
    }


    public static class ShareRedBagData {

        public static ChangeQuickRedirect changeQuickRedirect;
        //路由跳转地址
        private String routeUrl;
        //商品展示名称、商品名称
        private ItemInfo itemInfo;
        //主图信息
        private MainPicture mainPicture;


        public ShareRedBagData(JSONObject json) {
            if (json == null) {
                json = new JSONObject();
            }
            routeUrl = json.optString("routeUrl");
            itemInfo = new ItemInfo(json.optJSONObject("itemInfo"));
            mainPicture = new MainPicture(json.optJSONObject("mainPicture"));
        }


        public String getRouteUrl() {
            return routeUrl;
        }

        public ItemInfo getItemInfo() {
            return itemInfo;
        }

        public MainPicture getMainPicture() {
            return mainPicture;
        }


        public static class ItemInfo {
            public static ChangeQuickRedirect changeQuickRedirect;
            //商品展示名称
            private String itemDisplayName;
            //商品编码
            private String partNumber;
            //供应商商品编码
            private String supplierCmmdtyCode;
            //商品名称
            private String itemName;

            public ItemInfo(JSONObject json) {
                if (json == null) {
                    json = new JSONObject();
                }
                itemDisplayName = json.optString("itemDisplayName");
                // Read from the lowercase key partnumber, which differs from the field name.
                partNumber = json.optString("partnumber");
                supplierCmmdtyCode = json.optString("supplierCmmdtyCode");
                itemName = json.optString("itemName");
            }

            public String getItemName() {
                return itemName;
            }
        }


        public static class MainPicture {
            public static ChangeQuickRedirect changeQuickRedirect;
            //氛围图
            private String atmosphereImg;
            //详情地址
            private String detailsUrl;
            //主图详细信息
            private PictureInfo mainPictureInfo;


            public MainPicture(JSONObject json) {
                if (json == null) {
                    json = new JSONObject();
                }
                // Read from the key atmoSphereImg, whose capitalisation differs from the field
                // name.
                atmosphereImg = json.optString("atmoSphereImg");
                detailsUrl = json.optString("detailsUrl");
                mainPictureInfo = new PictureInfo(json.optJSONObject("mainPictureInfo"));
            }

            public PictureInfo getMainPictureInfo() {
                return mainPictureInfo;
            }


            public static class PictureInfo {
                public static ChangeQuickRedirect changeQuickRedirect;
                //图片处理状态
                private String pictureType;
                //错误码
                private String errCode;
                //供应商
                private String supplierCode;
                //错误描述
                private String errDesc;
                //最后回源时间
                private String backSourceTime;
                //商品編碼
                private String cmmdtyCode;
                //主图详情列表
                private List<PictureItem> pictureList;


                public PictureInfo(JSONObject json) {
                    if (json == null) {
                        json = new JSONObject();
                    }
                    pictureType = json.optString("pictureType");
                    errCode = json.optString("errCode");
                    supplierCode = json.optString("supplierCode");
                    errDesc = json.optString("errDesc");
                    backSourceTime = json.optString("backSourceTime");
                    cmmdtyCode = json.optString("cmmdtyCode");

                    // Created before parsing, so getPictureList returns an empty list, not null,
                    // when mainPictureList is absent, empty or not an array.
                    pictureList = new ArrayList<>();
                    JSONArray jsonArray = json.optJSONArray("mainPictureList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            // Entries that are not JSON objects are skipped, so list positions can
                            // differ from array positions. For the array [object, 5, object], the
                            // list holds two items.
                            if (jsonObject != null) {
                                pictureList.add(new PictureItem(jsonObject));
                            }
                        }
                    }
                }


                public List<PictureItem> getPictureList() {
                    return pictureList;
                }

                public static class PictureItem {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    //主图域名
                    private String domain;
                    //版本号
                    private String versionNo;
                    //主图url
                    private String pictureUrl;
                    //主图位置编号
                    private String pictureLocation;
                    //违规标识
                    private String illegalFlag;

                    public PictureItem(JSONObject json) {
                        // PictureInfo never passes null here, but a direct caller passing null
                        // gets a holder with all-empty fields.
                        if (json == null) {
                            json = new JSONObject();
                        }
                        domain = json.optString("domain");
                        versionNo = json.optString("versionNo");
                        pictureUrl = json.optString("pictureUrl");
                        pictureLocation = json.optString("pictureLocation");
                        illegalFlag = json.optString("illegalFlag");
                    }


                    public String getDomain() {
                        return domain;
                    }
                    /**
                     * domain and pictureUrl are exposed separately, and nothing here joins them
                     * into one address.
                     */
                    public String getPictureUrl() {
                        return pictureUrl;
                    }
                }
            }
        }
    }
}
