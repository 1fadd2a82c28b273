/*
 * Read-only model in which a payload holds a list of items, each carrying a text string.
 */
package com.mivaro.mobile.yunxin.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * No setter or constructor assigns these fields, so they stay null unless filled reflectively, as
 * Gson does; getPayload and getItems can therefore return null.
 */
public class Response2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Data payload;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<Item> items;

        public static class Item {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String text;

            public String getText() {
                return this.text;
            }
        }

        public List<Item> getItems() {
            return this.items;
        }
    }

    public Data getPayload() {
        return this.payload;
    }
}
