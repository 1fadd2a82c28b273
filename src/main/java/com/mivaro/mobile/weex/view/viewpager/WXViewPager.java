/*
 * Shows a looping carousel of string items inside a FrameLayout that wraps a ViewPager. The
 * adapter reports a fixed 2000 pages and maps each page onto the data with position % size, so
 * starting near page 1000 lets the user swipe a long way in both directions. setData must run
 * before pages are built: it installs the adapter, picks the start page and, when auto-play is on,
 * schedules AutoPlayHandler. That handler advances mCurrentPosition every timeInterval ms;
 * dragging stops it and returning to idle restarts it. Page selections and item clicks are
 * reported to the WXComponent as events.
 */
package com.mivaro.mobile.weex.view.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.share.util.DimenUtils;
import com.mivaro.mobile.weex.R;
import com.taobao.weex.ui.component.WXComponent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * <p>WXViewPager 轮播控件</p>
 *
 */
public class WXViewPager<T> extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "WXViewPager";
    private Context mContext;

    /**
     * Receives its own touches and also every touch that reaches the container, which forwards
     * them here.
     */
    private ViewPager mViewPager;
    //数据
    private List<String> mData;

    private PageAdapter mAdapter;

    /**
     * Page count returned by PageAdapter.getCount. Data indexes wrap modulo the list size, so the
     * list appears endless.
     */
    public static final int MAX_DATA_SIZE = 2000;
    /**
     * 对象创建后，是否首次数据渲染，默认 true
     */
    private boolean isFirstLoad = true;
    /**
     * 视图索引，初始是1000，控制循环，默认，无限循环
     */
    private int mCurrentPosition;
    /**
     * 数据索引，初始是0，真实索引
     */
    private int mRealPosition;

    /**
     * 自动轮播定时器任务
     */
    private AutoPlayHandler mHandler;
    /**
     * 需要轮播，默认false
     */
    private boolean needAutoPlay = false;

    /**
     * 轮播时间标识，默认5s
     */
    private int timeInterval = 5000;


    private OnAdapterDataBindListener onAdapterDataBindListener;
    private OnAdapterClickListener mOnAdapterClickListener;
    /**
     * 初始化值
     */
    private int originLocation;

    /**
     * Must be set before the first page selection or click, because both paths call fireEvent on
     * it.
     */
    private WXComponent wxComponent;

    public void setWXComponent(WXComponent wxComponent){
        this.wxComponent = wxComponent;
    }

    /**
     * adapter数据绑定监听
     */
    public interface OnAdapterDataBindListener {
        void onBindItem(String data, View view);
    }

    /**
     * 监听adapter点击事件
     */
    public interface OnAdapterClickListener {
        void onItemClick(String data, int position);
    }

    public WXViewPager(Context context) {
        super(context);
        init(context);
    }

    public WXViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WXViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called by every constructor. It builds the view tree, the adapter and the auto-play handler
     * before any data arrives.
     */
    private void init(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21095, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.cpt_wx_viewpager_main, this);

        mViewPager = findViewById(R.id.view_wx_viewpager);
        mAdapter = new PageAdapter(context);
        mHandler = new AutoPlayHandler(this);

        FrameLayout view_wx_container = findViewById(R.id.view_wx_container);
        //容器的触摸事件转交给 viewpager
        view_wx_container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 21100, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                return mViewPager.dispatchTouchEvent(event);
            }
        });

        // The pager is 233dp tall and vertically centred. The 98dp left and right padding narrows
        // the area each page occupies.
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(mContext, 233f));
        mViewPager.setPadding(DimenUtils.dip2px(mContext,98f), 0, DimenUtils.dip2px(mContext,98f), 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        mViewPager.setLayoutParams(params);

        ViewPagerScroller scroller = new ViewPagerScroller(mContext);
        scroller.attachToPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 21101, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Stores the new page and derives the data index. For example, page 1003 with 5
                // items gives index 3, sent as the string "3" under currentIndex. mData must be
                // non-empty here, or the modulo divides by zero.
                mCurrentPosition = position;
                mViewPager.setCurrentItem(mCurrentPosition);
                mRealPosition = position % mData.size();

                HashMap<String,Object> params=new HashMap<>();
                params.put("currentIndex",String.valueOf(mRealPosition));
                wxComponent.fireEvent("getCurrentIndex",params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 21102, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Acts only when auto-play is on. Reaching idle schedules the next advance after
                // timeInterval. Starting a drag sends STOP_CODE, which drops the pending advance
                // so the page does not jump under the user's finger.
                if (!needAutoPlay) {
                    return;
                }
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        mHandler.sendEmptyMessageDelayed(AutoPlayHandler.CODE, timeInterval);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mHandler.sendEmptyMessage(AutoPlayHandler.STOP_CODE);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }

            }
        });
    }

    public void setOnAdapterDataBindListener(OnAdapterDataBindListener listener) {
        onAdapterDataBindListener = listener;
    }

    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        mOnAdapterClickListener = listener;
    }


    /**
     * Number of pages kept alive on each side of the current one.
     */
    public void setPageLimit(int limit) {
        if (PatchProxy.proxy(new Object[]{limit}, this, changeQuickRedirect, false, 21096, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mViewPager.setOffscreenPageLimit(limit);
    }

    //控制左右页面
    public void setPageMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{margin}, this, changeQuickRedirect, false, 21097, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mViewPager.setPageMargin(margin);
    }


    /**
     * Requires a non-empty list. The first call starts at the largest multiple of the size not
     * above 1000, plus originLocation: with 3 items, 1000 % 3 = 1, so the start is page 999, which
     * maps to item 0. Later calls keep mCurrentPosition and jump there without animation.
     */
    public void setData(List<String> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 21098, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mData = datas;
        mViewPager.setAdapter(mAdapter);
        if (isFirstLoad) {
            mCurrentPosition = 1000 - 1000 % datas.size();//取能被数据个数整除的位置，使显示从第一条数据开始
            mCurrentPosition += originLocation;
            mViewPager.setCurrentItem(mCurrentPosition);
            isFirstLoad = false;
        } else {
            mViewPager.setCurrentItem(mCurrentPosition, false);
        }
        mRealPosition = mCurrentPosition % datas.size();
        // Each call with auto-play on posts another delayed CODE message. handleMessage removes
        // pending CODE messages before it reschedules, so duplicates collapse into one timer after
        // the first one fires.
        if (needAutoPlay) {
            mHandler.sendEmptyMessageDelayed(AutoPlayHandler.CODE, timeInterval);
        }
    }

    /**
     * 特效
     */
    public void setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        if (PatchProxy.proxy(new Object[]{pageTransformer}, this, changeQuickRedirect, false, 21099, new Class[]{ViewPager.PageTransformer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing true makes the pager draw its pages from last to first while the transformer is
        // active.
        mViewPager.setPageTransformer(true, pageTransformer);
    }

    /**
     * 轮播定时器，并有个标识
     */
    public static class AutoPlayHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final int CODE = 1;
        public static final int STOP_CODE = 2;
        private final WeakReference<WXViewPager> pagerRef;

        AutoPlayHandler(WXViewPager viewPager) {
            pagerRef = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21103, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            WXViewPager viewPager = pagerRef.get();

            if (viewPager == null || viewPager.mHandler == null) {
                return;
            }
            // STOP_CODE only cancels the pending advance and does not reschedule. Auto-play
            // resumes when onPageScrollStateChanged sees idle again.
            switch (msg.what) {
                case STOP_CODE:
                    if (hasMessages(CODE)) {
                        removeMessages(CODE);
                    }
                    break;
                case CODE:
                    if (hasMessages(CODE)) {
                        removeMessages(CODE);
                    }

                    try {
                        // Advances one page. When the new page would be the adapter's last (1999),
                        // it jumps back to the multiple-of-size start near 1000: with 4 items it
                        // goes to page 1000, item 0. Any exception, such as a missing adapter, is
                        // logged.
                        if (viewPager.mViewPager.getAdapter().getCount() > 1) {
                            viewPager.mCurrentPosition++;
                            if (viewPager.mCurrentPosition == (viewPager.mViewPager.getAdapter().getCount() - 1)) {
                                int mRealPosition = 1000 - 1000 % viewPager.mData.size();
                                viewPager.mCurrentPosition = mRealPosition;
                            }
                            viewPager.mViewPager.setCurrentItem(viewPager.mCurrentPosition);
                        }
                    } catch (Exception e) {
                        SuningLog.e(TAG, e);
                    }
                    // Reschedules after every CODE message, even with one page or after an error.
                    // The loop therefore runs until STOP_CODE arrives or the view is collected.
                    sendEmptyMessageDelayed(CODE, viewPager.timeInterval);
            }
        }
    }

    /**
     * Reports MAX_DATA_SIZE pages whatever the data size. Each page is a rounded image view whose
     * content is left to OnAdapterDataBindListener.
     */
    public class PageAdapter extends PagerAdapter {
        public ChangeQuickRedirect changeQuickRedirect;

        private final Context context;

        private PageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {// 记录数: 设置为大数以实现循环
            return MAX_DATA_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect, false, 21104, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            RoundedImageView itemIV = (RoundedImageView) new RoundedImageView(container.getContext());
            itemIV.setCornerRadius(container.getContext().getResources().getDimensionPixelSize(R.dimen.ios_public_space_12px));
            itemIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The item for this page is chosen by modulo: page 1007 with 5 items uses item 2. The
            // same index is stored as the view's tag for click handling.
            container.addView(itemIV);
            // 绑定数据逻辑
            final String itemData = mData.get(position % mData.size());
            final int realPosition = position % mData.size();
            bindItemData(itemData, itemIV);
            itemIV.setTag(realPosition);
            // item点击事件
            itemIV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21107, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reads the tag set when the view was created, so the event reports the tapped
                    // item's index. The listener call below passes mRealPosition instead, the
                    // selected page's index, which differs when a side page is tapped.
                    int position = (int) v.getTag();

                    HashMap<String,Object> params=new HashMap<>();
                    params.put("currentIndex",String.valueOf(position));
                    wxComponent.fireEvent("didClickCurrentIndex",params);

                    if (mOnAdapterClickListener != null) {
                        mOnAdapterClickListener.onItemClick(itemData, mRealPosition);
                    }
                }
            });
            return itemIV;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 21105, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // isViewFromObject compares identity, so the view returned by instantiateItem is both
            // the key and the child removed here.
            container.removeView((View) object);
        }

        private void bindItemData(String iData, View convertView) {
            if (PatchProxy.proxy(new Object[]{iData, convertView}, this, changeQuickRedirect, false, 21106, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (onAdapterDataBindListener != null) {
                onAdapterDataBindListener.onBindItem(iData, convertView);
            }
        }
    }

    /**
     * Read only by the first setData. For example, 2 with 5 items gives 1000 - 0 + 2 = 1002, which
     * shows item 2.
     */
    public void setOriginLocation(int originLocation) {
        this.originLocation = originLocation;
    }

    /**
     * Checked when setData runs and on each scroll-state change. Set it before setData for
     * auto-play to start right away.
     */
    public void setNeedHanlder(boolean needAutoPlay) {
        this.needAutoPlay = needAutoPlay;
    }

    /**
     * Delay in ms between automatic advances. It is read at each reschedule, so a change takes
     * effect from the next scheduled message.
     */
    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }
}
