/*
 * Common consult fields that ConsultRouter copies into its routing bundles.
 */
package com.mivaro.mobile.consult.model;

public class ConsultBaseInfo {

    public String gId;
    public boolean isCStore;
    public boolean isSWL;
    public String comeFromPage;
}
