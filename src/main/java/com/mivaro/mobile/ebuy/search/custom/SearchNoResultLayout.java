/*
 * Panel shown when a search returns nothing. It chooses a hint text and icon from the sensitive
 * flag, the message and the search params, then asks a RelatedWordsPresenter for related words to
 * list underneath. setData is the entry point: it stores its inputs in fields that updateTipView
 * and the presenter callback both read, so both use the latest call. Taps on the filter link and
 * on related words go to an optional OnNoResultClickListener, which is read at click time.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.RelatedWord;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.related.RelatedWordsPresenter;
import com.mivaro.mobile.ebuy.search.util.FilterUtil;
import com.mivaro.mobile.ebuy.search.util.StringUtil;
import com.mivaro.plugin.EbuyResManager;

import java.util.List;

public class SearchNoResultLayout extends FrameLayout {
    /**
     * Public so callers can change these texts directly, but each setData call overwrites their
     * text and visibility.
     */
    public TextView remindText,remindText2;
    private ImageView iconView;
    public TextView openFilterView;
    private RelatedWordLayout relatedLayout;

    private OnNoResultClickListener noResultListener;
    private String keyword;
    private Context context;
    private SearchParams filter;
    private boolean sensitive;
    private String tipMessage;
    private RelatedWordsPresenter presenter;
    public LinearLayout tipLayout;


    public SearchNoResultLayout(Context context) {
        super(context);
        initView(context);
    }

    public SearchNoResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchNoResultLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_search_no_result, this);
        bindViews();
    }

    private void bindViews() {
        tipLayout = (LinearLayout) findViewById(R.id.nodata_tip_layout);
        iconView = (ImageView) findViewById(R.id.search_no_result_icon);
        remindText = (TextView) findViewById(R.id.no_data_remind);
        remindText2 = (TextView) findViewById(R.id.no_data_remind2);
        openFilterView = (TextView) findViewById(R.id.tv_search_open_filter);
        relatedLayout = (RelatedWordLayout) findViewById(R.id.view_no_result_releated_words);

        openFilterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noResultListener != null) {
                    noResultListener.onOpenFilter();
                }
            }
        });
    }

    public void setData(boolean isSensitive, String message, SearchParams params, RelatedWordsPresenter presenter) {
        this.sensitive = isSensitive;
        this.tipMessage = message;
        this.filter = params;
        this.presenter = presenter;

        // With null params, the keyword from an earlier setData call is kept, or stays null if
        // there was none.
        if (filter != null) {
            this.keyword = filter.keyword;
        }

        // The tip text is set before the related-word request goes out, so it is visible while the
        // presenter works.
        updateTipView();
        getReleatedWords();

    }


    private void getReleatedWords() {
        if (presenter != null) {
            // keyword may be null here if no params were ever given.
            presenter.loadRelatedWords(keyword, new RelatedWordsPresenter.RelatedWordsCallback() {
                @Override
                public void getReleatedSuccess(List<RelatedWord> words) {

                    // If the result arrives later, showRelatedWords reads sensitive and filter as
                    // they stand at that moment.
                    showRelatedWords(words);
                }

                @Override
                public void getRelatedFailer() {
                    // Hides the section so a list from an earlier call is not left on screen.
                    relatedLayout.setVisibility(GONE);
                }
            });
        }
    }

    private void showRelatedWords(List<RelatedWord> words) {
        // Related words stay hidden for sensitive searches even when the presenter returns some,
        // and a null or empty list hides the section too.
        if (words != null && !words.isEmpty() && !sensitive) {
            relatedLayout.setVisibility(VISIBLE);
            relatedLayout.setData(words, keyword, filter);
            // A new listener is set each time words are shown; it passes the word and its position
            // on to noResultListener.
            relatedLayout.setOnReleatedClickListener(new RelatedWordLayout.OnRelatedWordClickListener() {
                @Override
                public void onRelatedWordClick(String word, int position) {
                    if (noResultListener != null) {
                        noResultListener.onRelatedItemClick(word, position);
                    }
                }
            });

        } else {
            relatedLayout.setVisibility(GONE);
        }
    }


    private void updateTipView() {
        // Reset on every call because the sensitive branch with a message hides this view.
        remindText.setVisibility(VISIBLE);
        if (sensitive) {
            // A sensitive search with no message gets the fixed two-line text from string
            // resources.
            if (TextUtils.isEmpty(tipMessage)) {
                remindText2.setVisibility(VISIBLE);
                openFilterView.setVisibility(GONE);
                iconView.setImageResource(EbuyResManager.getResId(100011));
                remindText.setText(StringUtil.getString(R.string.act_search_sensitive_tip1));
                remindText2.setText(StringUtil.getString(R.string.search_sensitivity_no_result));
            } else {
                // This branch shows remindText2 with the message and hides openFilterView.
                remindText2.setVisibility(VISIBLE);
                openFilterView.setVisibility(GONE);
                iconView.setImageResource(EbuyResManager.getResId(100011));
                remindText.setVisibility(GONE);
                remindText2.setText(tipMessage);
            }
        } else {
            iconView.setImageResource(EbuyResManager.getResId(100008));
            // When the filter explains the empty result, the hint is shown with the open-filter
            // link and the second line is hidden.
            if (FilterUtil.isFilterNoResult(filter)) {
                remindText.setText(R.string.search_noresult_hint);
                remindText2.setVisibility(GONE);
                openFilterView.setVisibility(VISIBLE);

            } else {
                openFilterView.setVisibility(GONE);
                if (!TextUtils.isEmpty(keyword)) {
                    // Keywords longer than six characters are cut, so "wireless" becomes
                    // "wirele...", while a keyword of six characters or fewer is shown whole.
                    String key = keyword.length() > 6 ? keyword.substring(0, 6) + "..." : keyword;
                    remindText.setText(StringUtil.getString(R.string.search_keyword_noresult_hint) + key + StringUtil.getString(R.string.search_relative_product));
                } else {
                    // Without a keyword, the category no-result hint is used.
                    remindText.setText(R.string.search_cat_noresult_hint);
                }
            }
        }
    }

    /**
     * Passing null removes the listener, and clicks on the filter link and related words then do
     * nothing.
     */
    public void setOnNoResultClickListener(OnNoResultClickListener noResultListener) {
        this.noResultListener = noResultListener;
    }

    public interface OnNoResultClickListener {
        void onRelatedItemClick(String itemString, int position);

        void onOpenFilter();
    }

}
