/*
 * One parsed sale-source record: its code and sort index.
 */
package com.mivaro.mobile.salesource;

@Deprecated
public class SaleSourceItem {
    public String sourceCode;
    public int sortIndex;
}
