/*
 * Holder for the search tip row shown when no word matches. It resolves by id the icons, texts,
 * divider, containers and vector-tip views, in both the plain and the "New" variants, so binding
 * code can choose which set to show.
 */
package com.mivaro.mobile.ebuy.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;

/**
 * 搜索框无匹配词提示
 */
public class TipHolder extends BaseItemHolder {
    /**
     * 搜索框无匹配词提示
     */
    public ImageView tipIcon;
    /**
     * Looked up from a different id than tipIcon, so both variants exist as fields at the same
     * time.
     */
    public ImageView tipIconNew;
    /**
     * 搜索框无匹配词提示1
     */
    public TextView tipText1;
    /**
     * 搜索框无匹配词提示1-新
     */
    public TextView tipTextNew;


    /**
     * 搜索框无匹配词提示2
     */
    public TextView tipText2;

    /**
     * 无匹配词提示时的分割线
     */
    public View splitLine;

    /**
     * 搜索框无匹配词提示布局
     */
    public RelativeLayout tipLayout;
    /**
     * 搜索框无匹配词提示布局-新
     */
    public LinearLayout tipContainer;

    /**
     * 小搜索提示
     */
    public TextView smallSearchTipText;
    /**
     * 小搜索分词文案
     */
    public TextView smallSearchFunText;

    /**
     * vector 提示图标及容器
     */
    public ImageView vectorIcon;
    public LinearLayout vectorLayout;
    /**
     * vector 提示文字
     */
    public TextView vectorTipText;

    /**
     * 构造函数
     *
     * @param type
     * @param itemView
     */
    public TipHolder(int type, View itemView) {
        super(type, itemView);

        tipIcon = (ImageView) itemView.findViewById(R.id.img_search_tip);
        tipIconNew = (ImageView) itemView.findViewById(R.id.img_search_tip_new);

        tipText1 = (TextView) itemView.findViewById(R.id.tv_search_tip1);
        tipTextNew = (TextView) itemView.findViewById(R.id.tv_search_tip1_new);

        tipText2 = (TextView) itemView.findViewById(R.id.tv_search_tip2);
        splitLine = itemView.findViewById(R.id.line_split);

        // tipLayout is a RelativeLayout and tipContainer a LinearLayout; each cast must match the
        // view type in the layout.
        tipLayout = (RelativeLayout) itemView.findViewById(R.id.rl_tip);
        tipContainer = (LinearLayout)itemView.findViewById(R.id.ll_tip);

        // The small-search tip and the word-split text are separate TextViews, each found by its
        // own id.
        smallSearchTipText = (TextView) itemView.findViewById(R.id.tv_smallsearch_tip);
        smallSearchFunText = (TextView) itemView.findViewById(R.id.tv_smallsearch_fun);

        // The vector container is looked up before its icon and text; the order does not matter,
        // because each lookup searches the whole item view.
        vectorLayout = (LinearLayout)itemView.findViewById(R.id.ll_vector);
        vectorIcon = (ImageView)itemView.findViewById(R.id.img_search_vector);
        vectorTipText = (TextView)itemView.findViewById(R.id.tv_search_vector_tip);
    }
}
