/*
 * A pop-up built on DropDownPopup shows a package's name and its products in a horizontal list.
 * The constructor sizes the window and calls initView. initView inflates the layout, wires two
 * ways to close it, fills a RecyclerView through ProductPackageAdapter, and makes the window
 * focusable and closable by outside taps. Callers then register item callbacks with
 * setSelectListener and redraw the list with refreshAdapter, and both act on the adapter that
 * initView creates.
 */
package com.mivaro.mobile.ebuy.evaluate.view;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.communitygoods.adapter.ProductPackageAdapter;
import com.mivaro.mobile.evaluate.util.DropDownPopup;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.model.PopProductGroup;
import com.mivaro.mobile.manager.display.ScreenScaler;

/********************************
 * 套餐商品详情弹窗
 */
public class TaocanPopupWindow extends DropDownPopup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created only in initView. Stays null if that body is skipped, which is why the public
     * methods check it.
     */
    private ProductPackageAdapter adapter;

    public TaocanPopupWindow(SuningBaseActivity activity, int width, int height, PopProductGroup evaluate) {
        super(width, height);
        // initView runs in the constructor, so the adapter exists before a caller can use
        // setSelectListener or refreshAdapter.
        initView(activity, evaluate);
    }

    private void initView(final SuningBaseActivity activity, PopProductGroup evaluate) {
        if (PatchProxy.proxy(new Object[]{activity, evaluate}, this, changeQuickRedirect, false, 7708, new Class[]{SuningBaseActivity.class, PopProductGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        //完整显示商品信息列表，下拉隐藏窗口
        View anchorView = LayoutInflater.from(activity).inflate(R.layout.cmuty_pop_product, null);
        anchorView.findViewById(R.id.tv_pop_product_shouqi).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7711, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dismiss is skipped while the activity is finishing.
                if (!activity.isFinishing()) {
                    dismiss();
                }
            }
        });
        // Any touch on this view, including the first down event, closes the popup. Returning
        // false leaves the event unconsumed.
        anchorView.findViewById(R.id.iv_cmuty_good_level).setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 7712, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                //下拉隐藏窗口
                if (!activity.isFinishing()) {
                    dismiss();
                }
                return false;
            }
        });
        TextView content = anchorView.findViewById(R.id.tv_taocan_content);
        content.setText(evaluate.getName());

        RecyclerView mRecyclerView = anchorView.findViewById(R.id.grid_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Spacing of 9 scaled units goes to the right of each product card.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration2((int) ScreenScaler.getInstance(activity).toPixels(9)));
        adapter = new ProductPackageAdapter(evaluate.getProducts(), activity);
        mRecyclerView.setAdapter(adapter);

        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(anchorView);
        // Outside taps close the popup, and focus lets it receive key events such as back.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Every item, the last one included, gets a right gap of spacing pixels and no top gap. The
     * left and bottom offsets are left as they arrive in outRect.
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int spacing;

        public SpaceItemDecoration2(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = spacing;
            outRect.top = 0;
        }
    }

    public void refreshAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /****************************
     * 设置套餐商品列表的回调监听器
     *
     * @param selectListener
     */
    public void setSelectListener(ProductPackageAdapter.PackageSelectListener selectListener) {
        if (PatchProxy.proxy(new Object[]{selectListener}, this, changeQuickRedirect, false, 7709, new Class[]{ProductPackageAdapter.PackageSelectListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is set on the adapter built in initView, so it covers every product in the
        // list.
        if (adapter != null) {
            adapter.setListener(selectListener);
        }
    }
}
