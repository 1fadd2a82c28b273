/*
 * Defines the contract that lets one RecyclerView adapter mix different row kinds: each item
 * reports an integer view type from a shared set of constants. The nested classes are the
 * non-product rows: an empty or error placeholder, a recommendation section title, and two rows
 * that carry no data at all.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 多视图的接口
 */

public interface MultipleItem {

    /**
     * The constants form one id space from 1000 to 1016, so a new type needs an unused value in
     * this range to avoid clashing with an existing row kind.
     */
    int ITEM_TYPE_EMPTY = 1000;

    int ITEM_TYPE_NORMAL = 1001;
    int ITEM_TYPE_NORMAL_PROMOTION = 1002;
    int ITEM_TYPE_NORMAL_DEPRECIATE = 1003;
    int ITEM_TYPE_RECOMMEND_TITLE = 1004;
    int ITEM_TYPE_RECOMMEND = 1005;
    int ITEM_TYPE_DUANG = 1006;
    int ITEM_TYPE_RECOMMENDTAB_TITLE = 1007;
    int ITEM_TYPE_SHOP_RECOMMEND = 1008;
    int ITEM_TYPE_SHOP_NORMAL = 1009;
    int ITEM_TYPE_FIND_NORMAL = 1010;
    int ITEM_TYPE_FIND_RECOMMEND = 1011;
    int ITEM_TYPE_NOTICE_ARRIVE = 1012;
    int ITEM_TYPE_NOTICE_PRICE = 1013;
    int ITEM_TYPE_NOTICE_KAISHOU = 1014;
    int ITEM_TYPE_DAREN_NORMAL = 1015;
    int ITEM_TYPE_DAREN_RECOMMEND = 1016;

    int getItemViewType();

    /**
     * type should be one of TYPE_FAILED, TYPE_NO_NETWORK or TYPE_NO_DATA; the two-argument
     * constructor leaves onClickListener null.
     */
    final class EmptyItem implements MultipleItem {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final int TYPE_FAILED = 0;
        public static final int TYPE_NO_NETWORK = 1;
        public static final int TYPE_NO_DATA = 2;

        public final int type;
        public final String tab;
        public final View.OnClickListener onClickListener;

        public EmptyItem(int type,String tab) {
            this(type, tab,null);
        }

        public EmptyItem(int type,String tab, View.OnClickListener onClickListener) {
            this.type = type;
            this.tab = tab;
            this.onClickListener = onClickListener;
        }

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_EMPTY;
        }
    }

    final class RecommendItem implements MultipleItem {
        public static ChangeQuickRedirect changeQuickRedirect;


        public static final int TYPE_SHOP = 0;
        public static final int TYPE_GOOD = 1;
        public static final int TYPE_FIND = 2;
        public static final int TYPE_DAREN = 3;

        public final int type;

        public RecommendItem(int type) {
            this.type = type;
        }

        /**
         * Every RecommendItem reports the same title view type; the type field, for shop, good,
         * find or daren, is what tells the sections apart.
         */
        @Override
        public int getItemViewType() {
            return ITEM_TYPE_RECOMMEND_TITLE;
        }
    }

    /**
     * Carries no data; only its view type matters.
     */
    final class DuangItem implements MultipleItem {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_DUANG;
        }
    }

    final class RecommendTabTitleItem implements MultipleItem {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_RECOMMENDTAB_TITLE;
        }
    }
}
