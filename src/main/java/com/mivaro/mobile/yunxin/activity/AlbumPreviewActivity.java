/*
 * Shows the picked still images (items in AlbumState.selectedItems with zero duration) as zoomable
 * pages in a ViewPager. The user can untick or retick each page, toggle sending originals, and tap
 * a photo to hide or show the top and bottom bars. Pages and previewItems are built in one loop,
 * so page i and previewItems index i always refer to the same item. Ticking changes the selected
 * flag on the shared ImageItem objects. On send or back, removeUnselected drops every unflagged
 * item from AlbumState.selectedItems, then the activity hands RESULT_OK and an intent to
 * setResultCompat and finishes.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.AlbumPreviewAdapter;
import com.mivaro.mobile.yunxin.ui.album.AlbumState;
import com.mivaro.mobile.yunxin.ui.album.ImageItem;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;
import com.mivaro.mobile.yunxin.view.zoom.PhotoViewAttacher2;
import com.mivaro.mobile.yunxin.view.zoom.ViewPagerFixed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 预览Activity
 *
 */
public class AlbumPreviewActivity extends SuningBaseActivity implements View.OnClickListener{
    /**
     * Robust patch redirect for this class; each PatchProxy.proxy call below consults it, and when
     * a patch reports isSupported the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout topLayout;  //顶部控制部分
    /**
     * Starts false because both bars are visible after inflation; every photo tap flips it after
     * changing visibility.
     */
    private boolean barsHidden = false;
    private RelativeLayout bottomLayout;  //底部控制部分
    private View backView; //返回
    private LinearLayout originalLayout;  //原图控件
    private Button selectButton; //选中
    private Button originalButton; //原图
    private Button sendButton; //发送
    /**
     * Stays 0 until a page change is reported, which matches the first page shown by
     * setCurrentItem(0).
     */
    private int mCurrentPosition = 0;
    /**
     * Counts the previewed items currently ticked; it drives the label and enabled state of the
     * send button.
     */
    private int count = 0; //选中的图片数量
    private boolean isOriginal = false; // 是否发原图
    /**
     * Holds the same ImageItem references as AlbumState.selectedItems, so setSelected here is seen
     * by removeUnselected.
     */
    public final ArrayList<ImageItem> previewItems = new ArrayList<ImageItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a Robust patch handles the call, its result stands and the original body, including
        // super.onCreate, is not run.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21403, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_preview_pager);
        // 获取包含photoview的viewpager
        ViewPagerFixed viewPagerLayout = (ViewPagerFixed) findViewById(R.id.album_preview_pager);

        topLayout = (RelativeLayout) findViewById(R.id.rl_preview_top);
        backView = findViewById(R.id.preview_image_back);
        selectButton =  (Button) findViewById(R.id.btn_preview_selected);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_preview_bottom);
        originalLayout = (LinearLayout) findViewById(R.id.ll_preview_original);
        originalButton = (Button) findViewById(R.id.btn_preview_original);
        sendButton = (Button) findViewById(R.id.btn_preview_send);
        backView.setOnClickListener(this);
        selectButton.setBackgroundResource(R.drawable.album_photo_selected);
        selectButton.setOnClickListener(this);
        originalLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        ArrayList<String> previewImgs = new ArrayList<String>();
        // Only items with duration 0 are previewed; others stay in AlbumState.selectedItems
        // untouched, and null entries are skipped so later calls on previewItems cannot hit null.
        for (ImageItem item : AlbumState.selectedItems) {
            if (item !=null && item.getDuration() == 0) {
                previewImgs.add(item.getImagePath());
                this.previewItems.add(item);
            }
        }
        // The caller's original-image choice is carried in so the toggle opens in the same state
        // it was left in.
        isOriginal = getIntent().getBooleanExtra("preview_isoriginal", false);
        if (isOriginal) {
            originalButton.setBackgroundResource(R.drawable.photo_selected);
        }
        ArrayList<View> listViews = createPageViews(previewImgs);
        // Every page starts ticked, so the initial count equals the page count; three previewed
        // images give "确定(3)".
        count = listViews.size();
        updateSendButton(count);
        AlbumPreviewAdapter albumPreviewAdapter = new AlbumPreviewAdapter(activity, listViews);
        viewPagerLayout.setAdapter(albumPreviewAdapter);
        viewPagerLayout.setCurrentItem(0);
        // The listener is set after setCurrentItem(0), so no callback fires for the first page and
        // mCurrentPosition keeps its default 0.
        viewPagerLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Anonymous classes get their own redirect field, separate from the activity's.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageScrollStateChanged(int state) {}

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21409, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    mCurrentPosition = position;
                    // Reads the flag back from previewItems so the select button reflects a choice
                    // made earlier on that page.
                    boolean isSelected = previewItems.get(mCurrentPosition).isSelected();
                    if (isSelected) {
                        selectButton.setBackgroundResource(com.mivaro.mobile.yunxin.R.drawable.album_photo_selected);
                    } else {
                        selectButton.setBackgroundResource(com.mivaro.mobile.yunxin.R.drawable.btn_pic_normal);
                    }
                    Log.d("AlbumPreviewActivity", "_fun#onPageSelected:position = " + position +"isSelected="+isSelected);
                }
            });
    }

    /**
     *
     * 更新完成按钮
     *
     */
    public void updateSendButton(int count) {
        // Same patch check as onCreate; a handled call leaves the button unchanged here.
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 21404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With a positive count the label shows it, for example 2 gives "确定(2)"; zero or less
        // disables the button so nothing empty can be sent.
        if (count > 0) {
            String content = "确定(" + count + ")";
            sendButton.setText(content);
            sendButton.setEnabled(true);
            sendButton.setTextColor(Color.WHITE);
        } else {
            sendButton.setText("确定");
            sendButton.setEnabled(false);
            // Opaque ARGB dark grey, marking the button as disabled.
            sendButton.setTextColor(0xff222222);
        }
    }

    private ArrayList<View> createPageViews(ArrayList<String> previewImgs) {
        // A patched version may return its own page list, which is cast and used instead of
        // building one here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{previewImgs}, this, changeQuickRedirect, false, 21405, new Class[]{ArrayList.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<View>) result.result;
        }
        ArrayList<View> listViews = new ArrayList<View>();
        // A null list is treated as empty, yielding no pages rather than throwing.
        int size = previewImgs == null ? 0 : previewImgs.size();
        for (int i = 0; i < size; i++) {
            View imageRlayout = LayoutInflater.from(activity).inflate(
                    R.layout.image_detail, null);
            PhotoView imageview = (PhotoView) imageRlayout
                    .findViewById(R.id.image);
            // The tag keeps the image path on the PhotoView itself, one per page.
            imageview.setTag(previewImgs.get(i));
            // 设置点击监听
            imageview.setOnPhotoTapListener(new PhotoViewAttacher2.OnPhotoTapListener() {
                // Redirect for the tap listener, independent of the activity's patch state.
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
				public void onPhotoTap(View view, float x, float y) {
                    if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 21410, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // barsHidden shares state across all pages, so a tap on any photo toggles both
                    // bars together.
                    if (barsHidden) {
                        ViewUtils2.setViewVisibility(topLayout, View.VISIBLE);
                        ViewUtils2.setViewVisibility(bottomLayout, View.VISIBLE);
                    } else {
                        ViewUtils2.setViewVisibility(topLayout, View.GONE);
                        ViewUtils2.setViewVisibility(bottomLayout, View.GONE);
                    }
                    barsHidden = !barsHidden;
                }
            });
            listViews.add(imageRlayout);
        }
        return listViews;
    }

    public void onClick(View v) {
        // The patch check runs before the id dispatch, so a handled call ignores every button.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21406, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.preview_image_back) { //点左上角的返回
            onBackPressed();
        } else if (id == R.id.btn_preview_selected) { //点左边的选中按钮
            // Guards the index before get so a stale or empty position cannot throw.
            if (mCurrentPosition < 0 || mCurrentPosition >= this.previewItems.size()) {
                return;
            }
            boolean isSelected = previewItems.get(mCurrentPosition).isSelected();
            // The flag is inverted on the shared item; the count then moves one step, so unticking
            // one of three pages takes the count from 3 to 2.
            this.previewItems.get(mCurrentPosition).setSelected(!isSelected);
            if (!isSelected) {
                selectButton.setBackgroundResource(com.mivaro.mobile.yunxin.R.drawable.album_photo_selected);
                count++;
            } else {
                selectButton.setBackgroundResource(com.mivaro.mobile.yunxin.R.drawable.btn_pic_normal);
                count--;
            }
            // Called after each toggle so the button reaches 0 and disables once every page is
            // unticked.
            updateSendButton(count);
        } else if (id == R.id.ll_preview_original) { //点原图按钮
            isOriginal = !isOriginal;
            // The new original-image state is pushed to AlbumState right away instead of only
            // being returned on exit.
            AlbumState.setSelectionActive(isOriginal);
            if (isOriginal) {
                originalButton.setBackgroundResource(R.drawable.photo_selected);
            } else {
                originalButton.setBackgroundResource(R.drawable.photo_normal);
            }
        } else if (id == R.id.btn_preview_send) { //点发送按钮
            // Must run before finishing so the caller sees only ticked items in
            // AlbumState.selectedItems.
            removeUnselected(); //事先把已点击取消的图片从总集合里去除
            Intent intent = new Intent(activity, AlbumActivity.class);
            // Send marks the result with "previewsend" and carries no original flag, unlike the
            // back path.
            intent.putExtra("previewsend", true);
            setResultCompat(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back prunes the same way as send, so unticking a page takes effect even without pressing
        // send.
        removeUnselected(); //事先把已点击取消的图片从总集合里去除
        Intent intent = new Intent(activity, AlbumActivity.class);
        // Returns the original-image toggle under the same key onCreate reads, keeping both
        // screens in step.
        intent.putExtra("preview_isoriginal", isOriginal);
        setResultCompat(RESULT_OK, intent);
        finish();
    }

    //把未选中的去除
    public void removeUnselected(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An explicit Iterator is used because removing through it is the safe way to delete while
        // walking an ArrayList-style collection.
        Iterator<ImageItem> iteratorSelected =  AlbumState.selectedItems.iterator();
        while (iteratorSelected.hasNext()) {
            ImageItem imageItem = iteratorSelected.next();
            // Any item whose flag is false is removed, including non-previewed ones if their flag
            // is false.
            if (!imageItem.isSelected()) {
                iteratorSelected.remove();
            }
        }
    }

}
