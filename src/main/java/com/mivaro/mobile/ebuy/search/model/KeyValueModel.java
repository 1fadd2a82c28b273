/*
 * Plain mutable pair of strings, both null until the caller assigns them.
 */
package com.mivaro.mobile.ebuy.search.model;

public class KeyValueModel {
    public String key;
    public String value;
}
