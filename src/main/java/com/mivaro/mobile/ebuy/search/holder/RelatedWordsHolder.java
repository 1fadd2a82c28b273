/*
 * Holds the one related-word layout found in the item view, for binding code to fill.
 */
package com.mivaro.mobile.ebuy.search.holder;

import android.view.View;

import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.RelatedWordLayout;

/**
 *
 * 相关词
 */
public class RelatedWordsHolder extends BaseItemHolder {
    /**
     * 相关词布局
     */
    public RelatedWordLayout relatedWordLayout;

    /**
     * 构造函数
     *
     * @param type
     * @param itemView
     */
    public RelatedWordsHolder(int type, View itemView) {
        super(type, itemView);

        // The cast assumes the view with this id is a RelatedWordLayout; a missing id leaves the
        // field null.
        relatedWordLayout = (RelatedWordLayout) itemView.findViewById(R.id.view_search_releated_words);

    }
}
