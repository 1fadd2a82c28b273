package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;

/**
 * A ListView that refreshes when pulled down at its top and loads more when pulled up at its end.
 */
public class PullRefreshListView extends PullBaseView<ListView> {

    protected ListView mListView;

    public PullRefreshListView(Context context) {
        super(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListView createContentView(Context context, AttributeSet attrs) {
        mListView = new ListView(context);
        mListView.setId(android.R.id.list);
        return mListView;
    }

    /**
     * Ready when the first item is shown with its top inside the list's padding.
     */
    @Override
    public boolean isReadyForRefresh() {
        if (mListView == null) {
            return false;
        }
        if (mListView.getCount() == 0 || mListView.getChildCount() == 0) {
            return true;
        }
        if (mListView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = mListView.getChildAt(0);
        return first.getTop() >= mListView.getPaddingTop();
    }

    /**
     * Ready when the last item is shown with its bottom inside the list.
     */
    @Override
    public boolean isReadyForLoad() {
        if (mListView == null || mListView.getCount() == 0 || mListView.getChildCount() == 0) {
            return false;
        }
        if (mListView.getLastVisiblePosition() < mListView.getCount() - 1) {
            return false;
        }
        View last = mListView.getChildAt(mListView.getChildCount() - 1);
        return last.getBottom() <= mListView.getHeight() - mListView.getPaddingBottom();
    }

    /**
     * How far the header must be pulled out for a release to refresh.
     */
    public int getRefreshTrigger() {
        LoadingLayout header = getHeaderLoadingLayout();
        return header != null ? header.getRefreshTrigger() : 0;
    }
}
