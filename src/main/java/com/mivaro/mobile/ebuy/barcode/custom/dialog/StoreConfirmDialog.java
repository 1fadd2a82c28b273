/*
 * Shows a fixed-size, non-cancelable confirmation dialog for one store, with its picture, name and
 * address, and passes the user's choice to a listener. Builder puts the store into the fragment
 * arguments and holds the listener; show builds the fragment, attaches the listener and shows it.
 * onCreate sets the style, onCreateView reads the store back, fills the views and wires both
 * buttons, and onStart sizes and centers the window. The static startNextActivity is separate: it
 * opens one of two activities with the store's fields and a barcode.
 */
package com.mivaro.mobile.ebuy.barcode.custom.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.barcode.AddGood2CartActivity;
import com.mivaro.mobile.ebuy.barcode.CaptureAddGoodsActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.area.model.StoreMain;
import com.mivaro.mobile.ebuy.barcode.util.DisplayUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class StoreConfirmDialog extends DialogFragment implements View.OnClickListener{
    private StoreMain product;

    // view
    private ImageView imgStore;
    private TextView tvName;
    private TextView tvDesc;
    private View btnBack;
    private View buttonConfirm;

    /**
     * Set only through setListener, which Builder.show calls. It is not stored in the arguments,
     * so a fragment the system recreates has no listener, and its buttons only dismiss.
     */
    private ConfirmListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the views are filled, because product is read below; the arguments must
        // carry a store, or product stays null.
        loadArguments();
        View confirmView = inflater.inflate(R.layout.barcode_near_store_confirm, container, false);
        initView(confirmView);

        // load image
        Meteor.with(getActivity()).loadImage(product.picUrl, imgStore, R.drawable.store_default);

        // 商品信息
        tvName.setText(product.storeName);
        tvDesc.setText(product.address);

        // 监听
        btnBack.setOnClickListener(this);
        buttonConfirm.setOnClickListener(this);
        return confirmView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onStart() {
        getDialog().setCanceledOnTouchOutside(false); // dismiss外部是否可以点击
        getDialog().setCancelable(false); // dismiss back按钮是否可以点击
        Window win = getDialog().getWindow();
        if (win != null) {
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // 重新设置dialog的大小
            WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
            windowParams.gravity = Gravity.CENTER;
            // Fixed 270 by 161 dp, converted to pixels by DisplayUtil for the current activity.
            windowParams.height = DisplayUtil.dpToPx(getActivity(),161);
            windowParams.width = DisplayUtil.dpToPx(getActivity(),270);
        }
        super.onStart();
    }

    /**
     * 加载参数
     */
    private void loadArguments() {
        Bundle arg = getArguments();
        if(arg != null) {
            // Same key that Builder.setStore writes; if the key is missing, product is left null.
            product = arg.getParcelable("key.product.model");
        }
    }

    /**
     * 加载view
     */
    private void initView(View confirmView) {
        imgStore = (ImageView) confirmView.findViewById(R.id.iv_store);
        tvName = (TextView) confirmView.findViewById(R.id.tv_store_name);
        tvDesc = (TextView) confirmView.findViewById(R.id.tv_store_address);
        buttonConfirm = confirmView.findViewById(R.id.btn_confirm);
        btnBack = confirmView.findViewById(R.id.btn_reselect);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reselect: // 重新选择
                // Both buttons dismiss first and then report the choice. Allowing state loss lets
                // a click after the activity has saved its state dismiss without throwing.
                dismissAllowingStateLoss();
                if(listener != null) {
                    listener.onChoice(false);
                }
                break;
            case R.id.btn_confirm: // 确认
                dismissAllowingStateLoss();
                if(listener != null) {
                    listener.onChoice(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * needProductInfo picks the target. When it is true, AddGood2CartActivity gets the store code,
     * type, extra and barcode. When it is false, CaptureAddGoodsActivity gets those plus the store
     * name and the flag. store is dereferenced, so it must not be null.
     */
    public static void startNextActivity(SuningBaseActivity activity , boolean needProductInfo , String barcode , StoreMain store) {
        if (needProductInfo) {
            Intent intent = new Intent(activity,AddGood2CartActivity.class);
            intent.putExtra("intent_key_store_id", store.storeCode);
            intent.putExtra("intent_key_barcode", barcode);
            intent.putExtra("intent_key_store_type", store.storeType);
            intent.putExtra("intent_key_worker_no", store.extra);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity,CaptureAddGoodsActivity.class);
            intent.putExtra("intent_key_store_id", store.storeCode);
            intent.putExtra("intent_key_barcode", barcode);
            intent.putExtra("intent_key_store_type", store.storeType);
            intent.putExtra("intent_key_worker_no", store.extra);
            intent.putExtra("intent_key_store_name", store.storeName);
            // In this branch the flag is always false.
            intent.putExtra("intent_key_is_need_request_product_info", needProductInfo);
            activity.startActivity(intent);
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 监听器
     */
    public interface ConfirmListener {
        /**
         * @param isConfirm true:选择确认;false:选择取消
         */
        void onChoice(boolean isConfirm);
    }

    public static class Builder {

        /**
         * Carries the store into the fragment through setArguments, so the store survives
         * recreation, unlike the listener.
         */
        private Bundle args = new Bundle();
        private ConfirmListener listener;

        public Builder setStore(StoreMain store) {
            args.putParcelable("key.product.model", store);
            return this;
        }


        /**
         * Returns void, unlike setStore, so it cannot be chained.
         */
        public void setListener(ConfirmListener listener) {
            this.listener = listener;
        }

        /**
         * build does not attach the listener; only show does. A caller that uses build directly
         * must call setListener on the fragment itself.
         */
        public StoreConfirmDialog build() {
            StoreConfirmDialog fragment = new StoreConfirmDialog();
            fragment.setArguments(args);
            return fragment;
        }

        public void show(FragmentManager fragmentManager) {
            // A null manager is logged and ignored, so no dialog appears.
            if (fragmentManager == null) {
                SuningLog.e("StoreConfirmDialog", "show error : fragment manager is null.");
                return;
            }
            StoreConfirmDialog fragment = this.build();
            fragment.setListener(listener);
            SuningLog.d("StoreConfirmDialog", "show custom dialog.");
            // The fragment is added under this tag, which is the name the manager can look it up
            // by.
            fragment.show(fragmentManager, "StoreEditNumberDialog");
        }
    }
}
