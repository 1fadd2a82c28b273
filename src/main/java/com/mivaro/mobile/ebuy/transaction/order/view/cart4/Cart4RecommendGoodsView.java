/*
 * Shows recommended goods in a two-column grid and keeps itself hidden until a network result
 * brings a non-empty list. Construction inflates the layout and sets up the RecyclerView with a
 * GridLayoutManager, a spacing decoration and a CartRecommendAdapter, then hides the view. The
 * view implements the network result listener. onResult first checks that the task and the hosting
 * activity are still usable, then either shows the grid and hands the list to the adapter, or
 * hides the grid when the list is empty.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.cart4;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.cartrecommend.adapter.CartRecommendAdapter;
import com.mivaro.mobile.ebuy.transaction.order.model.cart4.Cart4GoodModel;
import com.mivaro.mobile.ebuy.transaction.order.model.cart4.Cart4GoodsListModel;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class Cart4RecommendGoodsView extends FrameLayout implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from construction and cast by getActivity, so results are handled only when the view
     * was built with a SuningBaseActivity context.
     */
    private Context context;
    private CartRecommendAdapter adapter;
    private RecyclerView recyclerView;

    public Cart4RecommendGoodsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public Cart4RecommendGoodsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13435, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.ts_order_cart4_recommend_good, this);
        this.recyclerView = (RecyclerView) findViewById(R.id.gylg_recommand);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Six dp in pixels, the unit for every gap the decoration adds.
        final int dip2px = DimenUtils.dip2px(getContext(), 6.0f);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, 13437, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Even adapter positions fall in the left column and get the gap on their right;
                // odd positions get it on their left. The columns are therefore 12 dp apart, 6 dp
                // from each side, with nothing added at the outer edges.
                if (recyclerView.getChildViewHolder(view).getAdapterPosition() % 2 == 0) {
                    rect.right = dip2px;
                } else {
                    rect.left = dip2px;
                }
                // Rows are separated by twice the gap, 12 dp.
                rect.bottom = dip2px * 2;
            }
        });
        this.adapter = new CartRecommendAdapter(this.context);
        this.recyclerView.setAdapter(this.adapter);
        // The grid stays hidden until onResult receives goods to show.
        setVisibility(View.GONE);
    }

    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        // The result is dropped when the task is null or cancelled, or when the context is not a
        // SuningBaseActivity. It is also dropped when the activity is finishing, or is destroyed
        // on API 17 and later where isDestroyed exists, so the adapter is not touched for a page
        // that is closing.
        if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 13436, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported || suningNetTask == null || suningNetTask.isCanceled() || getActivity() == null || getActivity().isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed())) {
            return;
        }
        // Only the task with id 1 is handled, and its data is read as a Cart4GoodsListModel. A
        // null model leaves the visibility unchanged.
        if (suningNetTask.getId() == 1) {
            Cart4GoodsListModel cart4GoodsListModel = (Cart4GoodsListModel) suningNetResult.getData();
            if (cart4GoodsListModel != null) {
                List<Cart4GoodModel> goodsList = cart4GoodsListModel.getGoodsList();
                if (goodsList == null || goodsList.isEmpty()) {
                    setVisibility(View.GONE);
                    return;
                }
                setVisibility(View.VISIBLE);
                this.adapter.setData(goodsList);
            }
        }
    }

    /**
     * Returns null for any other kind of context, which makes onResult ignore every result.
     */
    private SuningBaseActivity getActivity() {
        if (this.context instanceof SuningBaseActivity) {
            return (SuningBaseActivity) this.context;
        }
        return null;
    }
}
