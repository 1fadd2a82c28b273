/*
 * Serializable holder for a category-list payload: string switches, channel name, city list and
 * tab list, all filled through setters after the default constructor.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CateListModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Switches are kept as raw strings; nothing here decides which value means on.
     */
    private String actLuaSwitch;
    private String channelName;
    private String couponSearchSwitch;
    private String couponCenterFindSimilarSwitch;
    private List<CityListBean> cityList;
    /**
     * Serializing this object also writes every TabModel in the list, so each must be serializable
     * or writeObject fails with NotSerializableException.
     */
    private ArrayList<TabModel> mTabList;


    public String getActLuaSwitch() {
        return actLuaSwitch;
    }

    public void setActLuaSwitch(String actLuaSwitch) {
        this.actLuaSwitch = actLuaSwitch;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    public String getCouponSearchSwitch() {
        return this.couponSearchSwitch;
    }

    public void setCouponSearchSwitch(String couponSearchSwitch) {
        this.couponSearchSwitch = couponSearchSwitch;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this model.
     */
    public ArrayList<TabModel> getTabList() {
        return this.mTabList;
    }

    /**
     * Accepts null, which getTabList then returns as is.
     */
    public void setTabList(ArrayList<TabModel> tabList) {
        this.mTabList = tabList;
    }

    public String getCouponCenterFindSimilarSwitch() {
        return couponCenterFindSimilarSwitch;
    }

    public void setCouponCenterFindSimilarSwitch(String couponCenterFindSimilarSwitch) {
        this.couponCenterFindSimilarSwitch = couponCenterFindSimilarSwitch;
    }

    /**
     * Static nested, so a serialized CityListBean carries no reference to an enclosing
     * CateListModel.
     */
    public static class CityListBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String cityId;
        private String cityName;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
