/*
 * Weex view hosting an endless, auto-advancing gallery. init inflates a RecyclerView, pairs it
 * with a GalleryLayoutManager and a ViewPagerSnapHelper, and feeds it through BubbleAdapter. A
 * Handler loop advances one page every 3000 ms: mRefreshRun sends REFRESH_MESSAGE, and
 * handleMessage scrolls and reposts mRefreshRun. Touches and window attach or detach stop or
 * restart that loop. Item clicks become Weex events on the component given to setWXComponent.
 */
package com.mivaro.mobile.weex.view.bubble;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mivaro.mobile.weex.R;
import com.mivaro.mobile.weex.util.DisplayUtils;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;

import org.json.JSONArray;

public class WXViewBubble<T> extends FrameLayout {
    private static final String TAG = "WXViewBubble";

    private Runnable mRefreshRun = new Runnable() {
        @Override
        public void run() {
                mHandler.sendEmptyMessage(REFRESH_MESSAGE);
        }
    };
    private static final int PICTURE_REFRESH = 3000;
    private static final int REFRESH_MESSAGE = 0x0;
    private RecyclerView mRv;
    private GalleryLayoutManager mManager;
    private BubbleAdapter mDataAdapter;
    private Context mContext;
    private WXComponent wxComponent;


    public WXViewBubble(Context context) {
        super(context);
        init(context);
    }

    public WXViewBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WXViewBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setWXComponent(WXComponent wxComponent){
        this.wxComponent = wxComponent;
    }


    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.activity_layout_manager, this);
        mRv = (RecyclerView) findViewById(R.id.recycler);
        // Pressing or dragging cancels the pending advance, and release restarts the 3000 ms wait;
        // returning false leaves the touch to RecyclerView.
        mRv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
              switch (motionEvent.getAction()){
                  case MotionEvent.ACTION_DOWN:
                  case MotionEvent.ACTION_MOVE:
                      mHandler.removeCallbacks(mRefreshRun);
                      break;
                  case MotionEvent.ACTION_UP:
                  case MotionEvent.ACTION_CANCEL:
                      mHandler.postDelayed(mRefreshRun,PICTURE_REFRESH);
                      break;
              }
                return false;
            }
        });

        mManager = new GalleryLayoutManager(mContext, DisplayUtils.dipToPx(mContext, 3));
        mManager.setPivotEnabled(true);
        mManager.setInfinite(true);

        mDataAdapter = new BubbleAdapter();
        mDataAdapter.setOnItemClickListener(new BubbleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("currentIndex", String.valueOf(position));
                // setWXComponent must have been called before any click, otherwise wxComponent is
                // null here. The index is sent as a string.
                wxComponent.fireEvent("didClickCurrentIndex", paramMap);
            }
        });
        mRv.setAdapter(mDataAdapter);
        // The layout manager is set before the snap helper attaches, since the helper attaches
        // nothing without a ViewPagerLayoutManager.
        mRv.setLayoutManager(mManager);
        // 设置滑动辅助工具
        ViewPagerSnapHelper snapHelper = new ViewPagerSnapHelper();
        snapHelper.attachToRecyclerView(mRv);
        mHandler.postDelayed(mRefreshRun,PICTURE_REFRESH);

    }

    /**
     * Field initializers run before the constructor body, so this Handler exists when init posts
     * to it. The no-argument Handler uses the constructing thread's Looper.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == REFRESH_MESSAGE){
                try{
                    int position = mManager.getCurrentPositionOffset();
                    BubbleScrollUtils.smoothScrollByPage(mRv,mManager,position+1);
                    mHandler.postDelayed(mRefreshRun,PICTURE_REFRESH);
                }catch (Exception e){

                }
            }
        }
    };

    public void setPictureSource(JSONArray jsonArray){
        mDataAdapter.setData(jsonArray,mContext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing both the runnable and the message before reposting keeps a single advance
        // chain, including the one init already started.
        mHandler.removeCallbacks(mRefreshRun);
        mHandler.removeMessages(REFRESH_MESSAGE);
        mHandler.postDelayed(mRefreshRun,PICTURE_REFRESH);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no scroll runs while detached.
        mHandler.removeCallbacks(mRefreshRun);
        mHandler.removeMessages(REFRESH_MESSAGE);
        super.onDetachedFromWindow();
    }



}
