/*
 * Builds search-page analytics payloads and sends them through StatisticsTools: click events,
 * filter clicks, search and rewrite records, product and content exposures, a video-play record,
 * and page-title strings used as page names. Most inputs are SearchParams, where a non-empty
 * keyword selects the keyword form and otherwise categoryId selects the category form, plus
 * SearchResultData, GoodsInfo and ProductModel. Multi-field events are sent as a key string and a
 * value string, each split by "$@$", and the fields are matched by position. Exposure and clickSPM
 * events go through clickSPMBase, which drops pairs whose value is empty or "null". Title builders
 * read string resources through getString. Almost every method first offers the call to a Robust
 * patch through the shared changeQuickRedirect field.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.ContentResult;
import com.mivaro.mobile.ebuy.search.model.GoodsInfo;
import com.mivaro.mobile.ebuy.search.model.ProductModel;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.model.SearchResultData;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.HashMap;
import java.util.Map;

/***
 * 提供搜索相关统计点的设置方法
 */
public class SearchStatisticsTools {
    /**
     * Robust redirect holder read by every PatchProxy.proxy call in this class; the Robust library
     * assigns it when a patch for this class is loaded, and while it is unset the original bodies
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置统计点击事件
     */
    public static void setClickEvent(SearchParams searchParams, String clickDetail) {
        // When a loaded Robust patch reports isSupported, the patched code has already handled the
        // call and this body is skipped; every method below except getSuningSale opens with the
        // same check.
        if (PatchProxy.proxy(new Object[]{searchParams, clickDetail}, null, changeQuickRedirect, true, 10368, new Class[]{SearchParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a keyword present the detail is searchPage_<keyword>, otherwise
        // listPage_<categoryId>; the caller's detail is then appended. For keyword "tv" and detail
        // "sort" the value sent is "$@$searchPage_tv_sort", and the leading separator leaves the
        // clickno field empty. A null searchParams sends nothing.
        if (searchParams != null) {
            StringBuffer sbuffer = new StringBuffer();
            if (!TextUtils.isEmpty(searchParams.keyword)) {
                sbuffer.append("searchPage_");
                sbuffer.append(searchParams.keyword);
            } else {
                sbuffer.append("listPage_");
                sbuffer.append(searchParams.categoryId);
            }
            clickDetail = sbuffer.append("_").append(clickDetail).toString();
            StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$" + clickDetail);
        }
    }

    /**
     * Sends keywordType for a keyword search and cateType otherwise. A null searchParams and an
     * empty keyword both fall to cateType, so each unpatched call records exactly one event.
     */
    public static void setClickEvent(SearchParams searchParams, String keywordType, String cateType) {
        if (PatchProxy.proxy(new Object[]{searchParams, keywordType, cateType}, null, changeQuickRedirect, true, 10369, new Class[]{SearchParams.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (searchParams != null && !TextUtils.isEmpty(searchParams.keyword)) {
            StatisticsTools.setClickEvent(keywordType);
        } else {
            StatisticsTools.setClickEvent(cateType);
        }
    }

    /**
     * Chooses between two ready-made event ids using only the dofu flag; no search context is
     * read.
     */
    public static void setClickEvent(boolean dofu, String goodsType, String generalType) {
        if (PatchProxy.proxy(new Object[]{new Byte(dofu ? (byte) 1 : (byte) 0), goodsType, generalType}, null, changeQuickRedirect, true, 10370, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dofu) {
            StatisticsTools.setClickEvent(goodsType);
        } else {
            StatisticsTools.setClickEvent(generalType);
        }
    }

    /**
     * 帅选项统计
     */
    public static void setFilterClickEvent(String key, String value, SearchParams searchParams, int row, int col) {
        // Filter clicks use the filterPage_ prefix and then name the search by its keyword, or by
        // categoryId when the keyword is empty, which is the reverse test order of setClickEvent
        // but selects the same way.
        if (PatchProxy.proxy(new Object[]{key, value, searchParams, new Integer(row), new Integer(col)}, null, changeQuickRedirect, true, 10371, new Class[]{String.class, String.class, SearchParams.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (searchParams != null) {
            StringBuffer sbuffer = new StringBuffer();
            sbuffer.append("filterPage_");
            if (TextUtils.isEmpty(searchParams.keyword)) {
                sbuffer.append(searchParams.categoryId);
            } else {
                sbuffer.append(searchParams.keyword);
            }

            // The position suffix comes from getAppendPos. For keyword "tv", key "brand", value
            // "X", row 0 and col 2, the detail is "filterPage_tv_attr_brand_X-0103".
            sbuffer.append("_attr_").append(key).append("_").append(value).append("-").append(getAppendPos(row, col));
            StatisticsTools.customEvent("click", "clickno$@$clickdetail", "$@$" + sbuffer.toString());
        }
    }

    /**
     * 返回点击位置(行列各两位,从01开始)
     */
    public static String getAppendPos(int row, int col) {
        // Turns a zero-based row and column into one-based parts of at least two digits each and
        // joins them with no separator. A patched result is returned as is.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(row), new Integer(col)}, null, changeQuickRedirect, true, 10372, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Values below 9 become one digit after the +1 and get a leading zero, so row 2 gives
        // "03", while row 9 gives "10" with no padding. A row of 99 or more gives three digits,
        // and row -1 gives "00".
        if (row < 9) {
            stringBuilder.append("0");
            stringBuilder.append(row + 1);
        } else {
            stringBuilder.append(row + 1);
        }
        if (col < 9) {
            stringBuilder.append("0");
            stringBuilder.append(col + 1);
        } else {
            stringBuilder.append(col + 1);
        }
        return stringBuilder.toString();
    }

    /**
     * 搜索 换词统计
     */
    public static void search(SearchParams params, SearchResultData result, String type, String categoryId) {
        // Records a completed search. A keyword search reports the word the results were actually
        // fetched for and how it was changed, and a category listing reports the category id under
        // the code "category". Nothing is sent if params or result is null.
        if (PatchProxy.proxy(new Object[]{params, result, type, categoryId}, null, changeQuickRedirect, true, 10373, new Class[]{SearchParams.class, SearchResultData.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // abNum is read before the null check below, so SearchAbUtil receives params even when no
        // event follows.
        String abNum = SearchAbUtil.getAbPageNumber(params);
        Map<String, String> extra = new HashMap<>();
        if (params != null && result != null) {
            String cod = type;
            // A vector result replaces the caller's type as the search code.
            if (result.isVector) {
                cod = "vector";
            }
            // The goods count is sent as text, for example 0 becomes "0".
            String rCount = result.goodsCount + "";
            if (!TextUtils.isEmpty(params.keyword)) {
                String searchWord = params.keyword;
                String kType = "";
                String exType = "";
                String exWord = "";
                String sWord = "";
                // resultType picks the rewrite kind. "0" reports the typed keyword as is. "1",
                // "2", "4" and "5" send filterValue as the searched word and put the correction,
                // sub-keyword or rewrite word in sWord. "7" keeps the keyword and adds
                // suggestWord.
                if ("0".equals(result.resultType)) {
                    sWord = params.keyword;
                    kType = "自然搜索";
                } else if ("1".equals(result.resultType)) {
                    sWord = result.corrections;
                    searchWord = params.filterValue;
                    kType = "替换";
                } else if ("2".equals(result.resultType)) {
                    sWord = result.subkeyWord;
                    searchWord = params.filterValue;
                    kType = "减词";
                } else if ("4".equals(result.resultType)) {
                    sWord = result.subkeyWord;
                    kType = "敏感";
                    searchWord = params.filterValue;
                } else if ("5".equals(result.resultType)) {
                    sWord = result.rewriteWord;
                    kType = "改写";
                    searchWord = params.filterValue;
                } else if ("7".equals(result.resultType)) {
                    sWord = result.suggestWord;
                    searchWord = params.keyword;
                    kType = "建议";
                } else if (result.isExpand) {
                    exWord = result.expandSearchResult;
                    exType = "扩展";
                }
                // The sescs extra carries result.sescsdir for keyword searches, while the category
                // branch below sends ";" in its place.
                extra.put("sescs", result.sescsdir);
                StatisticsTools.search(searchWord, rCount, cod, kType, sWord, exType, exWord, abNum, extra);
            } else {
                // Category listings send the caller's categoryId as the search word, with every
                // rewrite and expansion field empty.
                extra.put("sescs", ";");
                StatisticsTools.search(categoryId, rCount, "category", "", "", "", "", abNum, extra);
            }
        }
    }

    public static void exposeCommonProduct(GoodsInfo info, String sugFrom, int pos, ProductModel product, String isNoResult, SearchParams params) {
        // Builds the older searchexposure record for one product. Only a null info returns early,
        // and product and params are read without checks, so callers pass both non-null.
        if (PatchProxy.proxy(new Object[]{info, sugFrom, new Integer(pos), product, isNoResult, params}, null, changeQuickRedirect, true, 10374, new Class[]{GoodsInfo.class, String.class, Integer.TYPE, ProductModel.class, String.class, SearchParams.class}, Void.TYPE).isSupported || info == null) {
            return;
        }
        // expoSign is "0" only when isNoInventory reports out of stock, and "1" otherwise.
        boolean isNoInventory = isNoInventory(info, product);
        String expoSign = "1";
        if (isNoInventory) {
            expoSign = "0";
        }
        StringBuffer sBuffer = new StringBuffer();
        // An empty or null sugFrom selects "appssdsn" here. The content and dofu exposure methods
        // below make the opposite choice for a non-empty sugFrom.
        if (TextUtils.isEmpty(sugFrom)) {
            sBuffer.append("appssdsn");
        } else {
            sBuffer.append("appssdln");
        }
        sBuffer.append("_pro-");
        sBuffer.append(expoSign);
        // The digit after the sign encodes the two flags: overseas only gives -2, snFlag only
        // gives -1 when overseas is also set, and snFlag alone or neither flag gives -0.
        if (info.isOverSeas && !info.snFlag) {
            sBuffer.append("-2");
        } else if (info.snFlag && !info.isOverSeas) {
            sBuffer.append("-0");
        } else if (info.snFlag && info.isOverSeas) {
            sBuffer.append("-1");
        } else {
            sBuffer.append("-0");
        }
        sBuffer.append("_");
        sBuffer.append(pos);
        sBuffer.append("_");
        sBuffer.append(info.salesCode);
        sBuffer.append("_");
        sBuffer.append(info.partnumber);
        sBuffer.append("_");
        // partStr captures the record up to the trailing underscore after partnumber. The power
        // record below reuses it, so the stock suffix appended next is not copied.
        String partStr = sBuffer.toString();
        // An outOfStockFlag equal to "1" adds "0_1". Otherwise snFlag adds "0" and a non-sn
        // product ends at the underscore. For an in-stock sn product at pos 3 with salesCode S and
        // partnumber P, the record so far is "appssdsn_pro-1-0_3_S_P_0".
        if ("1".equals(product.outOfStockFlag)) {
            sBuffer.append("0_1");
        } else {
            if (info.snFlag) {
                sBuffer.append("0");
            }
        }
        sBuffer.append("&");
        // A non-empty power adds a second record after "&", made of partStr, the power value and
        // "-fn", for example "..._S_P_PWR-fn".
        if (!TextUtils.isEmpty(info.power)) {
            sBuffer.append(partStr);
            sBuffer.append(info.power);
            sBuffer.append("-");
            sBuffer.append("fn");
        }
        // Only a null keyword selects the category form. An empty keyword still reports under the
        // keyword key, unlike the TextUtils.isEmpty tests used elsewhere.
        if (params.keyword != null) {
            StatisticsTools.customEvent("searchexposure", "expvalue$@$keyword$@$citycd", sBuffer.toString() + "$@$" + params.keyword + "$@$" + isNoResult);
        } else {
            StatisticsTools.customEvent("searchexposure", "expvalue$@$list$@$citycd", sBuffer.toString() + "$@$" + params.categoryId + "$@$" + isNoResult);
        }
    }

    public static void exposeCommonProductNew(GoodsInfo info, ProductModel product, SearchParams params, String abMainId, String typeCode, String contentType, String adId, boolean isAds) {
        // Sends a product exposure through clickSPMBase with eleven positional fields. A null info
        // sends nothing, and params is read without a check.
        if (PatchProxy.proxy(new Object[]{info, product, params, abMainId, typeCode, contentType, adId, new Byte(isAds ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10375, new Class[]{GoodsInfo.class, ProductModel.class, SearchParams.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || info == null) {
            return;
        }
        String salesStatus = "";
        String shopId = "";
        if (product != null) {
            salesStatus = product.invStatus;
            shopId = product.supplierCode;
        }
        // For ads, the supplier code on info replaces the one from product, including when product
        // is null.
        if (isAds) {
            shopId = info.supplierCode;
        }
        // Values fill keys by position: partnumber goes to prdid, salesCode to shopid and the
        // chosen shopId to supid. Any empty or "null" value, such as a missing invStatus, drops
        // its key from the event.
        if (params.keyword != null) {
            clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$searchvalue$@$salestatus$@$contentid$@$text", params.extraParamR + "$@$" + abMainId + "$@$" + typeCode + "$@$" + contentType + "$@$" + info.partnumber + "$@$" + info.salesCode + "$@$" + shopId + "$@$" + params.keyword + "$@$" + salesStatus + "$@$" + info.contentId + "$@$" + adId);
        } else {
            clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$text", params.extraParamR + "$@$" + abMainId + "$@$" + typeCode + "$@$" + contentType + "$@$" + info.partnumber + "$@$" + info.salesCode + "$@$" + shopId + "$@$" + params.categoryId + "$@$" + salesStatus + "$@$" + info.contentId + "$@$" + adId);
        }
    }

    public static void exposeCommonProductNewStandard(GoodsInfo info, ProductModel product, SearchParams params, String abMainId, String typeCode, String contentType, String adId, String codeExt, boolean isAds) {
        // Same exposure as exposeCommonProductNew with four more fields: abMainId, newprd_flag,
        // actype and di_tp. Product-derived values stay empty when product is null.
        if (PatchProxy.proxy(new Object[]{info, product, params, abMainId, typeCode, contentType, adId, codeExt, new Byte(isAds ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10376, new Class[]{GoodsInfo.class, ProductModel.class, SearchParams.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || info == null) {
            return;
        }
        String salesStatus = "";
        String acType = "";
        String newPrdFlag = "";
        String shopId = "";
        if (product != null) {
            salesStatus = product.invStatus;
            acType = product.acType;
            newPrdFlag = product.newArrival;
            shopId = product.supplierCode;
        }
        if (isAds) {
            shopId = info.supplierCode;
        }
        // The "$@$$@$" after adId leaves the abMainId key's value empty, so clickSPMBase drops
        // that key. newPrdFlag, acType and snpmDity then line up with the last three keys.
        if (params.keyword != null) {
            clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$searchvalue$@$salestatus$@$contentid$@$text$@$abMainId$@$newprd_flag$@$actype$@$di_tp", params.extraParamR + "$@$" + abMainId + "$@$" + typeCode + "$@$" + contentType + "$@$" + info.partnumber + "$@$" + info.salesCode + "$@$" + shopId + "$@$" + params.keyword + "$@$" + salesStatus + "$@$" + info.contentId + "$@$" + adId + "$@$$@$" + newPrdFlag + "$@$" + acType + "$@$" + info.snpmDity);
        } else {
            clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$text$@$abMainId$@$newprd_flag$@$actype$@$di_tp", params.extraParamR + "$@$" + abMainId + "$@$" + typeCode + "$@$" + contentType + "$@$" + info.partnumber + "$@$" + info.salesCode + "$@$" + shopId + "$@$" + params.categoryId + "$@$" + salesStatus + "$@$" + info.contentId + "$@$" + adId + "$@$$@$" + newPrdFlag + "$@$" + acType + "$@$" + info.snpmDity);
        }
    }

    public static void exposeCommonProductHotSearch(GoodsInfo info, ProductModel product, SearchParams params, String abMainId, String typeCode, String contentType, String adId, String codeExt, boolean isAds) {
        // Hot-search variant of exposeCommonProductNewStandard. It takes the same inputs but sends
        // a fixed page id in place of params.extraParamR.
        if (PatchProxy.proxy(new Object[]{info, product, params, abMainId, typeCode, contentType, adId, codeExt, new Byte(isAds ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10377, new Class[]{GoodsInfo.class, ProductModel.class, SearchParams.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || info == null) {
            return;
        }
        String salesStatus = "";
        String acType = "";
        String newPrdFlag = "";
        String shopId = "";
        if (product != null) {
            salesStatus = product.invStatus;
            acType = product.acType;
            newPrdFlag = product.newArrival;
            shopId = product.supplierCode;
        }
        if (isAds) {
            shopId = info.supplierCode;
        }
        // Only the keyword form exists here, so a null keyword sends nothing.
        if (params.keyword != null) {
            clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$searchvalue$@$salestatus$@$contentid$@$text$@$abMainId$@$newprd_flag$@$actype$@$di_tp", "ALK03KaAaa$@$" + abMainId + "$@$" + typeCode + "$@$" + contentType + "$@$" + info.partnumber + "$@$" + info.salesCode + "$@$" + shopId + "$@$" + params.keyword + "$@$" + salesStatus + "$@$" + info.contentId + "$@$" + adId + "$@$$@$" + newPrdFlag + "$@$" + acType + "$@$" + info.snpmDity);
        }
    }

    /**
     * 获取页面标题
     */
    public static String getSearchPageTitle(SearchResultData result, String cateName, SearchParams params, boolean noResult) {
        // Builds a page-title string. It starts with the cat_page resource, then adds the search
        // kind, the keyword or the category label, and for empty results a reason suffix. params
        // must be non-null, while result may be null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, cateName, params, new Byte(noResult ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10378, new Class[]{SearchResultData.class, String.class, SearchParams.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.act_search_cat_page));
        if (!TextUtils.isEmpty(params.keyword)) {
            // The sn-sale suffix takes precedence over the storage suffix. Both depend only on the
            // filter state tested by isSnNoResult and isStorageNoResult.
            if (noResult) {
                sb.append(getString(R.string.act_search_page_no_data));
                sb.append(params.keyword);
                if (isSnNoResult(params)) {
                    sb.append(getString(R.string.act_search_line_snsale));
                } else if (isStorageNoResult(params)) {
                    sb.append(getString(R.string.act_search_line_storage));
                }
            } else {
                // A null result, resultType "0" or any unlisted type such as "4" or "7" gives the
                // natural title. For "1", "5" and "2", filterValue comes first and then the
                // keyword, for example "television$$@@tv".
                if (result == null || "0".equals(result.resultType)) {
                    sb.append(getString(R.string.act_search_page_nature));
                    sb.append(params.keyword);
                } else if ("1".equals(result.resultType)) {
                    sb.append(getString(R.string.act_search_page_replace));
                    sb.append(params.filterValue).append("$$@@").append(params.keyword);
                } else if ("5".equals(result.resultType)) {
                    sb.append(getString(R.string.act_search_page_rewite));
                    sb.append(params.filterValue).append("$$@@").append(params.keyword);
                } else if ("2".equals(result.resultType)) {
                    sb.append(getString(R.string.act_search_page_sub));
                    sb.append(params.filterValue).append("$$@@").append(params.keyword);
                } else {
                    sb.append(getString(R.string.act_search_page_nature));
                    sb.append(params.keyword);
                }
            }
        } else {
            // Category titles use cateName@categoryId, for example "Phones@123". A null cateName
            // prints as "null".
            if (noResult) {
                sb.append(getString(R.string.act_search_page_no_data));
                sb.append(cateName).append("@").append(params.categoryId);
                if (isSnNoResult(params)) {
                    sb.append(getString(R.string.act_search_line_snsale));
                } else if (isStorageNoResult(params)) {
                    sb.append(getString(R.string.act_search_line_storage));
                }
            } else {
                sb.append(cateName).append("@").append(params.categoryId);
            }
        }
        return sb.toString();
    }

    public static String getSearchPageSpeedTitle(SearchResultData result, String cateName, SearchParams params, boolean noResult) {
        // Builds the same title as the result-aware getSearchPageTitle through the same branches,
        // then adds the speed resource at the end.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, cateName, params, new Byte(noResult ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10379, new Class[]{SearchResultData.class, String.class, SearchParams.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.act_search_cat_page));
        if (!TextUtils.isEmpty(params.keyword)) {
            if (noResult) {
                sb.append(getString(R.string.act_search_page_no_data));
                sb.append(params.keyword);
                if (isSnNoResult(params)) {
                    sb.append(getString(R.string.act_search_line_snsale));
                } else if (isStorageNoResult(params)) {
                    sb.append(getString(R.string.act_search_line_storage));
                }
            } else {
                if (result == null || "0".equals(result.resultType)) {
                    sb.append(getString(R.string.act_search_page_nature));
                    sb.append(params.keyword);
                } else if ("1".equals(result.resultType)) {
                    sb.append(getString(R.string.act_search_page_replace));
                    sb.append(params.filterValue).append("$$@@").append(params.keyword);
                } else if ("5".equals(result.resultType)) {
                    sb.append(getString(R.string.act_search_page_rewite));
                    sb.append(params.filterValue).append("$$@@").append(params.keyword);
                } else if ("2".equals(result.resultType)) {
                    sb.append(getString(R.string.act_search_page_sub));
                    sb.append(params.filterValue).append("$$@@").append(params.keyword);
                } else {
                    sb.append(getString(R.string.act_search_page_nature));
                    sb.append(params.keyword);
                }
            }
        } else {
            if (noResult) {
                sb.append(getString(R.string.act_search_page_no_data));
                sb.append(cateName).append("@").append(params.categoryId);
                if (isSnNoResult(params)) {
                    sb.append(getString(R.string.act_search_line_snsale));
                } else if (isStorageNoResult(params)) {
                    sb.append(getString(R.string.act_search_line_storage));
                }
            } else {
                sb.append(cateName).append("@").append(params.categoryId);
            }
        }
        // The speed suffix is appended after the keyword and category branches alike.
        sb.append(getString(R.string.act_search_line_speed));
        return sb.toString();
    }

    /**
     * 获取结果页标题
     */
    public static String getResultPageTitle(Context context, SearchResultData result, String cateName, SearchParams params, boolean noResult) {
        // Formats localized result-page titles from the caller's Context. The keyword branch uses
        // the no-result or normal resource, and result is not read here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, result, cateName, params, new Byte(noResult ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10380, new Class[]{Context.class, SearchResultData.class, String.class, SearchParams.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(params.keyword)) {
            if (noResult) {
                sb.append(String.format(context.getResources().getString(R.string.search_result_keyword_no_result), params.keyword));
            } else {
                sb.append(String.format(context.getResources().getString(R.string.search_result_keyword), params.keyword));
            }
        } else {
            // In category mode the noResult flag does not change the title. The argument is
            // "cateName@categoryId".
            sb.append(String.format(context.getResources().getString(R.string.search_result_cateid), cateName + "@" + params.categoryId));
        }
        return sb.toString();
    }

    public static String getResultPageSpeedTitle(SearchResultData result, String cateName, SearchParams params, boolean noResult) {
        // Builds the speed result-page title as prefix, kind, word, and optionally "$$@@" plus the
        // original keyword. It uses separate resources from getSearchPageSpeedTitle.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, cateName, params, new Byte(noResult ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10381, new Class[]{SearchResultData.class, String.class, SearchParams.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(params.keyword)) {
            sb.append(getString(R.string.act_search_result_page_title_speed));
            String ext = getString(R.string.act_search_result_nature);
            String word = params.keyword;
            String subword = "";
            // For empty results the reason text is chosen in this order: sn-sale, then storage,
            // then the generic no-result text. The word stays the typed keyword.
            if (noResult) {
                ext = getString(R.string.act_search_page_noresult);
                if (isSnNoResult(params)) {
                    ext = getString(R.string.act_search_noresult_snsale);
                } else if (isStorageNoResult(params)) {
                    ext = getString(R.string.act_search_noresult_storage);
                }
            } else {
                // For corrected, rewritten or reduced searches the displayed word becomes
                // filterValue and the typed keyword moves to subword. Other non-"0" types keep the
                // natural text.
                if (result != null && !"0".equals(result.resultType)) {
                    if ("1".equals(result.resultType)) {
                        ext = getString(R.string.act_search_page_correct);
                        word = params.filterValue;
                        subword = params.keyword;
                    } else if ("5".equals(result.resultType)) {
                        ext = getString(R.string.act_search_page_rewrite);
                        word = params.filterValue;
                        subword = params.keyword;
                    } else if ("2".equals(result.resultType)) {
                        ext = getString(R.string.act_search_page_sub_word);
                        word = params.filterValue;
                        subword = params.keyword;
                    }
                }
            }
            sb.append(ext);
            sb.append(word);
            // subword is appended only when non-empty. For resultType "1", filterValue
            // "television" and keyword "tv", the tail is "television$$@@tv".
            if (!TextUtils.isEmpty(subword)) {
                sb.append("$$@@");
                sb.append(subword);
            }
        } else {
            // Null or empty cateName and categoryId become "". The categoryId change is written
            // back into the caller's params object.
            cateName = TextUtils.isEmpty(cateName) ? "" : cateName;
            params.categoryId = TextUtils.isEmpty(params.categoryId) ? "" : params.categoryId;
            sb.append(getString(R.string.act_search_category_result_title));
            // A successful listing gets "-" before the category label, while an empty listing gets
            // one of the three reason texts.
            if (noResult) {
                if (isSnNoResult(params)) {
                    sb.append(getString(R.string.act_search_noresult_snsale));
                } else if (isStorageNoResult(params)) {
                    sb.append(getString(R.string.act_search_noresult_storage));
                } else {
                    sb.append(getString(R.string.act_search_page_noresult));
                }
            } else {
                sb.append("-");
            }
            sb.append(cateName).append("@").append(params.categoryId);
        }
        return sb.toString();
    }

    /**
     * 获取搜索页标题
     */
    public static String getSearchPageTitle(Context context, String cateName, SearchParams params) {
        // Context-based search-page title: a formatted keyword title, or the category resource
        // formatted with "cateName@categoryId". params must be non-null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, cateName, params}, null, changeQuickRedirect, true, 10382, new Class[]{Context.class, String.class, SearchParams.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder title = new StringBuilder();
        if (!TextUtils.isEmpty(params.keyword)) {
            title.append(String.format(context.getResources().getString(R.string.search_result_keyword), params.keyword));
        } else {
            title.append(String.format(context.getResources().getString(R.string.search_result_cateid), cateName + "@" + params.categoryId));
        }
        return title.toString();
    }

    public static String getSearchPageSpeedTitle(String cateName, SearchParams params) {
        // Returns "" for null params. Otherwise it builds a natural-search speed title for a
        // keyword, or "-" plus cateName@categoryId for a category.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cateName, params}, null, changeQuickRedirect, true, 10383, new Class[]{String.class, SearchParams.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            if (!TextUtils.isEmpty(params.keyword)) {
                sb.append(getString(R.string.act_search_result_page_title_speed));
                sb.append(getString(R.string.act_search_result_nature));
                sb.append(params.keyword);
            } else {
                // As in getResultPageSpeedTitle, an empty categoryId is normalized to "" inside
                // the caller's params.
                cateName = TextUtils.isEmpty(cateName) ? "" : cateName;
                params.categoryId = TextUtils.isEmpty(params.categoryId) ? "" : params.categoryId;
                sb.append(getString(R.string.act_search_category_result_title_speed));
                sb.append("-");
                sb.append(cateName).append("@").append(params.categoryId);
            }
        }
        return sb.toString();
    }

    /**
     * 获取字符串资源
     */
    public static String getString(int id) {
        // Resolves a string resource against the application returned by Module.getApplication(),
        // calling SearchModule.obtainModule() first.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 10384, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SearchModule.obtainModule();
        return Module.getApplication().getString(id);
    }

    /**
     * 容器统计封装
     */
    public static void setClickEvent(String msgDetail, String id) {
        // Sends the two values joined as clickno and clickdetail with no further formatting.
        if (PatchProxy.proxy(new Object[]{msgDetail, id}, null, changeQuickRedirect, true, 10385, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.customEvent("click", "clickno$@$clickdetail", msgDetail + "$@$" + id);
    }

    public static void setClickEvent(String keywordType, SearchParams searchParams) {
        // Records a click on out-of-stock handling. The detail is the page label plus
        // "_handle_oos", for example "searchPage_tv_handle_oos", and keywordType is the clickno.
        if (PatchProxy.proxy(new Object[]{keywordType, searchParams}, null, changeQuickRedirect, true, 10386, new Class[]{String.class, SearchParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (searchParams != null) {
            StringBuffer sBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(searchParams.keyword)) {
                sBuffer.append("searchPage_");
                sBuffer.append(searchParams.keyword);
            } else {
                sBuffer.append("listPage_");
                sBuffer.append(searchParams.categoryId);
            }
            sBuffer.append("_").append("handle_oos");
            StatisticsTools.customEvent("click", "clickno$@$clickdetail", keywordType + "$@$" + sBuffer.toString());
        }
    }

    public static void setClickEvent(String keywordType, String cateType, SearchParams searchParams, String content) {
        // In category mode cateType replaces keywordType as the clickno. For category "123" and
        // content "buy", the fields are cateType and "listPage_123_buy".
        if (PatchProxy.proxy(new Object[]{keywordType, cateType, searchParams, content}, null, changeQuickRedirect, true, 10387, new Class[]{String.class, String.class, SearchParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (searchParams != null) {
            StringBuffer sbuffer = new StringBuffer();
            if (!TextUtils.isEmpty(searchParams.keyword)) {
                sbuffer.append("searchPage_");
                sbuffer.append(searchParams.keyword);
            } else {
                sbuffer.append("listPage_");
                sbuffer.append(searchParams.categoryId);
                keywordType = cateType;
            }
            sbuffer.append("_").append(content);
            StatisticsTools.customEvent("click", "clickno$@$clickdetail", keywordType + "$@$" + sbuffer.toString());
        }
    }

    public static void setHotClickEvent(String keywordType, String cateType, SearchParams searchParams, String content) {
        // Hot-search click that uses a fixed page-id prefix in place of searchPage_ for keyword
        // searches.
        if (PatchProxy.proxy(new Object[]{keywordType, cateType, searchParams, content}, null, changeQuickRedirect, true, 10388, new Class[]{String.class, String.class, SearchParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (searchParams != null) {
            StringBuffer sbuffer = new StringBuffer();
            if (!TextUtils.isEmpty(searchParams.keyword)) {
                sbuffer.append("ALK03KaAaa_");
                sbuffer.append(searchParams.keyword);
            } else {
                // Without a keyword, the clickno is blanked and the detail is only "_"+content, so
                // content "x" sends "$@$_x".
                keywordType = "";
            }
            sbuffer.append("_").append(content);
            StatisticsTools.customEvent("click", "clickno$@$clickdetail", keywordType + "$@$" + sbuffer.toString());
        }
    }

    public static void setHotClickEvent(SearchParams searchParams, String clickDetail) {
        // Sends a single clickdetail field, and only for keyword searches. For keyword "tv" and
        // detail "d", the value is the fixed prefix followed by "_tv_d".
        if (PatchProxy.proxy(new Object[]{searchParams, clickDetail}, null, changeQuickRedirect, true, 10389, new Class[]{SearchParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (searchParams != null && !TextUtils.isEmpty(searchParams.keyword)) {
            StringBuffer sbuffer = new StringBuffer();
            sbuffer.append("ALK03KaAaa_");
            sbuffer.append(searchParams.keyword);
            sbuffer.append("_").append(clickDetail);
            StatisticsTools.customEvent("click", "clickdetail", sbuffer.toString());
        }
    }

    /**
     * 容器统计封装购物车变动
     */
    public static void setClickEventCart(String keywordType, String cateType, SearchParams searchParams, String content) {
        // Cart-change click with the same page label and keywordType or cateType choice as
        // setClickEvent. A click time is inserted as the middle field.
        if (PatchProxy.proxy(new Object[]{keywordType, cateType, searchParams, content}, null, changeQuickRedirect, true, 10390, new Class[]{String.class, String.class, SearchParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (searchParams != null) {
            StringBuffer sbuffer = new StringBuffer();
            if (!TextUtils.isEmpty(searchParams.keyword)) {
                sbuffer.append("searchPage_");
                sbuffer.append(searchParams.keyword);
            } else {
                sbuffer.append("listPage_");
                sbuffer.append(searchParams.categoryId);
                keywordType = cateType;
            }
            sbuffer.append("_").append(content);
            // The time string from SearchUtil.getFromateDate() sits between clickno and
            // clickdetail, matching the three-key string.
            StatisticsTools.customEvent("click", "clickno$@$clct_time$@$clickdetail", keywordType + "$@$" + SearchUtil.getFromateDate() + "$@$" + sbuffer.toString());
        }
    }

    /**
     * 带 tid 的点击统计
     */
    public static void setClickEvent(String keywordType, String cateType, SearchParams params, String content, String tId) {
        // Like the four-argument setClickEvent, with tId sent as a third field named tid.
        if (PatchProxy.proxy(new Object[]{keywordType, cateType, params, content, tId}, null, changeQuickRedirect, true, 10391, new Class[]{String.class, String.class, SearchParams.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params != null) {
            StringBuffer sbuffer = new StringBuffer();
            if (!TextUtils.isEmpty(params.keyword)) {
                sbuffer.append("searchPage_");
                sbuffer.append(params.keyword);
            } else {
                sbuffer.append("listPage_");
                sbuffer.append(params.categoryId);
                keywordType = cateType;
            }
            sbuffer.append("_").append(content);
            StatisticsTools.customEvent("click", "clickno$@$clickdetail$@$tid", keywordType + "$@$" + sbuffer.toString() + "$@$" + tId);
        }
    }

    public static void setClickEvent(String keywordType, SearchParams params, String content) {
        // Keyword-only click. Category listings and null params send nothing.
        if (PatchProxy.proxy(new Object[]{keywordType, params, content}, null, changeQuickRedirect, true, 10392, new Class[]{String.class, SearchParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params != null && !TextUtils.isEmpty(params.keyword)) {
            StringBuffer sbuffer = new StringBuffer();
            sbuffer.append("searchPage_");
            sbuffer.append(params.keyword);
            sbuffer.append("_").append(content);
            StatisticsTools.customEvent("click", "clickno$@$clickdetail", keywordType + "$@$" + sbuffer.toString());
        }
    }

    /**
     * 搜索 clickdetail 子键的统计接口
     */
    public static void setFilterClickEvent(String msgDetail, SearchParams params, String key, String value) {
        // The detail is key_<keyword or categoryId>_value, for example "brand_tv_X", and msgDetail
        // is the clickno.
        if (PatchProxy.proxy(new Object[]{msgDetail, params, key, value}, null, changeQuickRedirect, true, 10393, new Class[]{String.class, SearchParams.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params != null) {
            StringBuffer sbuffer = new StringBuffer();
            sbuffer.append(key);
            sbuffer.append("_");
            if (!TextUtils.isEmpty(params.keyword)) {
                sbuffer.append(params.keyword);
            } else {
                sbuffer.append(params.categoryId);
            }
            sbuffer.append("_").append(value);
            StatisticsTools.customEvent("click", "clickno$@$clickdetail", msgDetail + "$@$" + sbuffer.toString());
        }
    }

    public static String getClickPos(int pos) {
        // Zero-pads positions below 10 without shifting them, unlike getAppendPos: 7 gives "07"
        // and 10 gives "10". Negative input also gets the prefix, so -3 gives "0-3".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pos)}, null, changeQuickRedirect, true, 10394, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String clickPos = pos + "";
        if (pos < 10) {
            clickPos = "0" + pos;
        }
        return clickPos;
    }

    /**
     * 返回销售标识后缀
     */
    public static String getSuningSale(GoodsInfo info) {
        // Returns "_0" only when info is non-null with suningSale set, and "_1" otherwise,
        // including for null info.
        if (info != null && info.suningSale) {
            return "_0";
        }
        return "_1";
    }

    private static boolean isSnNoResult(SearchParams searchParams) {
        // True only when brandId, sortField and extraParamL are all empty, minPrice equals "-1"
        // and maxPrice equals "2". Null params give false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{searchParams}, null, changeQuickRedirect, true, 10395, new Class[]{SearchParams.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (searchParams == null) {
            return false;
        }
        if (!TextUtils.isEmpty(searchParams.keyword)) {
            // Both branches apply the same test, so the keyword does not affect the answer.
            if (!TextUtils.isEmpty(searchParams.brandId) || !TextUtils.isEmpty(searchParams.sortField) || !TextUtils.isEmpty(searchParams.extraParamL) || !"-1".equals(searchParams.minPrice) || !"2".equals(searchParams.maxPrice)) {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(searchParams.brandId) || !TextUtils.isEmpty(searchParams.sortField) || !TextUtils.isEmpty(searchParams.extraParamL) || !"-1".equals(searchParams.minPrice) || !"2".equals(searchParams.maxPrice)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isStorageNoResult(SearchParams searchParams) {
        // True only when brandId, sortField and extraParamL are empty, maxPrice equals "-1" and
        // minPrice equals "1". Since isSnNoResult needs minPrice "-1", the two cannot both be
        // true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{searchParams}, null, changeQuickRedirect, true, 10396, new Class[]{SearchParams.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (searchParams == null) {
            return false;
        }
        if (!TextUtils.isEmpty(searchParams.keyword)) {
            if (!TextUtils.isEmpty(searchParams.brandId) || !TextUtils.isEmpty(searchParams.sortField) || !TextUtils.isEmpty(searchParams.extraParamL) || !"-1".equals(searchParams.maxPrice) || !"1".equals(searchParams.minPrice)) {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(searchParams.brandId) || !TextUtils.isEmpty(searchParams.sortField) || !TextUtils.isEmpty(searchParams.extraParamL) || !"-1".equals(searchParams.maxPrice) || !"1".equals(searchParams.minPrice)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isNoInventory(GoodsInfo info, ProductModel productModel) {
        // Reports the product's out-of-stock flag, reading productModel and info without null
        // checks.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, productModel}, null, changeQuickRedirect, true, 10397, new Class[]{GoodsInfo.class, ProductModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean outOfStock = productModel.outOfStockFlag;
        // A non-empty noSaleStatus forces false, so such a product is exposed with sign "1" in
        // exposeCommonProduct.
        if (!TextUtils.isEmpty(info.noSaleStatus)) {
            outOfStock = false;
        }
        return outOfStock;
    }

    /**
     * 设置统计点击事件
     */
    public static void setClickEvent(String msgDetail) {
        // Sends msgDetail as the only field, clickdetail.
        if (PatchProxy.proxy(new Object[]{msgDetail}, null, changeQuickRedirect, true, 10398, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.customEvent("click", "clickdetail", msgDetail);
    }

    public static void onPageContentExposure(ContentResult.ContentItem content, int pos, String sugFrom) {
        // Content-card exposure. A null content sends nothing, and a non-empty sugFrom selects
        // "appssdsn".
        if (PatchProxy.proxy(new Object[]{content, new Integer(pos), sugFrom}, null, changeQuickRedirect, true, 10399, new Class[]{ContentResult.ContentItem.class, Integer.TYPE, String.class}, Void.TYPE).isSupported || content == null) {
            return;
        }
        StringBuilder sBuffer = new StringBuilder();
        if (!TextUtils.isEmpty(sugFrom)) {
            sBuffer.append("appssdsn");
            sBuffer.append("_");
        } else {
            sBuffer.append("appssdln");
            sBuffer.append("_");
        }
        // The record is "<prefix>_nrss_0-0_<pos>_null_<text>_5&", for example
        // "appssdsn_nrss_0-0_4_null_abc_5&" for pos 4 and text "abc". The "null" is literal text.
        sBuffer.append("nrss_0-0").append("_").append(pos).append("_").append("null").append("_").append(content.contentText).append("_5");
        sBuffer.append("&");
        StatisticsTools.customEvent("searchexposure", "expvalue", sBuffer.toString());
    }

    public static void onPageDofuExposure(GoodsInfo info, int pos, String sugFrom) {
        // Exposure for a dofu product, built like onPageContentExposure with "pro_0-0" and
        // info.contentId.
        if (PatchProxy.proxy(new Object[]{info, new Integer(pos), sugFrom}, null, changeQuickRedirect, true, 10400, new Class[]{GoodsInfo.class, Integer.TYPE, String.class}, Void.TYPE).isSupported || info == null) {
            return;
        }
        StringBuilder sBuffer = new StringBuilder();
        if (!TextUtils.isEmpty(sugFrom)) {
            sBuffer.append("appssdsn");
            sBuffer.append("_");
        } else {
            sBuffer.append("appssdln");
            sBuffer.append("_");
        }
        sBuffer.append("pro_0-0").append("_").append(pos).append("_").append("null").append("_").append(info.contentId).append("_5");
        sBuffer.append("&");
        if (!TextUtils.isEmpty(info.power)) {
            // Dropping the last two characters "5&" keeps the record through its final underscore.
            // A base of "appssdln_pro_0-0_2_null_C_5&" then gains "appssdln_pro_0-0_2_null_C_"
            // plus the power value and "-fn".
            sBuffer.append(sBuffer.substring(0, sBuffer.length() - 2));
            sBuffer.append(info.power);
            sBuffer.append("-");
            sBuffer.append("fn");
        }
        StatisticsTools.customEvent("searchexposure", "expvalue", sBuffer.toString());
    }

    public static void onPageDofuExposureNew(String power, String id, int pos, String sugFrom) {
        // Same as onPageDofuExposure but takes the power and id directly. It has no null check,
        // and a null id is appended as "null".
        if (PatchProxy.proxy(new Object[]{power, id, new Integer(pos), sugFrom}, null, changeQuickRedirect, true, 10401, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sBuffer = new StringBuilder();
        if (!TextUtils.isEmpty(sugFrom)) {
            sBuffer.append("appssdsn");
            sBuffer.append("_");
        } else {
            sBuffer.append("appssdln");
            sBuffer.append("_");
        }
        sBuffer.append("pro_0-0").append("_").append(pos).append("_").append("null").append("_").append(id).append("_5");
        sBuffer.append("&");
        if (!TextUtils.isEmpty(power)) {
            sBuffer.append(sBuffer.substring(0, sBuffer.length() - 2));
            sBuffer.append(power);
            sBuffer.append("-");
            sBuffer.append("fn");
        }
        StatisticsTools.customEvent("searchexposure", "expvalue", sBuffer.toString());
    }

    /**
     * comClick统计
     */
    public static void clickSPM(String abMainId, String pageCode, String modeCode, String operType, String contentType, String adId) {
        // Short comClick form that fills the 13-argument clickSPM by position.
        if (PatchProxy.proxy(new Object[]{abMainId, pageCode, modeCode, operType, contentType, adId}, null, changeQuickRedirect, true, 10402, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // In the 13-argument call, contentType lands in the cateId parameter, adId lands in
        // adIdType, and shopId, productId, contentType, recpicture, adId, brandId and extParams
        // are "".
        clickSPM(pageCode, modeCode, operType, "", "", "", contentType, "", "", "", "", abMainId, adId);
    }

    /**
     * comClick统计
     */
    public static void clickSPM(String abMainId, String pageCode, String modeCode, String operType, String shopId, String productId, String contentType, String cateId, String recpicture, String adId, String adIdType) {
        // Eleven-argument comClick form that also forwards to the 13-argument clickSPM by
        // position.
        if (PatchProxy.proxy(new Object[]{abMainId, pageCode, modeCode, operType, shopId, productId, contentType, cateId, recpicture, adId, adIdType}, null, changeQuickRedirect, true, 10403, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Here adId fills the cateId parameter, cateId fills recpicture and recpicture fills adId,
        // while brandId and extParams are passed as "".
        clickSPM(pageCode, modeCode, operType, shopId, productId, contentType, adId, cateId, recpicture, "", "", abMainId, adIdType);
    }

    public static void clickSPM(String pageCode, String modeCode, String operType, String shopId, String productId, String contentType, String cateId, String recpicture, String adId, String brandId, String extParams, String abMainId, String adIdType) {
        // An empty pageCode sends nothing. Otherwise pageCode selects one of several key layouts,
        // and a pageCode matching none of them sends nothing.
        if (PatchProxy.proxy(new Object[]{pageCode, modeCode, operType, shopId, productId, contentType, cateId, recpicture, adId, brandId, extParams, abMainId, adIdType}, null, changeQuickRedirect, true, 10404, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(pageCode)) {
            return;
        }
        // Values fill keys purely by position. In this layout adIdType fills eletp, shopId fills
        // prdid, productId fills shopid, abMainId fills text and cateId fills searchvalue.
        if (pageCode.equals("AQGTLLAAAA")) {
            clickSPMBase("comclick", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue", pageCode + "$@$" + modeCode + "$@$" + operType + "$@$" + adIdType + "$@$" + shopId + "$@$" + productId + "$@$" + contentType + "$@$" + recpicture + "$@$" + adId + "$@$" + brandId + "$@$" + extParams + "$@$" + abMainId + "$@$" + cateId);
        } else if (pageCode.equals("aQgXLTaAAA")) {
            clickSPMBase("comclick", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text", pageCode + "$@$" + modeCode + "$@$" + operType + "$@$" + adIdType + "$@$" + shopId + "$@$" + productId + "$@$" + contentType + "$@$" + cateId + "$@$" + recpicture + "$@$" + adId + "$@$" + brandId + "$@$" + extParams + "$@$" + abMainId);
        } else if (pageCode.equals("AQGuLnaaaa")) {
            clickSPMBase("comclick", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue", pageCode + "$@$" + modeCode + "$@$" + operType + "$@$" + adIdType + "$@$" + shopId + "$@$" + productId + "$@$" + contentType + "$@$" + recpicture + "$@$" + adId + "$@$" + brandId + "$@$" + extParams + "$@$" + abMainId + "$@$" + cateId);
        } else if (pageCode.equals("AQGuLnaaaa")) {
            clickSPMBase("comclick", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text", pageCode + "$@$" + modeCode + "$@$" + operType + "$@$" + adIdType + "$@$" + shopId + "$@$" + productId + "$@$" + contentType + "$@$" + cateId + "$@$" + recpicture + "$@$" + adId + "$@$" + brandId + "$@$" + extParams + "$@$" + abMainId);
        } else if (pageCode.equals("aQGvlHAAaa")) {
            // This layout has ten keys, with adIdType placed under eletp near the end and abMainId
            // under text. brandId, extParams and cateId are not sent.
            clickSPMBase("comclick", "pageid$@$modid$@$eleid$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$eletp$@$text", pageCode + "$@$" + modeCode + "$@$" + operType + "$@$" + shopId + "$@$" + productId + "$@$" + contentType + "$@$" + recpicture + "$@$" + adId + "$@$" + adIdType + "$@$" + abMainId);
        } else if (pageCode.equals("storePage")) {
            clickSPMBase("comclick", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue", pageCode + "$@$" + modeCode + "$@$" + operType + "$@$" + adIdType + "$@$" + shopId + "$@$" + productId + "$@$" + contentType + "$@$" + recpicture + "$@$" + adId + "$@$" + brandId + "$@$" + extParams + "$@$" + abMainId + "$@$" + cateId);
        }
    }

    public static void clickSPMBase(String eventType, String keyName, String values) {
        // Pairs the "$@$"-separated keys and values by position, drops any pair whose value is
        // empty or "null", and sends what remains as one custom event.
        if (PatchProxy.proxy(new Object[]{eventType, keyName, values}, null, changeQuickRedirect, true, 10405, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The separator is escaped for String.split's regex. split keeps inner empty parts but
        // drops trailing ones, so "1$@$2$@$" yields two values.
        String[] keys = keyName.split("\\$\\@\\$");
        String[] valueParts = values.split("\\$\\@\\$");
        // Values missing at the end are padded with "" so every key has a value slot. The padded
        // pairs are later dropped.
        String[] paddedValues = new String[keys.length];
        for (int i = 0; i < paddedValues.length; i++) {
            if (i >= valueParts.length) {
                paddedValues[i] = "";
            } else {
                paddedValues[i] = valueParts[i];
            }
        }
        // A values string with more parts than keyName has keys sends nothing.
        if (keys.length > paddedValues.length || keys.length < valueParts.length) {
            return;
        }
        StringBuffer keyBuffer = new StringBuffer();
        StringBuffer valuesBuffer = new StringBuffer();
        // 跳过空值及其对应的键
        for (int i2 = 0; i2 < paddedValues.length; i2++) {
            // For keys "a$@$b$@$c" and values "1$@$$@$3", b is skipped, leaving keys "a$@$c$@$"
            // and values "1$@$3$@$" before trimming.
            if (paddedValues[i2] != null && !paddedValues[i2].equals("") && !paddedValues[i2].equals("null")) {
                if (i2 >= keys.length) {
                    break;
                }
                keyBuffer.append(keys[i2]);
                keyBuffer.append("$@$");
                valuesBuffer.append(paddedValues[i2]);
                valuesBuffer.append("$@$");
            }
        }
        // When both buffers are longer than 3, the trailing "$@$" is cut from each. If no pair
        // survives, two empty strings are sent.
        if (keyBuffer.length() <= 3 || valuesBuffer.length() <= 3 || !keyBuffer.toString().contains("$@$") || !valuesBuffer.toString().contains("$@$")) {
            StatisticsTools.customEvent(eventType, keyBuffer.toString(), valuesBuffer.toString());
        } else {
            StatisticsTools.customEvent(eventType, keyBuffer.toString().substring(0, keyBuffer.length() - 3), valuesBuffer.toString().substring(0, valuesBuffer.length() - 3));
        }
    }

    /**
     * Records a video play: page fields go in one map, and product, shop and URL in another. The
     * two maps are sent together through StatisticsTools.setPlaying.
     */
    public static void clickVideoEvent(String prdId, String shopId, String url, SearchParams searchParams) {
        if (PatchProxy.proxy(new Object[]{prdId, shopId, url, searchParams}, null, changeQuickRedirect, true, 10406, new Class[]{String.class, String.class, String.class, SearchParams.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> pageParams = new HashMap<>();
        Map<String, String> videoParams = new HashMap<>();
        // The t and prdline page fields are fixed literals sent with every play.
        pageParams.put("t", "15");
        pageParams.put("prdline", "ss");
        // cate is added only for a non-empty categoryId, so keyword plays without a category omit
        // it.
        if (searchParams != null && !TextUtils.isEmpty(searchParams.categoryId)) {
            pageParams.put("cate", searchParams.categoryId);
        }
        videoParams.put("prdid", prdId);
        videoParams.put("shopid", shopId);
        videoParams.put("videourl", url);
        StatisticsTools.setPlaying(pageParams, videoParams);
    }
}
