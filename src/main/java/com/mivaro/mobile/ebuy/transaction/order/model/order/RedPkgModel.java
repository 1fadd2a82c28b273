/*
 * Plain string holder for a vendor's share data. VendorListModel.canShowRedPkg requires
 * showShareRedPkgFlag to be "1" and four shareRedPkg fields to be non-empty.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

public class RedPkgModel {
    public String showShareRedPkgFlag;
    public String shareRedPkgTitle;
    public String shareRedPkgIconUrl;
    public String shareRedPkgContent;
    public String shareRedPkgTargetUrl;
    public String sharePicUrl;
    public String xcxRedPkgUrl;
    public String shareTitle;
    public String shareContent;
    public String circleShareFlag;
    public String shareRedPYQContentFlag;
}
