/*
 * Gathers the results of one load: categories, search and tab settings, enrollment lists, privacy
 * and scan-code info, visibility flags, and listData, the ordered IJsbHomeBaseModel entries whose
 * getType numbers tell them apart. Entries such as the bottom, function-zone, new-user, promotion
 * and split-floor beans can all sit in listData. isFromRefreshed and isCacheData record where the
 * data came from.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import com.mivaro.mobile.snjsbhome.model.IJsbHomeBaseModel;
import com.mivaro.mobile.snjsbhome.model.JsbHomeCateBean;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.model.cms.CMSModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页tab出口数据数据
 */
public class JsbHomeMainDataBean implements Serializable {

    private static final long serialVersionUID = 489839619058787000L;
    public boolean isFromRefreshed;//是否来自冲刷列表
    public boolean isCacheData;//是否来自本地缓存
    public boolean isCMSDataError;//cms数据获取失败
    public String splitFloorBackground;
    public List<JsbHomeCateBean> cates;
    public JsbHomeTipOrderHelperBean tipOrdersHelperBean;
    public JsbHomeSearchInfo searchInfo;// M店推荐搜索框
    public JsbHomeCMSSearchInfo cmsSearchInfo;//cms首页首部3品类搜索框
    public JsbHomeCMSTabBean cmsTabBean;// Tab的配置（cms）
    public CMSModel.CMSFloorData cmsFlowIcon; //cms新品尝鲜楼层数据
    public CMSModel.CMSFloorData jsbNewUserDialogInfo; //新客动窗广告位
    public JsbHomeEnrolls enrolls;
    public JsbHomeEnrolls newerVipEnrolls;
    public List<JsbHomeTabListItemBean> tabListItems;
    public List<JsbHomeEnrolls.EnrollsBean> degradedEnrolls;
    /**
     * Starts as an empty ArrayList so entries can be appended without a null check; every other
     * list and object field starts null and must be checked.
     */
    public List<IJsbHomeBaseModel> listData = new ArrayList<>();
    public PrivacyInfoBean privacyInfo;//合规公告所需字段
    public JsbHomeScanCodeInfo preScanCodeInfo;//扫码预览模块所需参数
    public boolean hideCateCashVal;//品类大购物车红包热区隐藏
    /**
     * Defaults to true, unlike the other boolean flags here, which start false.
     */
    public boolean hideNotJXCates = true;//品类大购物车是否过滤平台券
    public boolean hideJXCashVal;//尖新红包热区隐藏
}
