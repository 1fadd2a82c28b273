/*
 * Marks list items by view type: the title kind carries display text and reports type 4, and the
 * divider kind carries nothing and reports type 5.
 */
package com.mivaro.mobile.evaluate.holder;

import com.meituan.robust.ChangeQuickRedirect;

public interface ItemType {

    int getItemViewType();

    final class TitleItemType implements ItemType {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Text shown for this title row, set once in the constructor.
         */
        public final String text;

        public TitleItemType(String text) {
            this.text = text;
        }

        @Override
        public int getItemViewType() {
            return 4;
        }
    }

    final class DividerItemType implements ItemType {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getItemViewType() {
            return 5;
        }
    }
}
