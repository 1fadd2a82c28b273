/*
 * Holder for the footer row below search results; it finds the loading, no-more, load-error and
 * divider views by id so binding code can switch between them.
 */
package com.mivaro.mobile.ebuy.search.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;

/**
 *
 * 搜索结果底部布局
 */
public class FooterHolder extends BaseItemHolder {
    /**
     * 搜索较多加载
     */
    public LinearLayout loadingMoreLayout;
    /**
     * 搜索无更多提示
     */
    public TextView noMoreText;

    /**
     * 搜索加载失败提示
     */
    public TextView loadErrorText;

    /**
     * 搜索页底部分割线
     */
    public View footerLine;
    /**
     * 搜索无更多数据显示容器
     */
    public RelativeLayout noMoreLayout;

    /**
     * 构造函数
     *
     * @param type
     * @param itemView
     */
    public FooterHolder(int type, View itemView) {
        super(type, itemView);

        // 搜索较多加载
        loadingMoreLayout = (LinearLayout) itemView.findViewById(R.id.layout_search_loading_more);
        // The no-more text and noMoreLayout are separate lookups, so each can be set on its own.
        noMoreText = (TextView) itemView.findViewById(R.id.tv_search_no_more);
        loadErrorText = (TextView) itemView.findViewById(R.id.tv_search_load_error);

        footerLine = itemView.findViewById(R.id.view_footer_line);

        // A missing id in the footer layout leaves the matching field null rather than failing
        // here.
        noMoreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_search_no_more);
    }
}
