/*
 * Plain holder of search request parameters with no behaviour; every field is a string. Most
 * fields start as "", "0" or "-1" so they are never null. extraParamS, extraParamP, extraParamO,
 * extraParamL and extraParamR have no initializer and start as null.
 */
package com.mivaro.mobile.ebuy.search.model;

/**
 * 搜索参数
 *
 */
public class SearchParams {
    public String keyword = ""; // 查询词(文本)搜索关键词
    public String pageIndex = "0"; // 用于分页
    public String categoryId = ""; // 类目ID(用于类目、样式过滤)
    public String brandId = ""; // 品牌ID(用于品牌过滤)
    /**
     * Both price bounds start at "-1", as do several unset filter flags below, while pageSize
     * starts at "1" and pageIndex at "0".
     */
    public String minPrice = "-1"; // 价格范围过滤
    public String maxPrice = "-1"; // 价格范围过滤
    public String sortField = ""; // 排序类型
    public String pageSize = "1"; // 分页大小
    public String viewType = "0"; // 显示模式
    public String filterValue = ""; // 过滤属性值列表(标签列表)
    public String shopId = "-1"; // 门店ID
    public String extraParamM = ""; // 额外参数M
    public String sortOrder = "0"; // 排序顺序
    public String priceSort = "-1";
    /**
     * Unlike the fields above, these start as null, so code that concatenates or compares them
     * must handle null.
     */
    public String extraParamS;
    public String extraParamP;

    public String extraParamO;

    public String extraParamL;
    public String extraParamR;

    public String spmPageId = ""; // 结果页统计页面ID
    public String filterSpmPageId = ""; // 筛选页统计页面ID
    public String sp = ""; // 特色筛选(海外购、新品)
    public String spf = ""; // 活动筛选(大促、购物津贴)
    public String snService = "-1";
    public String overseasFlag = "-1";
    public String inventoryFlag = "-1";
    public String promotionFlag = "0";
    public String extraFlag = "-1";
    public String stockFilter = "-1";
    public String serviceFilter = "-1";
    public String overseasFilter = "-1";
    public String welfareFilter = "0";
    public String suishiFilter = "-1";
    public String filterCondition = "";
    public String extraFilterCondition = "";
    public String extendFilterCondition = "";
    public String extraParam = "";
    public String searchAllFlag = "";
    public String rewriteFlag = "";
    public String originalWord = "";
    public String preciseFound = "";
    public String babyId = "";
    public String babyAge = "";
    public String jzqParam = "";
    public String lxParam = "";

}
