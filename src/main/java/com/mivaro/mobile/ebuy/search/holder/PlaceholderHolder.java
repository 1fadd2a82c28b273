/*
 * Holder that passes view type 0 and a null item view to its base.
 */
package com.mivaro.mobile.ebuy.search.holder;

public class PlaceholderHolder extends BaseItemHolder {

    protected PlaceholderHolder() {
        super(0, null);
    }
}
