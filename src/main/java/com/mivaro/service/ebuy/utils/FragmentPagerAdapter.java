package com.mivaro.service.ebuy.utils;

public abstract class FragmentPagerAdapter extends android.support.v4.view.PagerAdapter {
}
