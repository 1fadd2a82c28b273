/*
 * A FrameLayout that inflates a bubble view and feeds it two lists of BubbleItem parsed from JSON
 * arrays. setContentData and setByValue each store their array and call checkData. checkData waits
 * until both arrays are present, rebuilds both lists, and passes them to the bubble view only when
 * the content array has more than six entries and the by-value array has more than one. Taps go
 * the other way: the bubble view's click listener sends the tapped index to the attached
 * WXComponent as an event, so setWXComponent must be called before any tap.
 */
package com.mivaro.mobile.weex.view.animationKit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.weex.R;
import com.taobao.weex.ui.component.WXComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Des : 动画模块具体实现类
 */
public class WXAnimationKit<T> extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WXAnimationKit";
    private Context mContext;
    private CustBubbleView mBubbleView;
    private JSONArray mContentArray;
    private JSONArray mByValuerray;
    private List<BubbleItem> mContentList;
    /**
     * Both lists are rebuilt from scratch on each checkData call once both arrays are set.
     */
    private List<BubbleItem> mByValueList;

    /**
     * Receives the didClickCurrentIndex events; it must be set before the first item tap.
     */
    private WXComponent wxComponent;


    public void setWXComponent(WXComponent wxComponent) {
        this.wxComponent = wxComponent;
    }


    public WXAnimationKit(Context context) {
        super(context);
        init(context);
    }

    public WXAnimationKit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WXAnimationKit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20965, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        this.mContext = context;
        // Inflating with this view as root attaches the layout here, so the cbv bubble view
        // becomes a child of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.weex_animation_kit, this);
        mBubbleView = (CustBubbleView) view.findViewById(R.id.cbv);
        mBubbleView = (CustBubbleView) findViewById(R.id.cbv);

        // Reports the clicked item index to the Weex component as a "didClickCurrentIndex" event.
        mBubbleView.setOnItemClickListener(new CustBubbleView.OnItemClickListener() {
            @Override
            public void onItemClick(int currentIndex) {
                if (PatchProxy.proxy(new Object[]{currentIndex}, this, changeQuickRedirect, false, 20969, new Class[]{int.class}, Void.TYPE).isSupported)
                    return;
                Map<String, Object> curIndex = new HashMap<>();
                // The index is sent as a string value, so 3 goes out as "3".
                curIndex.put("currentIndex", String.valueOf(currentIndex));
                wxComponent.fireEvent("didClickCurrentIndex", curIndex);
            }
        });

    }


    public void setContentData(JSONArray array) {
        if (PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 20966, new Class[]{JSONArray.class}, Void.TYPE).isSupported)
            return;
        // Either setter can come first; nothing reaches the bubble view until the other array has
        // arrived too.
        this.mContentArray = array;
        checkData();
    }


    public void setByValue(JSONArray array) {
        if (PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 20967, new Class[]{JSONArray.class}, Void.TYPE).isSupported)
            return;
        this.mByValuerray = array;
        checkData();
    }


    private void checkData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20968, new Class[0], Void.TYPE).isSupported)
            return;
        //2个数组都传过来了，才能使用。
        if (mContentArray != null && mByValuerray != null) {
            // New lists each time, so a later setter call replaces the earlier items rather than
            // adding to them.
            mContentList = new ArrayList<>();
            mByValueList = new ArrayList<>();
            // Content is parsed only when it has at least seven entries; with six or fewer,
            // mContentList stays empty.
            if (mContentArray.length() > 6) {
                for (int i = 0; i < mContentArray.length(); i++) {
                    JSONObject object = mContentArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array; missing keys come back as empty strings from optString.
                    if (object != null) {
                        String background = object.optString("background");
                        String productImg = object.optString("productImg");
                        String title = object.optString("title");
                        String desc = object.optString("desc");
                        String descColor = object.optString("descColor");
                        String fullpic = object.optString("isFullPic");
                        BubbleItem item = new BubbleItem();
                        item.setTitle(title);
                        item.setBackground(background);
                        item.setProductImg(productImg);
                        item.setDesc(desc);
                        item.setDescColor(descColor);
                        item.setFullPic(fullpic);
                        mContentList.add(item);
                    }
                }
            }

            // The by-value array is parsed only when it has at least two entries.
            if (mByValuerray.length() > 1) {
                for (int i = 0; i < mByValuerray.length(); i++) {
                    JSONObject object = mByValuerray.optJSONObject(i);
                    if (object != null) {
                        String background = object.optString("background");
                        String productImg = object.optString("productImg");
                        String title = object.optString("title");
                        String desc = object.optString("desc");
                        String descColor = object.optString("descColor");
                        String fullpic = object.optString("isFullPic");
                        BubbleItem item = new BubbleItem();
                        item.setTitle(title);
                        item.setBackground(background);
                        item.setProductImg(productImg);
                        item.setDesc(desc);
                        item.setDescColor(descColor);
                        item.setFullPic(fullpic);
                        mByValueList.add(item);
                    }
                }
            }

            //2个数组长度都满足要求后，才能往下走并刷新数据。
            if (mContentArray.length() > 6 && mByValuerray.length() > 1) {
                mBubbleView.setData(mContext, mContentList, mByValueList);
            }
        }
    }
}
