/*
 * Parses one page of the search response JSON into public fields that screens read directly. The
 * constructor does all the work in one pass. It reads the flat flags and strings first, then the
 * nested lottery and store blocks, then the product list. The list comes from goods plus
 * expandProducts when goodsCount is positive, and otherwise from at most ten goods of the first
 * related-search entry. Later steps depend on that list: resultType "4" with a title clears it,
 * and recommended words are read only when it exists on page one. Filters, promotions, check-look
 * entries, directories and the label wall are each built only when their arrays are present and
 * non-empty.
 */
package com.mivaro.mobile.ebuy.search.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultData implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1543366052186419738L;
    public List<GoodsInfo> productList;
    public ChannelCountInfo countModel;
    public boolean isSub = false;
    public String bigPicture = "0";
    public String verticalPicture; //1为搜索改版，0为原始主站
    public String resultType = "0";
    public boolean isShowUserSize = false;
    public boolean isbaby;
    public boolean multiShow = false;
    public String subkeyWord;
    public String expandSearchResult;
    public boolean newProShown;
    public String bigPictureSwitch = "0";
    public LotteryInfo searchFunModel; // 搜彩
    public boolean isVector = false;
    public boolean defSelIv;
    public boolean defSelCt;

    public String corrections; //纠错信息
    public boolean isExpand = false;
    public int expandGoodsCount = 0;
    public int expandPosition = 0;
    public boolean isVedio = false;

    //视频搜索字段
    public String pVideoUrl;
    public int subGoodsCount;
    public int goodsCount;
    public int preciseFound;
    public int contentCount;
    public String open;
    public String rewriteWord; //改写词
    public String suggestWord; //猜你想搜

    public String showShortDesc; //是否展示精简属性文案（放到cps上）
    public String snServiceHiddenFlag; //是否隐藏百科

    public String isCheckLook; //"2" : 筛选有中"仅看"时默认选中 其他不选中
    /**
     * 搜索结果标题
     */
    public String sensitiveTitle;
    public boolean isAnalysised;
    public String analysisedDirectory;
    public String analysisedBrand;
    public String suningAnswersUrl;
    public String appParameterShow;
    public List<String> recommendList;

    public boolean isWaterFall = false;

    public String snXQUrl;
    public boolean isPrune = false;

    public List<FilterModel> mFilterList;
    public List<ActivityModel> promotionList;
    public List<FilterModel> mChooseToSeeList;

    public String carrefourGoodsNum;
    public String jlfpic;
    public String jlfurl;
    public String bigPromotion = "0";
    public String sescsdir;
    public List<DirectoryModel> brandWordList;
    public List<LabelModel> lableWallList;

    public String ifShowShoppingCart;

    /**
     * pageNum is used only to decide whether recommended words are parsed, which happens on page
     * 1. Flat fields use the opt accessors, so a missing key yields the given fallback instead of
     * an exception.
     */
    public SearchResultData(JSONObject json, int pageNum) {
        verticalPicture = json.optString("verticalPicture");
        isbaby = json.optBoolean("isbaby");
        goodsCount = json.optInt("goodsCount");
        // This relies on goodsCount being read first: with goodsCount 30 and no preciseFound key,
        // preciseFound becomes 30.
        preciseFound = json.optInt("preciseFound", goodsCount);
        resultType = json.optString("resultType", "0");
        sensitiveTitle = json.optString("sensitiveTitle");
        bigPicture = json.optString("bigPicture", "0");
        newProShown = json.optBoolean("newProShown");
        ifShowShoppingCart = json.optString("ifShowShoppingCart");
        analysisedDirectory = json.optString("analysisedDirectory");
        analysisedBrand = json.optString("analysisedBrand");
        multiShow = json.optBoolean("multiShow");// 多筛选互斥
        pVideoUrl = json.optString("video");
        contentCount = json.optInt("contentCount");
        open = json.optString("open"); //表示open值为true时，表示无查询结果首次自动下钻开放，否则为其他或为空时表示关闭，值为1表示开放。返回无对应商品，提示：暂未找到符合条件的商品，稍后再试试看吧~
        suningAnswersUrl = json.optString("suningAnswersUrl");
        appParameterShow = json.optString("appParameterShow");
        snXQUrl = json.optString("sssearchUrl");
        isVedio = json.optBoolean("isVedio");
        // isAnalysised becomes true when either the analysed directory or the analysed brand is
        // non-empty, and keeps its default false otherwise.
        if (!TextUtils.isEmpty(analysisedDirectory) || !TextUtils.isEmpty(analysisedBrand)) {
            isAnalysised = true;
        }
        bigPromotion = json.optString("bigPromotion");//0为正常，1为大促模式
        if ("1".equals(json.optString("isPrune", "0"))) {//判断是否为家电
            isPrune = true;
        }

        corrections = parseCorrections(json);
        rewriteWord = json.optString("rewriteWord");
        suggestWord = json.optString("suggestWord");
        // This must run after bigPicture is read above. verticalPicture "1" overrides bigPicture
        // to "1" and also turns on the waterfall layout, whatever bigPicture held.
        if ("1".equals(json.optString("verticalPicture"))) {  //兼容搜索改版新加字段 大图显示  0 一行二列，1是一行一列
            this.bigPicture = "1";
            isWaterFall = true;
        }

        // The switch keeps its initial "0" when the key is absent or empty.
        if (!TextUtils.isEmpty(json.optString("bigPictureSwitch"))) {
            this.bigPictureSwitch = json.optString("bigPictureSwitch"); //0：不展示开关   1：展示开关  在大小图之间切换
        }
        isShowUserSize = json.optBoolean("isShowUserSize", false);
        showShortDesc = json.optString("showShortDesc");
        snServiceHiddenFlag = json.optString("snServiceHiddenFlag");
        isCheckLook = json.optString("isCheckLook");
        isVector = json.optBoolean("isVector"); //二级导航有二级分类结构
        sescsdir = json.optString("sescsdir");

        //! 频道接口数据
        countModel = new ChannelCountInfo(json);

        //! 彩票对象
        JSONObject souquObject = json.optJSONObject("souqu");
        // Besides building searchFunModel, the raw souqu object is stored as a string under
        // search_fun_data through putPreferencesVal, replacing any earlier copy. A response
        // without souqu leaves both the field null and the stored copy unchanged.
        if (null != souquObject) {
            searchFunModel = new LotteryInfo(souquObject);
            SuningSP.getInstance().putPreferencesVal("search_fun_data", souquObject.toString());
        }

        //!家乐福对象
        JSONObject carrefourObject = json.optJSONObject("carrefour");
        if (null != carrefourObject) {
            // goodsNum falls back to "1" when the block exists but lacks that key. Without the
            // block, all three fields stay null.
            carrefourGoodsNum = carrefourObject.optString("goodsNum", "1");
            jlfpic = carrefourObject.optString("jlfpic");
            jlfurl = carrefourObject.optString("jlfurl");
        }

        // Each flag is true only for its one exact string; any other value, including a missing
        // key, gives false.
        defSelCt = "2".equals(json.optString("defaultCt"));
        defSelIv = "1".equals(json.optString("defaultiv"));
        // productList is created whenever goodsCount is positive, even if the goods array turns
        // out empty, so later null checks pass for such responses.
        if (goodsCount > 0) {//商品搜索结果
            productList = new ArrayList<GoodsInfo>();

            //! 解析普通搜索结果
            JSONArray jsonArray = json.optJSONArray("goods");
            if (jsonArray != null && jsonArray.length() > 0) {
                int length = jsonArray.length();

                for (int i = 0; i < length; i++) {
                    GoodsInfo goodsInfo = new GoodsInfo(jsonArray.optJSONObject(i));
                    productList.add(goodsInfo);
                }
            }
            // 解析购买过当前搜索商品的用户经常购买的其他商品
            JSONArray expandJsonArray = json.optJSONArray("expandProducts");
            if (expandJsonArray != null && expandJsonArray.length() > 0) {
                // The start of the expanded goods is recorded before they are appended. For
                // example, 20 regular goods followed by 5 expanded ones give expandPosition 20,
                // expandGoodsCount 5 and a list of 25.
                expandPosition = productList.size();
                isExpand = true;
                expandGoodsCount = expandJsonArray.length();
                for (int i = 0; i < expandGoodsCount; i++) {
                    GoodsInfo goodsInfo = new GoodsInfo(expandJsonArray.optJSONObject(i));
                    productList.add(goodsInfo);
                }

                //! 标题
                JSONArray expandSearchArray = json.optJSONArray("expandSearchResult");
                // Only the first entry of expandSearchResult is kept as the title, and it is read
                // only when expanded goods exist.
                if (expandSearchArray != null && expandSearchArray.length() > 0) {
                    expandSearchResult = expandSearchArray.optString(0);
                }
            }

        } else {//相关商品搜索结果
            // This is the fallback when goodsCount is zero or negative: productList stays null
            // unless the first subSearchResults entry has goods.
            JSONArray jsonArray = json.optJSONArray("subSearchResults");
            if (jsonArray != null && jsonArray.length() > 0) {
                //! 与搜索词相关商品搜索结果
                JSONArray jsonSub = jsonArray.optJSONObject(0).optJSONArray("goods");
                if (jsonSub != null && jsonSub.length() > 0) {
                    isSub = true;
                    String subKey = jsonArray.optJSONObject(0).optString("subkey");
                    if (!TextUtils.isEmpty(subKey)) {
                        // subkeyWord keeps its null default when subkey is empty; otherwise
                        // everything from the first "@" onward is dropped.
                        subkeyWord = trimSubKey(subKey);
                    }
                    int length = jsonSub.length();
                    // subGoodsCount is fixed at 10 and the loop stops at index 10. So 14 entries
                    // give 10 copied items, and 6 entries give 6.
                    subGoodsCount = 10;
                    productList = new ArrayList<GoodsInfo>();
                    for (int i = 0; i < length; i++) {
                        if (i == 10) {
                            break;
                        }
                        GoodsInfo goodsInfo = new GoodsInfo(jsonSub.optJSONObject(i));
                        productList.add(goodsInfo);
                    }
                }
            }
        }

        //! 只有纠错，而sensitiveTitle存在，这种情况下不返回商品列表
        if (resultType.equals("4") && !TextUtils.isEmpty(sensitiveTitle)) {
            // The null check is needed because productList is still null when neither branch above
            // found goods.
            if (null != productList) {
                productList.clear();
            }
        }

        // Directories are parsed only when the ss_Listwall switch value is "1", with "0" passed as
        // the fallback.
        if ("1".equals(SearchUtil.getSwitchValue("ss_Listwall", "0"))) {
            //! 解析列表墙 (广告分类导购)
            JSONArray jsonDirectory = json.optJSONArray("directories");
            if (jsonDirectory != null && jsonDirectory.length() > 0) {
                brandWordList = new ArrayList<DirectoryModel>();

                int length = jsonDirectory.length();
                for (int i = 0; i < length; i++) {
                    brandWordList.add(new DirectoryModel(jsonDirectory.optJSONObject(i)));
                }
            }
        }
        //! 解析标签墙
        JSONArray jsonLableWall = json.optJSONArray("lableWall");
        if (null != jsonLableWall) {
            // Fewer than five labels are ignored and lableWallList stays null: four entries give
            // null, while five give five models.
            if (jsonLableWall.length() >= 5) {
                lableWallList = new ArrayList<>();
                int length = jsonLableWall.length();
                for (int i = 0; i < length; i++) {
                    lableWallList.add(new LabelModel(jsonLableWall.optJSONObject(i)));
                }
            }
        }
        // Recommended words are read only for page 1 and only when one of the goods branches above
        // created productList.
        if (productList != null && pageNum == 1) {
            parseRecommendList(json, pageNum);
        }

        // 筛选list
        JSONArray jsonArrayFilter = json.optJSONArray("filters");
        if (jsonArrayFilter != null && jsonArrayFilter.length() > 0) {
            mFilterList = new ArrayList<>();
            int length = jsonArrayFilter.length();
            for (int i = 0; i < length; i++) {
                // Filters and check-look entries both use FilterModel but pass the two flags in
                // opposite order: true/false here and false/true below.
                FilterModel mFilterModel = new FilterModel(jsonArrayFilter.optJSONObject(i), true, false);
                mFilterList.add(mFilterModel);
            }
        }

        // 促销数据
        JSONArray jsonArrayActivity = json.optJSONArray("promotionList");
        if (jsonArrayActivity != null && jsonArrayActivity.length() > 0) {
            promotionList = new ArrayList<>();
            int length = jsonArrayActivity.length();
            for (int i = 0; i < length; i++) {
                ActivityModel mActivityModel = new ActivityModel(jsonArrayActivity.optJSONObject(i));
                promotionList.add(mActivityModel);
            }
        }

        // 仅看list
        JSONArray jsonArrayseeok = json.optJSONArray("checkLookList");
        if (jsonArrayseeok != null && jsonArrayseeok.length() > 0) {
            mChooseToSeeList = new ArrayList<>();
            int length = jsonArrayseeok.length();
            for (int i = 0; i < length; i++) {
                FilterModel mFilterModelseeok = new FilterModel(jsonArrayseeok.optJSONObject(i), false, true);
                mChooseToSeeList.add(mFilterModelseeok);
            }
        }
    }

    /**
     * 解析推荐相关词
     */
    private void parseRecommendList(JSONObject json, int pageNum) {
        // When PatchProxy reports the call as supported, the method returns before parsing. Any
        // exception thrown while reading is swallowed, leaving recommendList null or holding
        // whatever entries were added before it.
        if (PatchProxy.proxy(new Object[]{json, new Integer(pageNum)}, this, changeQuickRedirect, false, 10024, new Class[]{JSONObject.class, int.class}, Void.TYPE).isSupported) return;
        try {
            JSONArray jsonRecommend = json.optJSONArray("recommendWordList");
            if (jsonRecommend != null && jsonRecommend.length() > 0) {
                recommendList = new ArrayList<>();
                int length = jsonRecommend.length();
                for (int i = 0; i < length; i++) {

                    recommendList.add(jsonRecommend.optString(i));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 解析纠错
     */
    private String parseCorrections(JSONObject json) {
        // A supported PatchProxy result replaces the whole computation. Otherwise the method
        // returns an empty string when json is null or has no non-empty corrections array, and the
        // value of only the first correction when it has one.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10025, new Class[]{JSONObject.class}, String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;
        String corrections = "";
        if (null != json) {
            JSONArray repArray = json.optJSONArray("corrections");
            if (null != repArray && repArray.length() > 0) {
                JSONObject obj = repArray.optJSONObject(0);
                corrections = obj.optString("value");
            }
        }
        return corrections;
    }

    /**
     * 去掉subKey中"@"及其后的字符
     */
    private String trimSubKey(String temp) {
        // Cuts at the first "@": "phone@12" gives "phone", and a key without "@" comes back
        // unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{temp}, this, changeQuickRedirect, false, 10026, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        return temp.contains("@") ? temp.substring(0, temp.indexOf("@")) : temp;
    }
}
