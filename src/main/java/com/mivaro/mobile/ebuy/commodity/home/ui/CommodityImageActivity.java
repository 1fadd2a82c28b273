/*
 * Shows a full-screen, swipeable gallery of product images with a page counter, and lets the user
 * save the image on screen to storage. onCreate binds the views, reads the image list and start
 * page from the launching intent, then sets up a ViewPager whose adapter inflates one zoomable
 * PhotoView per image. Page changes update position and currentIndex, and returnResult reports
 * currentIndex back in a result intent when the user taps the photo, uses the close area or
 * presses back. Saving starts from the save button or a long-press dialog: storage permission is
 * requested, then the current image is loaded as a bitmap, written as a PNG and sent to the media
 * scanner. Each method first calls PatchProxy.proxy and returns early, with the proxy's result
 * where it has one, when that call reports isSupported.
 */
package com.mivaro.mobile.ebuy.commodity.home.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.home.custom.CommodityShareHelper;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ImageUrlInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission.AgreeResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission.PermissionCallback;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission.PermissionManager;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission.PermissionResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.util.LayerPageTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;
import com.mivaro.mobile.yunxin.view.zoom.PhotoViewAttacher2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * [大图全屏展示]
 */
public class CommodityImageActivity extends SuningBaseActivity {

    /**
     * Passed into every PatchProxy.proxy call made by this class; each nested class declares its
     * own field for its calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Images shown by the pager. It is filled from the intent extras, either as the whole
     * "imageUrl" list or as one entry built from "imagePath" and its size strings. It stays null
     * when the intent has no extras, and getCount and returnResult then treat it as zero images.
     */
    private List<ImageUrlInfo> imageUrls;
    /**
     * Index of the page on screen. It starts from the "position" extra and updateCounter keeps it
     * current, so saveCurrentImage saves the page being viewed.
     */
    private int position = 0;
    private String pageName;
    private ViewPager viewPager;
    private TextView pageCountText;
    /**
     * Whether saving is offered. It defaults to true and the "isneedSave" extra can override it;
     * when false, the save button is hidden and a long-press opens no dialog.
     */
    private boolean needSave = true;
    private ImageView saveButton;
    /**
     * Index sent back as the "index" result extra. It is set from the start position and again on
     * each page selection.
     */
    private int currentIndex;
    /**
     * These optional codes come from the intent, and getPageStatisticsData copies each one into
     * layers 5 to 7 only when it is non-empty.
     */
    private String goodsCode;
    private String shopCode;
    private String veridCode;

    /**
     * Asks for write access to external storage under request code 1000 and saves the current
     * image once access is granted. If the user declines the agreement step, a permission toast is
     * shown instead. onActivityResult calls this method again when a result with the same code
     * 1000 comes back.
     */
    private void requestStoragePermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PermissionManager.getRequester(this)
                .checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1000, new PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission.PermissionCallback
                    public void onPermissionResult(PermissionResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5082, new Class[]{PermissionResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null or denied result does nothing on this path.
                        if (result != null && result.isGranted()) {
                            CommodityImageActivity.this.saveCurrentImage();
                        }
                    }

                    @Override // com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission.PermissionCallback
                    public void onAgreeResult(AgreeResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5083, new Class[]{AgreeResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only an explicit refusal shows the toast; a null result is ignored.
                        if (result != null && !result.isAgreed()) {
                            CommodityImageActivity commodityImageActivity = CommodityImageActivity.this;
                            commodityImageActivity.displayToast(commodityImageActivity.getString(R.string.cmody_permission_file));
                        }
                    }
                });
    }

    /**
     * Logs a click, then loads the image at position through Meteor and hands the decoded bitmap
     * to saveBitmap. It returns silently when the list is null or position is past its end. It
     * shows an error toast when the URL is empty or the load yields no bitmap.
     */
    private void saveCurrentImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTracker.trackClick("3", "", "");// 保存图片
        List<ImageUrlInfo> list = this.imageUrls;
        if (list == null || this.position >= list.size()) {
            return;
        }
        // The URL is captured by the listener because saveBitmap derives the file name from it.
        final String url = this.imageUrls.get(this.position).getUrl();

        if (!TextUtils.isEmpty(url)) {
            Meteor.with(this).loadImage(url, new LoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                // com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener
                public void onLoadCompleted(View view, ImageInfo info) {
                    if (PatchProxy.proxy(new Object[]{view, info}, this, changeQuickRedirect, false, 5084, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Bitmap newBitmap = info.getBitmap();
                    if (newBitmap != null) {
                        CommodityImageActivity.this.saveBitmap(url, newBitmap);
                        // The long-press dialog closes only after a bitmap has arrived; by then
                        // saveBitmap has already shown its own outcome toast.
                        if (CommodityImageActivity.this.saveDialog != null && CommodityImageActivity.this.saveDialog.isShowing()) {
                            CommodityImageActivity.this.saveDialog.dismiss();
                        }
                    } else {
                        CommodityImageActivity commodityImageActivity = CommodityImageActivity.this;
                        commodityImageActivity.displayToast(commodityImageActivity.getString(R.string.cmody_act_goods_detail_save_pic_error));
                    }
                }
            });
        } else {
            displayToast(getString(R.string.cmody_act_goods_detail_save_pic_error));
        }
    }

    private void saveBitmap(String url, Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{url, bmp}, this, changeQuickRedirect, false, 5067, new Class[]{String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] strings = url.split("/");
        // split drops trailing empty strings, so a URL made only of slashes gives an empty array
        // and ends here with a failure toast. A URL with a trailing slash falls back to the
        // segment before that slash.
        if (strings.length == 0) {
            displayToast(getResources().getString(R.string.cmody_act_goods_detail_save_pic_fail));
            return;
        }
        String imageFileName = strings[strings.length - 1].replace(".", "").replace("?", "");
        File file = new File(getSaveDirectory() + "/pictures/suning/" + imageFileName + ".png");
        File fileParent = file.getParentFile();
        // A failed mkdirs only skips the log line. If the folder is still missing, createNewFile
        // below throws and the method shows the failure toast.
        if (!fileParent.exists() && fileParent.mkdirs()) {
            SuningLog.d("", "creat is success");
        }
        try {
            // createNewFile returns false when the file already exists, and the stream below then
            // overwrites it, so the same URL always maps to the same file.
            if (file.createNewFile()) {
                SuningLog.d("", "creat is success");
            }
        } catch (IOException e) {
            SuningLog.e(this, e);
            displayToast(getResources().getString(R.string.cmody_act_goods_detail_save_pic_fail));
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e2) {
            SuningLog.e(this, e2);
            displayToast(getResources().getString(R.string.cmody_act_goods_detail_save_pic_error));
            return;
        }
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e3) {
            SuningLog.e(this, e3);
            displayToast(getResources().getString(R.string.cmody_act_goods_detail_save_pic_error));
            return;
        }
        displayToast(getResources().getString(R.string.cmody_act_goods_detail_save_pic_success));
        // The scan broadcast lets gallery apps index the new file; it is sent only after the write
        // and close succeed.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * Closes the save dialog before the activity is destroyed so it is not left attached to a
     * finished window.
     */
    @Override // android.app.Activity
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommodityShareHelper commodityShareHelper = this.saveDialog;
        if (commodityShareHelper != null) {
            commodityShareHelper.dismiss();
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5069, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 matches the one passed to checkPermission, so returning from that flow repeats
        // the request and saves the image if access is now granted.
        if (requestCode == 1000) {
            requestStoragePermission();
        }
    }

    /**
     * Returns the external storage root when its state is "mounted" and otherwise the app's own
     * files directory, so saveBitmap always has a base path.
     */
    private String getSaveDirectory() {
        File sdcardDir;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5070, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (Environment.getExternalStorageState().equals("mounted")) {
            sdcardDir = Environment.getExternalStorageDirectory();
        } else {
            sdcardDir = null;
        }
        if (sdcardDir != null) {
            return sdcardDir.toString();
        }
        return getFilesDir().getPath();
    }

    /**
     * Created on the first long-press and reused after that; its buttons are routed to
     * saveClickListener.
     */
    private CommodityShareHelper saveDialog;
    private final View.OnClickListener saveClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5081, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = v.getId();
            // Both the on-screen save button and the dialog's save button start the permission
            // request. The cancel button only closes the dialog, and any other id is ignored.
            if (id != R.id.iv_commodity_save_picture_bt && id != R.id.btn_save_picture_to_sd) {
                if (id == R.id.btn_picture_cancal) {
                    CommodityImageActivity.this.saveDialog.dismiss();
                }
            } else {
                CommodityImageActivity.this.requestStoragePermission();
            }
        }
    };

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5071, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views must be bound before readIntentExtras and initViewPager run, because the pager
        // setup uses viewPager, saveButton and the list read from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmody_image_layout);
        setSatelliteMenuVisible(false);
        bindViews();
        readIntentExtras();
        initViewPager();
        initScreenSize();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result is set before the default back handling finishes the activity.
        returnResult();
        super.onBackPressed();
    }

    private int loadWidth = 0;
    private int loadHeight = 0;

    /**
     * Sets the target size handed to the image loader for each page; both loadWidth and loadHeight
     * take the screen width.
     */
    private void initScreenSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.loadWidth = getScreenWidth();
        this.loadHeight = getScreenWidth();
    }

    /**
     * Installs the adapter and the page listener, jumps to the start page, and fills the counter
     * directly so it shows a value whether or not a page-selected callback fires.
     */
    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.viewPager.setAdapter(new ImagePagerAdapter2());
        this.viewPager.addOnPageChangeListener(new PageChangeListener());
        this.viewPager.setCurrentItem(this.position);
        updateCounter(this.position);
        // The save button's visibility, the exposure tracking and the click handler all follow
        // needSave.
        if (this.needSave) {
            StatisticsTracker.trackExposure("", "");
            this.saveButton.setVisibility(View.VISIBLE);
            this.saveButton.setOnClickListener(saveClickListener);
        } else {
            this.saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the pager, the counter and the save button, and wires the close area to report the
     * result and finish.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.viewPager = (ViewPager) findViewById(R.id.vp_commodity_big);
        this.pageCountText = (TextView) findViewById(R.id.tv_image_count);
        this.saveButton = (ImageView) findViewById(R.id.iv_commodity_save_picture_bt);
        findViewById(R.id.fl_commodity_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5085, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CommodityImageActivity.this.returnResult();
                CommodityImageActivity.this.finish();
            }
        });
        findViewById(R.id.iv_commodity_big_close).setVisibility(View.VISIBLE);
    }

    /**
     * Builds the result intent from the current page index and the image count, using 0 when the
     * list is null, and sets it under result code 3. The photo tap, the close area and back all
     * call this before the activity finishes, so the caller learns which page was viewed last.
     */
    private void returnResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int size = 0;
        List<ImageUrlInfo> imageUrlInfos = this.imageUrls;
        if (imageUrlInfos != null) {
            size = imageUrlInfos.size();
        }
        Intent intent = new Intent();
        intent.putExtra("index", this.currentIndex);
        intent.putExtra("size", size);
        setResult(3, intent);
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // With no extras nothing is read, so imageUrls stays null, position stays 0 and needSave
        // stays true.
        if (b != null) {
            this.imageUrls = b.getParcelableArrayList("imageUrl");
            // When the list extra is missing, a one-image list is built from the single-image
            // extras, with the width and height passed as strings.
            if (this.imageUrls == null) {
                this.imageUrls = new ArrayList<>();
                ImageUrlInfo urlInfo = new ImageUrlInfo();
                urlInfo.setUrl(b.getString("imagePath"));
                urlInfo.setWidthFromString(b.getString("imageWidth"));
                urlInfo.setHeightFromString(b.getString("imageHeight"));
                this.imageUrls.add(urlInfo);
            }
            this.position = b.getInt("position", 0);
            this.pageName = b.getString("pageName");
            this.shopCode = b.getString("shopCode");
            this.goodsCode = b.getString("goodsCode");
            this.veridCode = b.getString("veridCode");
            this.needSave = b.getBoolean("isneedSave", true);
            // The start page also serves as the first result index, so closing without swiping
            // reports the start page.
            this.currentIndex = this.position;
        }
    }

    /**
     * Uses the "pageName" extra as the title and falls back to a fixed resource string when it is
     * null or empty.
     */
    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5078, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(this.pageName) ? getString(R.string.cmody_act_goods_detail_big_pic_title) : this.pageName;
    }

    /**
     * Fills in the page name and the layer fields, then passes the data through
     * LayerPageTracker.applyLayerPage. Layer 4 is the title with each dash turned into a slash, so
     * a-b-c becomes a/b/c.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5079, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        StatisticsData statisticsData = super.getPageStatisticsData();
        String pageName = getStatisticsTitle();
        statisticsData.setPageName(pageName);
        String spmA = pageName.replaceAll("-", "/");
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3("null/null");
        statisticsData.setLayer4(spmA);
        // An empty code leaves its layer exactly as the base data set it.
        if (!TextUtils.isEmpty(this.goodsCode)) {
            statisticsData.setLayer5(this.goodsCode);
        }
        if (!TextUtils.isEmpty(this.shopCode)) {
            statisticsData.setLayer6(this.shopCode);
        }
        if (!TextUtils.isEmpty(this.veridCode)) {
            statisticsData.setLayer7(this.veridCode);
        }
        return LayerPageTracker.applyLayerPage(statisticsData);
    }

    /**
     * Stores the page as position and shows a 1-based counter from a three-argument format: the
     * page number, a separator string and the total. For example, page index 2 of 5 images gives
     * the arguments 3, the separator and 5. Nothing happens when the list is null.
     */
    private void updateCounter(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5080, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<ImageUrlInfo> list = this.imageUrls;
        if (list != null) {
            this.position = position;
            this.pageCountText.setText(String.format(getString(R.string.cmody_act_commodity_format_str_three_param), String.valueOf(position + 1), getString(R.string.cmody_act_commodity_big_image_xie), String.valueOf(list.size())));
        }
    }

    /**
     * Keeps currentIndex and position in step with the selected page; the scroll callbacks are
     * left empty.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PageChangeListener() {
        }

        @Override // android.support.v4.view.ViewPager.OnPageChangeListener
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5086, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            CommodityImageActivity.this.currentIndex = position;
            CommodityImageActivity.this.updateCounter(position);
        }

        @Override // android.support.v4.view.ViewPager.OnPageChangeListener
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override // android.support.v4.view.ViewPager.OnPageChangeListener
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Builds one page view per image, and getCount follows the list size, or 0 when the list is
     * null. Each page object is the view itself, which is why isViewFromObject compares by
     * identity.
     */
    public class ImagePagerAdapter2 extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ImagePagerAdapter2() {
        }

        @Override // android.support.v4.view.PagerAdapter
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // Delegates to createPageView, which also adds the page to the container.
            return createPageView(viewGroup, position);
        }

        @Override // android.support.v4.view.PagerAdapter
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5087, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            if (CommodityImageActivity.this.imageUrls != null) {
                return CommodityImageActivity.this.imageUrls.size();
            }
            return 0;
        }

        @Override // android.support.v4.view.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override // android.support.v4.view.PagerAdapter
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5089, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes the same view that instantiateItem added, so the pager's children match the
            // pages it holds.
            container.removeView((View) object);
        }

        /**
         * Inflates a page holding a zoomable PhotoView and loads the URL into it at loadWidth by
         * loadHeight, with a default placeholder, fitted to the centre. An empty URL shows the
         * placeholder stretched to fill the view instead. Tapping the photo closes the viewer with
         * a result, and a long-press opens the save dialog when saving is allowed.
         */
        public View createPageView(ViewGroup viewGroup, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 5088, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // The page is inflated without a parent and is added to the container explicitly
            // further down.
            View pageView = LayoutInflater.from(CommodityImageActivity.this).inflate(R.layout.cmody_new_image_item_layout, null);
            PhotoView imageView = (PhotoView) pageView.findViewById(R.id.pview_image_item);
            String url = CommodityImageActivity.this.imageUrls.get(position).getUrl();
            if (!TextUtils.isEmpty(url)) {
                Meteor.with(CommodityImageActivity.this).loadImage(url, LoadOptions.with(imageView, CommodityImageActivity.this.loadWidth, CommodityImageActivity.this.loadHeight, R.drawable.com_res_default_background_347x347));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setImageResource(R.drawable.com_res_default_background_347x347);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // PagerAdapter expects instantiateItem to add its view to the container itself.
            viewGroup.addView(pageView);
            imageView.setOnPhotoTapListener(new PhotoViewAttacher2.OnPhotoTapListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher2.OnPhotoTapListener
                public void onPhotoTap(View view, float x, float y) {
                    if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 5090, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    CommodityImageActivity.this.returnResult();
                    CommodityImageActivity.this.finish();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View view) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5091, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    // No dialog is shown when saving is turned off.
                    if (!CommodityImageActivity.this.needSave) {
                        return false;
                    }
                    if (CommodityImageActivity.this.saveDialog == null) {
                        CommodityImageActivity commodityImageActivity = CommodityImageActivity.this;
                        commodityImageActivity.saveDialog = new CommodityShareHelper(commodityImageActivity, commodityImageActivity.saveClickListener);
                    }
                    CommodityImageActivity.this.saveDialog.show();
                    // The long-press is reported as not consumed, even after the dialog is shown.
                    return false;
                }
            });
            return pageView;
        }
    }
}
