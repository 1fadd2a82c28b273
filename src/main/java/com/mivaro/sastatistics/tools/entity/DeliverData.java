/*
 * Carries two strings, safp and newSafp, and two string-to-string maps, safc and newSafc, through
 * plain getters and setters with no checks; each field is null until set.
 */
package com.mivaro.sastatistics.tools.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class DeliverData {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String safp;
    /**
     * setSafc stores the caller's map itself, so later changes to that map show through getSafc.
     */
    private Map<String, String> safc;
    private Map<String, String> newSafc;
    private String newSafp;

    public String getSafp() {
        return safp;
    }

    public Map<String, String> getSafc() {
        return safc;
    }

    public Map<String, String> getNewSafc() {
        return newSafc;
    }

    public String getNewSafp() {
        return newSafp;
    }

    public void setSafp(String safp) {
        this.safp = safp;
    }

    public void setSafc(Map<String, String> safc) {
        this.safc = safc;
    }

    public void setNewSafc(Map<String, String> newSafc) {
        this.newSafc = newSafc;
    }

    public void setNewSafp(String newSafp) {
        this.newSafp = newSafp;
    }
}
