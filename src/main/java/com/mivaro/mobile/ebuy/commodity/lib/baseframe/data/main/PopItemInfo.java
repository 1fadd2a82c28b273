/*
 * Holds one popup entry as public string and int fields that callers fill directly: content,
 * detail, title, logo, label ids, link, sort and display fields, and supplement data. toString
 * builds a one-line text dump of most of them.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PopItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
     * 内容
     * */
    public String serviceContext;

    /*
     * 描述
     * */
    public String serviceDetail;
    public String serviceTitle;
    public String logo;
    /**
     * serviceLabelType and supplementImage are ints, so unset values read as 0 rather than null.
     */
    public int serviceLabelType;
    /*
     * 描述id
     * */
    public String serviceLabelId;
    /*
     * H5链接
     * */
    public String docLink;
    /*
     * 描述的名字
     * */
    public String sortName;

    /*
     * 描述的c值
     * */
    public String sortCode;

    public String displayIndex;

    public String classifyCode;

    public String serviceLabel;

    /**
     * 服务弹窗可扩展属性
     */
    public String supplementContent;
    public int supplementImage;
    public String supplementUrl;

    @Override
    public String toString() {
        // If PatchProxy handles the call, its string replaces the built text.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5229, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null fields print as the text "null". serviceLabelType and serviceLabel are left out.
        // Several printed keys (servicetitle, servicelableid, dispayIndex) differ from the field
        // names, which matters when searching the output.
        return "PopItemInfo{" +
                ", serviceContext='" + serviceContext + '\'' +
                ", serviceDetail='" + serviceDetail + '\'' +
                ", servicetitle='" + serviceTitle + '\'' +
                ", logo='" + logo + '\'' +
                ", servicelableid='" + serviceLabelId + '\'' +
                ", docLink='" + docLink + '\'' +
                ", sortName='" + sortName + '\'' +
                ", sortCode='" + sortCode + '\'' +
                ", dispayIndex='" + displayIndex + '\'' +
                ", classifyCode='" + classifyCode + '\'' +
                ", supplementContent='" + supplementContent + '\'' +
                ", supplementImage=" + supplementImage +
                ", supplementUrl='" + supplementUrl + '\'' +
                '}';
    }
}
