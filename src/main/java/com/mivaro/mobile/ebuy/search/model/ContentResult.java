/*
 * Serializable holder for a content block: an open flag, a total count and a list of text items,
 * with no parsing of its own.
 */
package com.mivaro.mobile.ebuy.search.model;

import java.io.Serializable;
import java.util.List;

public class ContentResult implements Serializable {
    public String open;
    public String totalCount;
    public List<ContentItem> contentList;

    public class ContentItem implements Serializable {
        public String contentText;
    }
}
