/*
 * Shows a group's adverts as a swipeable, self-advancing banner with three dot indicator slots.
 * The layout must be constructed before bindData runs, because construction inflates the views and
 * creates the handler. bindData copies the group's advert list and name into fields and sets
 * indicator visibility. It then installs a PagerAdapter that builds one CategoryImageItemLayout
 * per advert and starts the advance cycle. BannerHandler drives that cycle: each delayed message
 * calls scrollToNext and re-posts itself three seconds later, and a page-change listener moves the
 * selected dot and pauses the cycle during a drag. Most methods first call PatchProxy.proxy and
 * return its result, skipping their own body, when it reports isSupported.
 */
package com.mivaro.mobile.ebuy.category.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.category.R;
import com.mivaro.mobile.ebuy.category.model.AdvertInfo;
import com.mivaro.mobile.ebuy.category.model.CategoryGroup;
import com.mivaro.mobile.ebuy.category.util.ViewSizeHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class CategoryBannerLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ViewPager viewPager;
    /**
     * Fixed at three slots, filled by initViews in indicatorIds order, so indicators[i] is the
     * view for indicatorIds[i].
     */
    private ImageView[] indicators = new ImageView[3];
    /**
     * Recomputed by updateIndicators from the bound advert count, so it can exceed 3, the length
     * of indicators.
     */
    private int indicatorCount = 3;
    /**
     * Read by the adapter through getBannerCount and getItem; stays null until bindData receives a
     * non-null group.
     */
    private List<AdvertInfo> items;
    private Handler handler;
    /**
     * The banner's own index, passed unchanged to every page as its bannerPosition for reporting.
     */
    private int position;
    /**
     * Group name handed to each page, which reports it as the page name.
     */
    private String title;
    private int[] indicatorIds = {R.id.img_channel_page_indicator0,
            R.id.img_channel_page_indicator1, R.id.img_channel_page_indicator2};

    public CategoryBannerLayout(Context context) {
        super(context);
        init(context);
    }

    public CategoryBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4617,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        this.context = context;
        // Inflates with this FrameLayout as parent, so findViewById in initViews can find the
        // pager and indicator views.
        LayoutInflater.from(this.context).inflate(R.layout.layout_channel_ad_banner, this);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4618, new Class[0],
                void.class).isSupported) {
            return;
        }
        viewPager = (ViewPager) this.findViewById(R.id.view_pager_channel_banner);
        for (int i = 0; i < 3; i++) {
            indicators[i] = (ImageView) this.findViewById(indicatorIds[i]);
        }
        // Created here so that bindData and the page listener have a handler to post to; it holds
        // this layout only weakly.
        handler = new BannerHandler(this);
        ViewSizeHelper.setViewSizeDp(viewPager, context, 254, 112);
    }

    public void bindData(CategoryGroup group, int position) {
        if (PatchProxy.proxy(new Object[]{group, new Integer(position)}, this, changeQuickRedirect, false, 4619,
                new Class[]{CategoryGroup.class, int.class}, void.class).isSupported) {
            return;
        }
        // A null group keeps items and title from any earlier bind, while position and indicators
        // are still updated.
        if (group != null) {
            this.items = group.advts;
            title = group.name;
        }
        this.position = position;
        // Runs before the adapter is set, so dot visibility already matches the new advert count
        // when the first page appears.
        updateIndicators();
        viewPager.setAdapter(new PagerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4625,
                        new Class[0], int.class);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                return getBannerCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this,
                        changeQuickRedirect, false, 4626, new Class[]{ViewGroup.class, int.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                // getItem checks against items, so an index at or past the end of the list gives
                // null.
                AdvertInfo item = getItem(position);
                if (item != null) {
                    CategoryImageItemLayout layout = new CategoryImageItemLayout(context);
                    // The outer banner index and this page index go to the page so its exposure
                    // and click reports can name both, e.g. banner 0 and page 2.
                    layout.bind(item, title, CategoryBannerLayout.this.position, position);
                    // The added view is also returned as the page key, which isViewFromObject
                    // compares by identity and destroyItem removes.
                    container.addView(layout);
                    return layout;
                } else {
                    // With no advert there is no view to add, so the base PagerAdapter
                    // implementation handles the call.
                    return super.instantiateItem(container, position);
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this,
                        changeQuickRedirect, false, 4627,
                        new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
                    return;
                }
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4628,
                        new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                // The page index is mapped to a dot by modulo 3 inside selectIndicator.
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 4629,
                        new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                // Pause auto-scrolling while the user drags, resume once idle
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacksAndMessages(null);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Re-arms the three-second advance; the settling state between a drag and idle
                    // matches neither branch and changes nothing.
                    handler.sendEmptyMessageDelayed(10000, 3000);
                }
            }
        });
        // Starts the first advance three seconds after binding; BannerHandler re-posts from then
        // on.
        handler.sendEmptyMessageDelayed(10000, 3000);
    }

    private int getBannerCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4620,
                new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Zero when no group has been bound, which leaves the pager with no pages.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    private AdvertInfo getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 4621, new Class[]{int.class}, AdvertInfo.class);
        if (result.isSupported) {
            return (AdvertInfo) result.result;
        }
        // Returns null when nothing is bound or the index is at or past the end, e.g. index 3 with
        // three adverts.
        if (items != null && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    private void updateIndicators() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4622, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Null and empty lists both count as zero adverts.
        if (items == null || items.isEmpty()) {
            indicatorCount = 0;
        } else {
            indicatorCount = items.size();
        }

        // Shows dots only for two or three adverts; with more than three neither block runs, so
        // visibility stays as it was.
        if (indicatorCount <= 3 && indicatorCount > 1) {
            for (int i = 0; i < indicatorCount; i++) {
                indicators[i].setVisibility(View.VISIBLE);
            }
        }

        // Trace: 0 adverts hides all three slots. 1 advert hides slots 1 and 2 here and slot 0
        // below, since a single page shows no dot. 2 adverts hides slot 2.
        if (indicatorCount < 3) {
            for (int i = indicatorCount; i < 3; i++) {
                indicators[i].setVisibility(View.GONE);
            }
            if (indicatorCount == 1) {
                indicators[0].setVisibility(View.GONE);
            }
        }
    }

    private void selectIndicator(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4623,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Wraps the page index onto the three slots, e.g. page 4 selects slot 1; a negative index
        // gives a negative remainder and is rejected below.
        int index = position % 3;
        if (index < 0 || index >= 3) {
            return;
        }

        // Resets all three slots to the unselected image, and FIT_XY, before one is highlighted,
        // so only one slot is drawn as selected.
        for (int i = 0; i < 3; i++) {
            indicators[i].setImageResource(R.drawable.img_search_banner_indicator_unselect);
            indicators[i].setScaleType(ImageView.ScaleType.FIT_XY);
        }

        indicators[index].setImageResource(R.drawable.img_search_banner_indicator_select);
    }

    public void scrollToNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4624, new Class[0],
                void.class).isSupported) {
            return;
        }
        int bannerCount = getBannerCount();
        int next = viewPager.getCurrentItem() + 1;
        // Wraps to the first page after the last. With 3 adverts, current 2 gives 3, which is not
        // below 3, so 0; with no adverts next is always 0.
        next = (next < bannerCount ? next : 0);
        viewPager.setCurrentItem(next);
    }

    /** Advances the banner every 3 seconds while the layout is alive. */
    public static class BannerHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak, so a queued message does not keep the layout reachable; once the layout is
         * collected, handleMessage stops re-posting and the cycle ends.
         */
        WeakReference<CategoryBannerLayout> layoutRef;

        BannerHandler(CategoryBannerLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4630,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            CategoryBannerLayout layout = layoutRef.get();
            if (layout == null) {
                return;
            }
            // Only the 10000 code used throughout this class triggers an advance; other messages
            // are ignored.
            if (msg.what == 10000) {
                layout.scrollToNext();
                // Clears any other pending advance before re-posting, so this branch leaves a
                // single queued message rather than adding to those already waiting.
                removeMessages(10000);
                sendEmptyMessageDelayed(10000, 3000);
            }
        }
    }
}
