/*
 * Shows related words as FlowLayout children built by RelatedWordAdapter and turns a tap on a
 * child into the word at its position. The word list is kept in a field that the click handler
 * reads at tap time, so a tap resolves against the list from the latest setData call.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.ebuy.search.adapter.RelatedWordAdapter;
import com.mivaro.mobile.ebuy.search.model.RelatedWord;
import com.mivaro.mobile.ebuy.search.model.SearchParams;

import java.util.List;

/**
 * The words related to a search, one tappable item each.
 */
public class RelatedWordLayout extends FlowLayout {
    private List<RelatedWord> words;
    private OnRelatedWordClickListener listener;

    public RelatedWordLayout(Context context) {
        super(context);
    }

    public RelatedWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the words; the search's page id prefixes their statistics.
     */
    public void setData(List<RelatedWord> words, String keyword, SearchParams params) {
        this.words = words;
        // Without params the statistics prefix is empty.
        String statPrefix = params == null ? "" : params.spmPageId;
        // A null word list hands a null adapter to FlowLayout.
        setAdapter(words == null ? null : new RelatedWordAdapter(getContext(), words, keyword, statPrefix));
        for (int i = 0, count = getChildCount(); i < count; i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks skip taps when no listener or no words are set, and when a
                    // child's position is past the end of the current words; for example, position
                    // 5 after a list of 3 was set does nothing.
                    if (listener != null && RelatedWordLayout.this.words != null
                            && position < RelatedWordLayout.this.words.size()) {
                        listener.onRelatedWordClick(RelatedWordLayout.this.words.get(position).word, position);
                    }
                }
            });
        }
    }

    public void setOnReleatedClickListener(OnRelatedWordClickListener listener) {
        this.listener = listener;
    }

    public interface OnRelatedWordClickListener {
        void onRelatedWordClick(String word, int position);
    }
}
