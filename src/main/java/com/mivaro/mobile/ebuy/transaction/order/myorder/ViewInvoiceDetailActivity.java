/*
 * Shows one electronic invoice passed in the launching intent. Its picture is loaded and scaled to
 * the view width, and the screen offers share, PDF download and a long-press image save. Download
 * and image save both go through SNPermissionHelper for write-external-storage, and each continues
 * only when every returned result is granted. onCreate finishes at once when the intent has no
 * "invoice" parcelable, so later methods use invoiceDetail without checking it. A help icon is
 * added to the header only when invoiceHelpUrl is non-empty as onCreateHeader runs.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.links.OrderLinks;
import com.mivaro.mobile.ebuy.transaction.order.util.ElectronicInvoiceUtils;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BDownResult;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElectronicInvoiceDetailModel;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public class ViewInvoiceDetailActivity extends SuningBaseActivity {
    private ElectronicInvoiceDetailModel invoiceDetail;
    private String invoiceHelpUrl;
    private ImageView invoiceImage;
    private TextView shareButton, downloadButton;
    private ImageView headerHelpIcon;
    /**
     * These request codes go to the permission helper and are matched in onActivityResult to rerun
     * the action that asked for them.
     */
    public static int pdfPermissionRequest = 100;
    public static int imagePermissionRequest = 101;
    /**
     * Created lazily by getPermissionHelper; other code should go through that accessor rather
     * than read this field.
     */
    private SNPermissionHelper permissionHelper;

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.act_myebuy_order_electric_statics_invoice);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Extends the base page data with a page name and layer values taken from string
        // resources, plus a fixed layer1 value.
        StatisticsData data = super.getPageStatisticsData();
        data.setPageName(getString(R.string.act_myebuy_order_electric_statics_invoice));
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_null_null));
        data.setLayer4(getString(R.string.page_order_elec_point));
        return data;
    }

    private SNPermissionHelper getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new SNPermissionHelper(this);
        }
        return permissionHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both extras stay null when absent; a missing help URL only means no help icon is added.
        if (getIntent() != null) {
            invoiceDetail = getIntent().getParcelableExtra("invoice");
            invoiceHelpUrl = getIntent().getStringExtra("invoice_help");
        }

        // Finishing before setContentView means initViews and bindListeners never run for an
        // activity with no invoice.
        if (invoiceDetail == null) {
            finish();
            return;
        }

        // Views must be found before listeners are bound and before the image load, whose callback
        // writes to invoiceImage.
        setContentView(R.layout.ts_order_activity_view_invoice,true);
        setHeaderTitle(TSCommonUtil.getString(R.string.ts_order_view_invoice_title_str));
        setSatelliteMenuVisible(false);
        initViews();
        bindListeners();
        loadInvoiceImage();
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (StringUtils.isNotEmpty(invoiceHelpUrl)) {
            headerHelpIcon = builder.addIconAction(R.drawable.ts_order_invoice_question, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the help-icon click to statistics before navigating.
                    StatisticsTools.setClickEvent("776045005");
                    StatisticsTools.setSPMClick("776", "045", "776045005", null, null);
                    // If the URL is empty when clicked, navigation falls back to the fixed
                    // electronic-invoice link in OrderLinks.
                    if (StringUtils.isNotEmpty(invoiceHelpUrl)) {
                        BaseModule.homeBtnForward(ViewInvoiceDetailActivity.this, invoiceHelpUrl);
                    } else {
                        BaseModule.homeBtnForward(ViewInvoiceDetailActivity.this, OrderLinks.ElecInvoiceLinks.url);
                    }
                }
            });
        }
        // The help icon is added before the superclass builds the rest of the header.
        super.onCreateHeader(builder);
    }

    private void loadInvoiceImage() {
        if (invoiceDetail != null) {
            Meteor.with(ViewInvoiceDetailActivity.this).loadImage(invoiceDetail.getInvoicePicUrl(), new LoadListener() {

                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (imageInfo != null && imageInfo.getBitmap() != null) {

                        int width = invoiceImage.getWidth();
                        int bitmapWidth = imageInfo.getBitmap().getWidth();
                        int bitmapHeight = imageInfo.getBitmap().getHeight();

                        // A view not yet laid out has width 0, so the picture is then not shown at
                        // all. Zero bitmap sizes stop here as well, which also keeps the division
                        // below from dividing by zero.
                        if (width <= 0 || bitmapWidth <= 0 || bitmapHeight <= 0) {
                            return;
                        }

                        // The height keeps the bitmap's aspect ratio at the view width: a
                        // 1000x1400 bitmap in a 500 px wide view gives 1.0*1400*500/1000 = 700.
                        // The float factor keeps integer division from truncating before the
                        // multiply.
                        int height = (int) (1.0f * bitmapHeight * width / bitmapWidth);
                        ViewGroup.LayoutParams params = invoiceImage.getLayoutParams();
                        params.height = height;
                        invoiceImage.setLayoutParams(params);
                        invoiceImage.setImageBitmap(imageInfo.getBitmap());
                    }
                }
            });
        }
    }

    private void bindListeners() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsTools.setSPMClick("776", "045", "776045003", null, null);
                // Shares the download URL with the first entry of the content list; nothing
                // happens when that list is empty.
                if (invoiceDetail != null && ListUtil.isNotEmpty(invoiceDetail.getInvoiceContentList())) {
                    ElectronicInvoiceUtils.shareInvoice(ViewInvoiceDetailActivity.this, invoiceDetail.getDownloadUrl(), (String) invoiceDetail.getInvoiceContentList().get(0));
                }
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setSPMClick("776", "045", "776045004", null, null);
                requestPdfDownload();
            }
        });

        // Returning true consumes the long press, so no normal click follows it.
        invoiceImage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                saveInvoiceImage();
                return true;
            }
        });
    }

    private void saveInvoiceImage() {
        try {
            // One permission is requested under imagePermissionRequest; the number passed with it
            // is used as given.
            getPermissionHelper().startCheckPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    50, imagePermissionRequest, new SNPermissionCallBack() {
                        @Override
                        public void onPermissionResult(List<PermissionResultModel> list) {
                            // A null or empty result list counts as not granted, and a single
                            // denied entry aborts the save.
                            if(list==null||list.isEmpty()){
                                return;
                            }
                            int count = list.size();
                            for (int i = 0;i < count;i ++) {
                                if(!list.get(i).isGrant()){
                                    return;
                                }
                            }
                            ElectronicInvoiceUtils.saveInvoiceImage(ViewInvoiceDetailActivity.this, invoiceDetail);
                        }

                        // Nothing is done with the dialog answer; only onPermissionResult
                        // continues the flow.
                        @Override
                        public void onDialogAgreeResult(boolean isAgree) {

                        }
                    });
        } catch (Exception e) {
            // A failure to start the permission check is only logged, and the save is dropped.
            SuningLog.e(e.getMessage());
        }
    }

    private void initViews() {
        invoiceImage = (ImageView) findViewById(R.id.iv_ts_order_invoice_image);
        shareButton = (TextView) findViewById(R.id.tv_ts_order_share_pdf);
        downloadButton = (TextView) findViewById(R.id.tv_ts_order_download_pdf);
    }

    private void requestPdfDownload() {
        try {
            getPermissionHelper().startCheckPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    29, pdfPermissionRequest, new SNPermissionCallBack() {
                        @Override
                        public void onPermissionResult(List<PermissionResultModel> list) {
                            if(list==null||list.isEmpty()){
                                return;
                            }
                            int count = list.size();
                            for (int i = 0;i < count;i ++) {
                                if(!list.get(i).isGrant()){
                                    return;
                                }
                            }
                            downloadPdf();
                        }

                        @Override
                        public void onDialogAgreeResult(boolean isAgree) {

                        }
                    });
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }

    }

    private void downloadPdf() {
        // The local file path is built from the invoice code and number, and the file is
        // downloaded from the invoice's download URL.
        String filePath = ElectronicInvoiceUtils.getInvoicePath(ViewInvoiceDetailActivity.this, invoiceDetail.getInvoiceCode(), invoiceDetail.getInvoiceNo());
        ElectronicInvoiceUtils.downloadInvoiceFile(this, filePath, invoiceDetail.getDownloadUrl(), new CommonCallback() {
            @Override
            public void onCallbackResult(Object callbackObject, Object statusObject) {
                // The status object must be a BDownResult or the cast throws; callbackObject is
                // only cast, not used.
                Void v = (Void) callbackObject;
                BDownResult result = (BDownResult) statusObject;
                handleDownloadResult(v, result);
            }

            public void handleDownloadResult(Void v, BDownResult result) {
                // When no result is returned, no message is shown; otherwise the success flag,
                // tips and saved path go to the user message.
                if (result != null) {
                    ElectronicInvoiceUtils.showInvoiceMessage(ViewInvoiceDetailActivity.this, result.isSuccess, result.tips, result.savePath);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return under either request code, the whole permission check runs again, and the
        // action proceeds only if every permission is now granted.
        if (requestCode == pdfPermissionRequest) {
            requestPdfDownload();
        } else if (requestCode == imagePermissionRequest) {
            saveInvoiceImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates to the superclass, which passes results to whatever handling the base
        // activity has.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
