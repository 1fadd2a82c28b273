package com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

/**
 * One page of a fragment pager: its title and the fragment class it shows, with that fragment's
 * arguments.
 */
public class CustomPagerItem {

    private final Context context;

    private final CharSequence title;

    private final String className;

    private final Bundle args;

    private CustomPagerItem(Context context, CharSequence title, String className, Bundle args) {
        this.context = context;
        this.title = title;
        this.className = className;
        this.args = args;
    }

    public static CustomPagerItem create(Context context, CharSequence title, Class<? extends Fragment> clazz,
                                         Bundle args) {
        return new CustomPagerItem(context, title, clazz.getName(), args);
    }

    public CharSequence getTitle() {
        return title;
    }

    /** A new fragment of this page's class, with a copy of its arguments. */
    public Fragment instantiate() {
        return Fragment.instantiate(context, className, args == null ? null : new Bundle(args));
    }
}
