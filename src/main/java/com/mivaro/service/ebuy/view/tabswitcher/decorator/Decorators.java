/*
 * Holds one BaseDecorator and one TitleDecorator, both created with the holder, plus a context.
 * The getters return those same instances, so changes made through them are seen by anything that
 * reads this holder.
 */
package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.content.Context;

/** The decorators of one tab bar: the bar's and the titles'. */
public class Decorators {

    private final Context context;
    private final BaseDecorator baseDecorator = new BaseDecorator();
    private final TitleDecorator titleDecorator = new TitleDecorator();

    public Decorators(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public BaseDecorator getBaseDecorator() {
        return baseDecorator;
    }

    public TitleDecorator getTitleDecorator() {
        return titleDecorator;
    }
}
