/*
 * Shows a set of image URLs or paths, taken from the launching Intent, as swipeable zoomable
 * pages, and lets the user save the displayed image to the chat image directory. onCreate inflates
 * one page per URL and stores that URL as the PhotoView tag. A tap on a photo closes the screen. A
 * long press opens a bottom menu, and the download button acts on the current page. Both save
 * paths request write permission, derive a file name and skip existing files. Otherwise they set
 * saving and run ImageSaveRunnable on a new thread, which posts 1 or 2 to mHandler; mHandler
 * clears saving and shows a toast.
 */
package com.mivaro.mobile.yunxin.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.ImagePagerAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.permission.PermissionManager;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.PathUtils;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;
import com.mivaro.mobile.yunxin.view.zoom.PhotoViewAttacher2;
import com.mivaro.mobile.yunxin.view.zoom.ViewPagerFixed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Read by every PatchProxy.proxy call in this class; whenever such a call reports isSupported,
     * the method returns that call's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewPagerFixed viewPager;
    /**
     * Set true just before a save thread starts and cleared only by mHandler on message 1 or 2;
     * while it is true, the long-press menu and the download button both do nothing.
     */
    private boolean saving;
    private static final String STATE_POSITION = "STATE_POSITION";
    private static final String TAG = "ImagePagerActivity";
    /**
     * Written by drawableToBitmap, so it holds the last bitmap that method produced and is
     * returned again when it is given a null drawable.
     */
    private Bitmap bitmap;
    /**
     * Overwritten in onCreate with the "from" extra, so it becomes null when the Intent lacks that
     * extra.
     */
    private String from = "";
    /**
     * Holds one inflated page per URL; the same list is handed to the adapter, and onClick indexes
     * it with the pager's current item to find the image to save.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();

    /**
     * 用于显示保存结果提示的Activity
     */
    private SuningBaseActivity thisActivity;
    /**
     * Read only in finish: both values call finishActivity(true), but only false also applies
     * transitionMode as the exit animation on hostActivity.
     */
    boolean skipTransition = false;//是否跳过activity转场动画，默认否

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it runs
     * on that thread's Looper; ImageSaveRunnable posts here from its worker thread so that saving
     * and toasts are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21452,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // 2：保存成功，1：保存失败
            if (2 == msg.what) {
                saving = false;

                // The toast is skipped once the activity is finishing, since the save thread may
                // report after the user has closed the viewer.
                if (thisActivity != null && !thisActivity.isFinishing()) {
                    thisActivity.displayToast(
                            "图片保存在: " + PathUtils.getChatImageDirectory());
                }
            } else if (1 == msg.what) {
                saving = false;

                if (thisActivity != null && !thisActivity.isFinishing()) {
                    thisActivity.displayToast("图片保存失败");
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21442, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i(TAG, "_fun#onCreate");
        setContentView(R.layout.image_detail_pager);
        thisActivity = this;

        // The start page defaults to the "image_index" extra, or 0; a saved STATE_POSITION
        // overrides it, so a viewer recreated after the user swiped to page 3 reopens on page 3
        // rather than the original index.
        int pagerPosition = getIntent().getIntExtra("image_index", 0);
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION, pagerPosition);
        }
        from = getIntent().getStringExtra("from");
        SuningLog.i(TAG, "pagerPosition = " + pagerPosition);

        // May be null when the extra is missing; createPageViews treats that as zero pages.
        ArrayList<String> urlList = getIntent().getStringArrayListExtra("image_urls");

        viewPager = (ViewPagerFixed) findViewById(R.id.pager);
        pageViews = createPageViews(urlList);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(activity, pageViews);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(pagerPosition);

        ((ImageView) findViewById(R.id.image_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_download)).setOnClickListener(this);
    }


    /**
     * Note:为每个图片地址创建一个页面View
     */
    private ArrayList<View> createPageViews(ArrayList<String> urlList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlList}, this, changeQuickRedirect, false, 21443,
                new Class[]{ArrayList.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<View> pageViews = new ArrayList<View>();
        LayoutInflater inflater;
        // A null list yields count 0, so the loop is skipped and the pager gets an empty page
        // list.
        int count = (urlList == null) ? 0 : urlList.size();
        for (int index = 0; index < count; index++) {
            inflater = LayoutInflater.from(activity);
            // Inflated with no parent; the adapter attaches each page when the pager shows it.
            View layout = inflater.inflate(R.layout.image_detail, null);
            final PhotoView photoView = (PhotoView) layout.findViewById(R.id.image);
            final ProgressBar loadingBar = (ProgressBar) layout.findViewById(R.id.loading);
            // The URL is kept on the view itself; the long-press handler and the download button
            // both read it back from the tag to choose the file name and the save source.
            photoView.setTag(urlList.get(index));
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View paramView) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect,
                            false, 21453, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    // The menu is offered only when this page's ProgressBar is GONE. Any exception
                    // from building it is swallowed, and returning true consumes the long press
                    // either way.
                    if (loadingBar.getVisibility() == View.GONE) {
                        ImageView image = (ImageView) paramView;
                        try {
                            showSavePicMenu((String) image.getTag(), photoView);
                        } catch (Exception e) {
                        }
                    }
                    return true;
                }
            });
            // A single tap on the photo closes the viewer through the overridden finish, so the
            // switch-controlled transition applies.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher2.OnPhotoTapListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect,
                            false, 21454, new Class[]{View.class, float.class, float.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });
            pageViews.add(layout);
        }
        return pageViews;
    }

    /**
     * 弹出保存图片菜单
     */
    private void showSavePicMenu(final String url, final ImageView photoView) {
        if (PatchProxy.proxy(new Object[]{url, photoView}, this, changeQuickRedirect, false, 21444,
                new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#savePicPopWindow:isSaving = " + saving + " ,imageUrl=" + url);
        // While a save thread is running, no menu is shown, which prevents a second save starting
        // before mHandler clears the flag.
        if (saving) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.popup_pic_menu, null);
        // The popup is shown before its views are wired, anchored to the bottom centre of the
        // pager; its listeners capture popupWindow so each action can dismiss it.
        final PopupWindow popupWindow = createPopupWindow(contentView);
        popupWindow.showAtLocation(viewPager,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        TextView tvSavePic = (TextView) contentView.findViewById(R.id.tvSavePic);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        TextView tvForward = (TextView) contentView.findViewById(R.id.tvForward);

        TextView tv_identify_QRCode = (TextView) contentView.findViewById(R.id.tv_identify_QRCode);
        // The forward entry is hidden, so the menu offers only the save and cancel entries wired
        // below.
        tvForward.setVisibility(View.GONE);

        tvSavePic.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21455,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.i(TAG, "_fun#savePicPopWindow:onClick = " + v);
                //申请SD卡权限
                PermissionManager.getInstance().requestPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2705, new PermissionManager.PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionResult(List<PermissionResultModel> list) {
                        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 21456, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        // Only the first result is examined; it must be both granted and for
                        // WRITE_EXTERNAL_STORAGE, otherwise the callback does nothing and the
                        // popup stays open.
                        PermissionResultModel permissionResultModel = list.get(0);
                        if (permissionResultModel.isGrant() && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionResultModel.getPermissionName())) {
                            // The target name comes from the URL. An empty name is reported as a
                            // save failure and closes the menu without starting a thread.
                            String filename = BitmapUtils2.getImageFileName(url);
                            if((TextUtils.isEmpty(filename) && thisActivity != null) || popupWindow == null) {
                                thisActivity.displayToast("图片保存失败");
                                if(popupWindow != null){
                                    popupWindow.dismiss();
                                }
                                return;
                            }
                            File file = new File(PathUtils.getChatImageDirectory(), filename);
                            // An existing file of the same name is never overwritten; the user
                            // gets the chat_pic_existed message instead.
                            if (file.exists()) {
                                if (thisActivity != null) {
                                    thisActivity.displayToast(activity.getResources().getString(R.string.chat_pic_existed));
                                }
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }

                            } else {
                                // The flag is raised before the thread starts, so a repeated long
                                // press during the save is rejected by the check at the top of
                                // this method.
                                saving = true;
                                new Thread(new ImageSaveRunnable(activity, url,
                                        PathUtils.getChatImageDirectory(), filename, photoView)).start();
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }
                        }
                    }
                    @Override
                    public void onDialogAgreeResult(boolean agreed) {
                        //ignore
                    }
                });


            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21457,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 获得PopupWindow
     */
    public PopupWindow createPopupWindow(View contentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 21445,
                new Class[]{View.class}, PopupWindow.class);
        if (result.isSupported) {
            return (PopupWindow) result.result;
        }
        // Full screen width and only as tall as the menu content, which suits a menu pinned to the
        // bottom edge.
        PopupWindow popupWindow = new PopupWindow(contentView,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);// 获取焦点
        // Together with setOutsideTouchable, the transparent background lets a touch outside the
        // menu dismiss it, and setFocusable lets it receive key events such as back.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.bottomPopupAnimation); // 设置动画
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 21446, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        if (viewPager != null) {
            // Stores the visible page under STATE_POSITION, which onCreate reads back in
            // preference to the Intent's index.
            outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
            SuningLog.i(TAG, "_fun#onSaveInstanceState: currentItem = " + viewPager.getCurrentItem());
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the switch config asks for activity animation, the base class finishActivity path
        // is used; otherwise this falls back to the plain Activity finish.
        if (YxSwitchConfig.getInstance().isNeedActivityAnim(activity)) {
            if (skipTransition) {
                super.finishActivity(true);
            } else {
                super.finishActivity(true);
                if (hostActivity != null) {
                    // Enter animation 0 with transitionMode as the exit animation on hostActivity;
                    // it is skipped when hostActivity is null.
                    hostActivity.overridePendingTransition(0, transitionMode);
                }
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "_fun#onDestroy");
        super.onDestroy();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this,
                changeQuickRedirect, false, 21449, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SuningLog.i(TAG, "onKeyDown keyCode----" + keyCode);
        // Key handling is only logged; the base class decides the result, including back
        // navigation.
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 图片保存
     */
    public class ImageSaveRunnable implements Runnable {
        /**
         * Runs on its own thread and works from values captured at creation: the source URL or
         * local path, the target directory and name, and the ImageView whose current drawable is
         * saved for remote URLs.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl = null;
        private String saveDirectory = null;
        private String saveName = null;
        private ImageView imageView = null;

        private Context context = null;

        public ImageSaveRunnable(Context context, String imageUrl, String saveDirectory, String saveName
                , ImageView imageView) {
            this.context = context;
            this.imageUrl = imageUrl;
            this.saveDirectory = saveDirectory;
            this.saveName = saveName;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21459, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SuningLog.i(TAG, "_fun#ImageSaveRunnable:saveDirectory = "
                    + saveDirectory + " ,imageUrl=" + imageUrl + ",saveName = " + saveName);
            // Any empty input fails at once with message 1, which also clears saving.
            if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(saveDirectory) || TextUtils.isEmpty(saveName)) {
                mHandler.sendEmptyMessage(1);
                return;
            }

            if (imageView == null) {
                SuningLog.i(TAG, "_fun#ImageSaveRunnable:savePhotoView is null ");
                return;
            }
            // The full target path is directory plus "/" plus name, so directory "dir" and name
            // "a.jpg" give "dir/a.jpg"; both the media scan and the final existence check use this
            // path.
            String saveImagePath = saveDirectory + "/" + saveName;
            SuningLog.i(TAG, "_fun#ImageSaveRunnable:saveImagePath = " + saveImagePath);
            // Remote images are not downloaded again: the bitmap comes from what the ImageView is
            // currently showing. Anything else is treated as a local file and copied to the target
            // path.
            if (imageUrl.startsWith("http:") || imageUrl.startsWith("https:")) {


                Bitmap bitmap = null;
                try {
                    // The suffix is everything after the last dot and is compared exactly, so
                    // ".../p.gif" gives "gif" and is redrawn through drawableToBitmap. A URL with
                    // no dot leaves bitmap null, nothing is written, and the existence check below
                    // reports failure.
                    int index = imageUrl.lastIndexOf('.');
                    if (index >= 0) {
                        String suffixName = imageUrl.substring(index + 1);
                        SuningLog.i(TAG, "_fun#ImageSaveRunnable:suffixName=" + suffixName);
                        if ("gif".equals(suffixName)) {
                            bitmap = drawableToBitmap(imageView.getDrawable());
                        } else {
                            // Non-gif URLs assume the drawable is a BitmapDrawable; a failed cast
                            // is caught below and logged, and the file check then decides the
                            // result.
                            bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        }
                    }

                    if (bitmap != null) {
                        BitmapUtils.saveBitmap(bitmap, saveDirectory, saveName);
                    }

                } catch (Exception e) {
                    SuningLog.e(TAG, "fun#ImageSaveRunnable :" + e);
                }
            } else {
                BitmapUtils.copyImageFile(imageUrl, saveImagePath);
            }
            // The media scanner broadcast lets the gallery pick up the new file; it is sent
            // whether or not the write succeeded.
            context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + saveImagePath)));
            // Success is judged only by whether the target file now exists, not by the save or
            // copy calls, so every path that reaches here posts exactly one of message 2 or 1.
            File file = new File(saveImagePath);
            if (file.exists()) {
                mHandler.sendEmptyMessage(2);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Renders a drawable, such as the current frame of a gif, into a new bitmap at its intrinsic
     * size and stores it in the bitmap field. A null drawable returns the field's previous value
     * unchanged. A drawable with no intrinsic size reports -1, which Bitmap.createBitmap rejects
     * with an exception; ImageSaveRunnable catches it.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 21450,
                new Class[]{Drawable.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // A drawable that is not fully opaque gets ARGB_8888 to keep transparency at four
            // bytes per pixel; an opaque one gets RGB_565 at two, so a 100x100 opaque frame needs
            // 20000 bytes instead of 40000.
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            if (bitmap == null || bitmap.isRecycled()) {
                return bitmap;
            }
            Canvas canvas = new Canvas(bitmap);
            // Setting bounds to the full intrinsic size makes the drawable fill the whole canvas
            // rather than its previous bounds.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21451, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two id checks are independent ifs, and each view matches at most one of them.
        if (v.getId() == R.id.image_back) {
            finish();
        }
        // The download button saves the page currently shown; it is ignored while a save runs or
        // before the pager exists.
        if (v.getId() == R.id.btn_download && !saving && viewPager != null) {
            //申请SD卡的权限
            PermissionManager.getInstance().requestPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2705, new PermissionManager.PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionResult(List<PermissionResultModel> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 21458, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    PermissionResultModel permissionResultModel = list.get(0);
                    //有SD卡权限
                    if (permissionResultModel.isGrant() && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionResultModel.getPermissionName())) {
                        // The current item is checked against pageViews, so an index past the end
                        // returns without any message.
                        int item = viewPager.getCurrentItem();
                        if (pageViews == null || pageViews.size() <= item) {
                            return;
                        }
                        View view = pageViews.get(item);
                        if (view == null) {
                            return;
                        }
                        final ImageView image = (ImageView) view.findViewById(R.id.image);
                        if (image == null) {
                            return;
                        }
                        // The same tag set in createPageViews supplies the URL, so this path and
                        // the long-press menu save the same file name for the same page.
                        final String url = (String) image.getTag();
                        String filename = BitmapUtils2.getImageFileName(url);
                        // An empty file name is reported as a failure with a toast; this path has
                        // no popup to dismiss.
                        if (TextUtils.isEmpty(filename) && thisActivity != null) {
                            thisActivity.displayToast("图片保存失败");
                            return;
                        }
                        File file = new File(PathUtils.getChatImageDirectory(), filename);
                        // As in the menu path, an existing file is reported with chat_pic_existed
                        // rather than replaced.
                        if (file.exists()) {
                            if (thisActivity != null) {
                                thisActivity.displayToast(activity.getResources().getString(R.string.chat_pic_existed));
                            }

                        } else {
                            // The flag is raised before the thread starts, so further taps are
                            // ignored until mHandler clears it.
                            saving = true;
                            new Thread(new ImageSaveRunnable(activity, url,
                                    PathUtils.getChatImageDirectory(), filename, image)).start();

                        }

                    }
                }

                @Override
                public void onDialogAgreeResult(boolean agreed) {
                    //ignore
                }
            });


        }
    }


    @Override
    public String getStatisticsTitle() {
        // Returns a fixed title built from two literal parts joined by a hyphen; it does not
        // depend on the page shown.
        return "云信消息" + "-" + "图片浏览";
    }
}
