/*
 * Looks up a scanned product in a store and adds one unit of it to that store's cart, then
 * forwards to the store page. onCreate reads the store id, barcode, store type and worker number
 * from the launching intent, and queryProduct starts a lookup task chosen by store type. Every
 * network task reports to onResult, which dispatches on the task's class. Product results pass
 * through handleProductResult, loginAndAddToCart and addToCart, whose cart task again ends in
 * onResult. The product field keeps the last looked-up product so the retry button can add it
 * again, and most failure dialogs finish the activity when dismissed.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.barcode.custom.BarcodeRoutes;
import com.mivaro.mobile.ebuy.barcode.model.StoreAddCartModel;
import com.mivaro.mobile.ebuy.barcode.model.StoreProductModel;
import com.mivaro.mobile.ebuy.barcode.task.AddSelfPurchaseCartTask;
import com.mivaro.mobile.ebuy.barcode.task.AddToCartTask;
import com.mivaro.mobile.ebuy.barcode.task.BarCodeProductTask;
import com.mivaro.mobile.ebuy.barcode.task.CommodityInfoTask;
import com.mivaro.mobile.ebuy.barcode.util.StoreQueryErrorMapper;
import com.mivaro.mobile.ebuy.barcode.zxing.CaptureHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.text.MessageFormat;

public class AddGood2CartActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {
    /**
     * Handed to every PatchProxy.proxy call in this class together with a per-method number; each
     * method only reads the returned isSupported flag and, when it is set, returns early or
     * returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate and released in onDestroy; it is not otherwise used in the shown code.
     */
    private CaptureHelper captureHelper;
    private String storeId;
    private String barcode;
    private String storeType;
    private String workerNo;
    /**
     * Set by handleProductResult before it branches, and read by the retry button of
     * showAddCartFailDialog; it stays null until a lookup returns data, and a null value makes
     * retry finish instead.
     */
    private StoreProductModel product;
    @Override
    public String getStatisticsTitle() {
        // Uses the proxy's string when it reports the call as supported, otherwise the
        // barcode-location resource string.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3349, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getResources().getString(R.string.act_search_barcode_location_succ);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A supported proxy result skips the whole body, including super.onCreate and the lookup.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3350, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_activity_add2goodcart, false);
        // Must run before queryProduct, which builds its task from storeId, barcode and storeType.
        initIntentData();

        captureHelper = new CaptureHelper(this);

        // Shows the loading view and starts the lookup; the answer arrives asynchronously in
        // onResult.
        queryProduct();
    }

    private void initIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // Without an intent the four fields stay null; storeType null then takes the non-"3"
        // branches everywhere, because "3".equals(null) is false.
        if (intent != null) {
            storeId = intent.getStringExtra("intent_key_store_id");
            barcode = intent.getStringExtra("intent_key_barcode");
            storeType = intent.getStringExtra("intent_key_store_type");
            workerNo = intent.getStringExtra("intent_key_worker_no");
        }

        setSatelliteMenuVisible(false);
    }

    private void queryProduct() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoadingView();
        // The constant is on the left so a null storeType is compared without a
        // NullPointerException and selects CommodityInfoTask.
        if ("3".equals(storeType)) {
            // Its first argument is passed as an empty string; the result comes back to onResult's
            // BarCodeProductTask branch.
            BarCodeProductTask productTask = new BarCodeProductTask("", storeId, barcode);
            productTask.setOnResultListener(this);
            productTask.execute();
        } else {
            // Its result comes back to onResult's CommodityInfoTask branch, which also checks the
            // product's flag before use.
            CommodityInfoTask commodityInfoTask = new CommodityInfoTask(storeId, barcode);
            commodityInfoTask.setOnResultListener(this);
            commodityInfoTask.execute();
        }
    }

    private void loginAndAddToCart(final StoreProductModel product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 3353, new Class[]{StoreProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A logged-out user is sent to login first; the callback adds to the cart only when the
        // result is 1 and finishes the activity for any other result.
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onLoginResult(int result) {
                    if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect,
                            false, 3367, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (result == 1) {
                        addToCart(product);
                    } else {
                        finish();
                    }
                }
            });
        } else {
            addToCart(product);
        }
    }

    private void addToCart(StoreProductModel product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 3354, new Class[]{StoreProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading view shown here is hidden by the AddToCartTask or AddSelfPurchaseCartTask
        // branch of onResult.
        showLoadingView();
        if ("3".equals(storeType)) {
            // The "3" store type sends the scanned barcode and the product's serviceFlag along
            // with the commodity code.
            AddToCartTask addToCartTask = new AddToCartTask(storeId, product.commodityCode, barcode, "1", "1", product.serviceFlag);
            addToCartTask.setOnResultListener(this);
            addToCartTask.execute();
        } else {
            // The other store types send workerNo and this activity instead of the barcode; both
            // paths pass "1" as a quantity-position string.
            AddSelfPurchaseCartTask addToCartTask = new AddSelfPurchaseCartTask(this, storeId, product.commodityCode, "1", workerNo);
            addToCartTask.setOnResultListener(this);
            addToCartTask.execute();
        }
    }

    private void openStoreAfterLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every outcome finishes the activity, so after the store page opens the back key does not
        // return to this screen.
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onLoginResult(int result) {
                    if (PatchProxy.proxy(new Object[]{new Integer(result)}, this,
                            changeQuickRedirect, false, 3373, new Class[]{Integer.TYPE},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (result == 1) {
                        // The store page is opened before finish so the forward uses this activity
                        // as its context while it is still alive.
                        openStorePage();
                        finish();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            openStorePage();
            finish();
        }
    }

    private void openStorePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("3".equals(storeType)) {
            // MessageFormat fills the pattern's argument 0 with "1023" and argument 1 with "_"
            // followed by storeId, for example "_88" for store id 88.
            BaseModule.homeBtnForward(this, MessageFormat.format(BarcodeRoutes.selfBuyPattern, "1023", "_" + storeId));
        } else {
            // Plain concatenation: a null workerNo becomes the text "null" in the resulting
            // address.
            BaseModule.homeBtnForward(this, BarcodeRoutes.storePageUrl + storeId + "&workerNo=" + workerNo);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3357, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent only replaces what getIntent returns; the fields read by initIntentData in
        // onCreate are not refreshed here and no new lookup starts.
        setIntent(intent);
        SuningLog.i("AddGood2CartActivity", "onNewIntent");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        SuningLog.i("AddGood2CartActivity", "onResume");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        SuningLog.d("AddGood2CartActivity", "BarcodeCaptureActivity onDestroy() called with: BPSTools fail");
        // onDestroy relies on onCreate having created captureHelper; a supported proxy in onCreate
        // leaves it null.
        captureHelper.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3360, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the first press of the back key finishes; repeated key events fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 3361, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task instanceof BarCodeProductTask) {
            hideLoadingView();
            // Success alone is not enough: a successful result with null data is treated like a
            // failed query.
            if (result.isSuccess() && result.getData() != null) {
                StoreProductModel product = (StoreProductModel) result.getData();
                handleProductResult(product);
            } else {
                displayDialog("", getString(R.string.store_product_query_fail_1), "", null,
                        getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3374, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                finish();
                            }
                        });
            }
        } else if (task instanceof CommodityInfoTask) {
            hideLoadingView();
            if (result.isSuccess() && result.getData() != null) {
                StoreProductModel product = (StoreProductModel) result.getData();
                // A flag of "0" marks a rejected lookup; StoreQueryErrorMapper turns the product's
                // errorCode into a string resource id for the dialog, and dismissing it finishes.
                if ("0".equals(product.flag)) {
                    int messageId = StoreQueryErrorMapper.getStoreQueryErrorMessageId(product.errorCode);
                    displayDialog("", getString(messageId), "", null, getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3375, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            finish();
                        }
                    });
                } else {
                    // Any flag other than "0", including null, is handled like a normal product.
                    handleProductResult(product);
                }
            } else {
                displayDialog("", getString(R.string.product_query_fail), "", null,
                        getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3376, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                finish();
                            }
                        });
            }
        } else if (task instanceof AddSelfPurchaseCartTask) {
            hideLoadingView();
            if (result.isSuccess() && result.getData() != null) {
                StoreAddCartModel cartModel = (StoreAddCartModel) result.getData();
                // Flag "1" means the add succeeded; maxCapacity then shows the cart-full dialog
                // with commodityLimitNum, otherwise the store page opens.
                if ("1".equals(cartModel.flag)) {
                    if (cartModel.maxCapacity) {
                        showCartLimitDialog(cartModel.commodityLimitNum);
                    } else {
                        openStoreAfterLogin();
                    }
                } else {
                    // Error codes SCP0005 and SCP0007 both show the purchase-limit message; every
                    // other error code shows the not-for-sale message, and either dialog finishes
                    // on dismiss.
                    if ("SCP0005".equals(cartModel.errorCode) || "SCP0007".equals(cartModel.errorCode)) {
                        showMessageDialog(getString(R.string.product_add_cart_limit_buy));
                    } else {
                        showMessageDialog(getString(R.string.product_not_sell));
                    }
                }
            } else {
                showAddCartFailDialog();
            }
        } else if (task instanceof AddToCartTask) {
            hideLoadingView();
            if (result.isSuccess() && result.getData() != null) {
                StoreAddCartModel cartModel = (StoreAddCartModel) result.getData();
                // This task reports through errorCode: "1" opens the store, "2" shows the
                // cart-full dialog with a fixed 15, "3" shows the small-store dialog; any other
                // code hides the spinner and leaves the activity open with no dialog.
                if ("1".equals(cartModel.errorCode)) {
                    openStoreAfterLogin();
                } else if ("2".equals(cartModel.errorCode)) {
                    showCartLimitDialog(15);
                } else if ("3".equals(cartModel.errorCode)) {
                    showSmallStoreCartFullDialog();
                }
            } else {
                showAddCartFailDialog();
            }
        }
    }

    private void showMessageDialog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3362, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A one-button dialog whose only action closes the activity.
        displayDialog("", message, null, null, getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3377, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    private void showAddCartFailDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel finishes; retry repeats the login check and add with the stored product, or
        // finishes when no product was ever stored.
        displayDialog("", getString(R.string.product_add_cart_fail), getString(R.string.pub_cancel), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,3378, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        }, getString(R.string.product_add_cart_retry), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3379, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (product != null) {
                    loginAndAddToCart(product);
                } else {
                    finish();
                }
            }
        });
    }

    private void showCartLimitDialog(int limitNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(limitNum)}, this, changeQuickRedirect, false, 3364, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Non-positive limits fall back to "15": a limit of 0 or -1 shows 15, while 20 shows 20.
        String maxNum = limitNum > 0 ? String.valueOf(limitNum) : "15";
        // String.format substitutes maxNum into the cart-full tip resource.
        displayDialog(getString(R.string.cart_is_full),
                String.format(getString(R.string.cart_is_full_tip), maxNum),
                getString(R.string.app_dialog_cancel),
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3380,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Cancel closes the activity without opening the store.
                        finish();
                    }
                },
                getString(R.string.pub_confirm),
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3368,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Confirm goes to the store page, logging in first if needed, and then
                        // finishes.
                        openStoreAfterLogin();
                    }
                });
    }

    private void showSmallStoreCartFullDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same two-button shape as showCartLimitDialog, but with a fixed message and no count.
        displayDialog(getString(R.string.cart_is_full), getString(R.string.small_store_cart_full),
                getString(R.string.app_dialog_cancel),
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3369, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finish();
                    }
                },
                getString(R.string.pub_confirm),
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3370, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Confirm follows the same login-then-store path as the cart-limit dialog.
                        openStoreAfterLogin();
                    }
                });
    }

    private void handleProductResult(StoreProductModel product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 3366, new Class[]{StoreProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before branching so the retry button in showAddCartFailDialog can reuse it.
        this.product = product;
        // isSmallStore only changes the message shown for result "1"; result "0" adds to the cart
        // in both branches.
        if (product.isSmallStore) {
            if ("1".equals(product.result)) {
                displayDialog("", getString(R.string.store_product_query_fail_1), "", null, getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3371, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finish();
                    }
                });
            } else if ("0".equals(product.result)) {
                // Any result other than "0" or "1" does nothing, leaving the activity open with
                // the loading view already hidden.
                loginAndAddToCart(product);
            }
        } else {
            if ("1".equals(product.result)) {
                // Dismissing the not-for-sale dialog finishes the activity.
                displayDialog("", getString(R.string.product_not_sell), "", null, getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3372, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finish();
                    }
                });
            } else if ("0".equals(product.result)) {
                loginAndAddToCart(product);
            }
        }
    }
}
