/*
 * Auto-scrolling image carousel: setImageUrls builds a pager adapter that reports
 * Integer.MAX_VALUE pages and maps each position to an image by position % size, so paging appears
 * endless in both directions. A Handler acts as the timer: message 0 moves the pager forward one
 * page and queues the next message time seconds later, while page selection, touches on an image
 * and attach or detach each cancel or requeue that message. A row of indicator dots follows the
 * selected image, and a tap on an image reports its index in the URL list to the
 * OnBannerClickListener. Dots and automatic scrolling appear only when there are two or more URLs.
 */
package com.mivaro.mobile.yunxin.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomBannerView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<ImageView> indicatorViews;
    private List<String> imageUrls;
    /**
     * Interval in seconds between automatic page advances; every delay is time * 1000 ms, 3000 ms
     * by default.
     */
    private int time = 3;
    /**
     * handler切换页面
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25768, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only message 0 is used; each one advances one page and, with two or more URLs,
            // queues the next, so a single posted message keeps the carousel turning until it is
            // removed.
            if (msg.what == 0) {
                int currentPosition = viewPager.getCurrentItem();
                viewPager.setCurrentItem(currentPosition + 1);
                if (imageUrls != null && imageUrls.size() > 1) {
                    sendEmptyMessageDelayed(0, time * 1000);
                }
            }
        }
    };
    /**
     * Stored by setClickListner and called from each image's click handler.
     */
    private OnBannerClickListener clickListener;

    public CustomBannerView(Context context) {
        super(context);
        init();
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout directly, so the pager and indicator row
        // are found under this view.
        View view = View.inflate(getContext(), R.layout.custom_banner_layout, this);
        viewPager = (ViewPager) view.findViewById(R.id.banner_view_pager);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.yx_android_public_space_12px));
        indicatorLayout = (LinearLayout) view.findViewById(R.id.linear_bannner);
    }

    public void setImageUrls(List<String> urls) {
        if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 25766, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is stored before the null check, so passing null clears imageUrls and stops the
        // attach and timer code from requeueing, while the earlier adapter stays set.
        imageUrls = urls;
        if (urls == null) {
            return;
        }
        BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), urls);
        viewPager.setAdapter(adapter);
        initIndicators();
        // Starting at position urls.size() shows image 0 (urls.size() % urls.size()) and leaves
        // pages to the left; with 3 URLs the pager starts at 3, and a swipe back to 2 shows image
        // 2.
        viewPager.setCurrentItem(urls.size());
        // A single image never auto-scrolls.
        if (urls.size() > 1) {
            handler.sendEmptyMessageDelayed(0, time * 1000);
        }
        // On each selection the dots are recoloured and the timer restarted, so a manual swipe
        // gives the new page a full interval before the next automatic move.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25769, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (indicatorViews != null && indicatorViews.size() > 0) {
                    for (int i = 0; i < indicatorViews.size(); i++) {
                        // The dot is chosen by position % size; with 3 dots, page 7 highlights dot
                        // 1.
                        if (position % indicatorViews.size() == i) {
                            indicatorViews.get(i).setBackgroundResource(R.drawable.banner_shape_first);
                        } else {
                            indicatorViews.get(i).setBackgroundResource(R.drawable.banner_shape_second);
                        }
                    }
                }
                handler.removeMessages(0);
                // indicatorViews is only filled when there are two or more URLs, so this check
                // matches the size > 1 rule used elsewhere.
                if (indicatorViews != null && indicatorViews.size() > 1) {
                    handler.sendEmptyMessageDelayed(0, time * 1000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化指示器
     */
    private void initIndicators() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list is rebuilt and the row emptied on each call, so a new URL list never leaves
        // dots from the previous one.
        indicatorViews = new ArrayList<>();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView view = new ImageView(getContext());
            // Dot 0 starts highlighted, matching image 0 shown at the start position.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.banner_shape_first);
            } else {
                view.setBackgroundResource(R.drawable.banner_shape_second);
            }
            // With one URL no dot is kept or added, so both the list and the row stay empty.
            if (imageUrls.size() > 1) {
                indicatorViews.add(view);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, 5 on each side.
            lp.setMargins(5, 0, 5, 0);
            if (imageUrls.size() > 1) {
                indicatorLayout.addView(view, lp);
            }

        }
    }

    /**
     * Applies to the next message queued; a message already pending keeps its old delay.
     */
    public void setTimeSecond(int time) {
        this.time = time;
    }

    public void setClickListner(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a repeated attach from leaving two queued messages, which would
        // double the scroll rate.
        handler.removeMessages(0);
        if (imageUrls != null && imageUrls.size() > 1) {
            handler.sendEmptyMessageDelayed(0, time * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every pending message so the pager is not advanced while the view is detached.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }


    /**
     * Inner, non-static class so its pages can reach the outer handler, time and clickListener.
     */
    public class BannerPagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> urls;

        public BannerPagerAdapter(Context context, List<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 25770, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Each page gets a new ProRoundImageView stretched to the page bounds; the URL is
            // picked by position % urls.size() and handed to Meteor together with
            // default_notice_background_large.
            ProRoundImageView imageView = new ProRoundImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setType(1);
            Meteor.with(context).loadImage(urls.get(position % urls.size()), imageView, R.drawable.default_notice_background_large);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25772, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (urls != null && !urls.isEmpty()) {
                        // Reports the index in the URL list, not the pager position: with 4 URLs,
                        // pager position 10 reports 2.
                        clickListener.onItemClick(position % urls.size());
                    }
                }
            });

            imageView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult touchResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 25773, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (touchResult.isSupported) {
                        return (Boolean) touchResult.result;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Down and move clear all pending messages, pausing auto-scroll while
                            // a finger is on the image.
                            handler.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            handler.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Up or cancel requeue the timer unless there is exactly one URL.
                            if (urls != null && urls.size() != 1) {
                                handler.sendEmptyMessageDelayed(0, time * 1000);
                            }
                            break;
                    }
                    // Returning false leaves the gesture unconsumed, so the click listener and the
                    // pager's own dragging still receive it.
                    return false;
                }
            });
            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 25771, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes the same view instantiateItem added, since that view is the page's key
            // object.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Effectively endless page count; positions are folded back into the URL list with %.
            return Integer.MAX_VALUE;
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key returned by instantiateItem is the view itself, so an identity check is
            // enough.
            return view == o;
        }

    }

    public interface OnBannerClickListener {
        /**
         * index is always in 0..urls.size()-1.
         */
        void onItemClick(int index);
    }
}
