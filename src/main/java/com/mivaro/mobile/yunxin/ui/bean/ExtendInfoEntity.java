/*
 * Holds three strings, an extra text, an image and a URL, with plain accessors. toString prints
 * them unless PatchProxy, through the shared changeQuickRedirect, supplies the text.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExtendInfoEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String extendText;
    private String extendImage;
    private String extendUrl;

    public String getExtendText() {
        return extendText;
    }

    public void setExtendText(String extendText) {
        this.extendText = extendText;
    }

    public String getExtendImage() {
        return extendImage;
    }

    public void setExtendImage(String extendImage) {
        this.extendImage = extendImage;
    }

    public String getExtendUrl() {
        return extendUrl;
    }

    public void setExtendUrl(String extendUrl) {
        this.extendUrl = extendUrl;
    }

    /**
     * The output order is text, url, image, which is not the order the fields are declared in; an
     * unset field prints as null.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23306, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ExtendInfoEntity {" +
                "text:" + extendText +
                ", url:" + extendUrl +
                ", image:" + extendImage + "}";
    }

}
