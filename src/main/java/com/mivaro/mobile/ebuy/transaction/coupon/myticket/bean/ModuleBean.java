package com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean;

/**
 * The statistics labels of a page module: its class name, error code and error detail, sent with
 * the module's requests.
 */
public class ModuleBean {

    private String moduleClassName;

    private String errCode;

    private String errDetail;

    public ModuleBean(String moduleClassName, String errCode, String errDetail) {
        this.moduleClassName = moduleClassName;
        this.errCode = errCode;
        this.errDetail = errDetail;
    }

    public String getModuleClassName() {
        return moduleClassName;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrDetail() {
        return errDetail;
    }
}
