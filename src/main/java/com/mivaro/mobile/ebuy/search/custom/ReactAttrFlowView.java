/*
 * Extends FlowLayout so that each child built from the adapter reports taps with its position.
 * Clicks are bound again both when the adapter changes and when the listener is set, so the two
 * calls can come in either order.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * A FlowLayout whose items (the adapter's views) report taps by position.
 */
public class ReactAttrFlowView extends FlowLayout {
    private FlowItemClickListener flowItemClickListener;

    public ReactAttrFlowView(Context context) {
        super(context);
    }

    public ReactAttrFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
        // Binding runs after super.setAdapter, so it reaches the children that call leaves.
        bindClicks();
    }

    public void setOnFlowItemClickListener(FlowItemClickListener listener) {
        this.flowItemClickListener = listener;
        bindClicks();
    }

    private void bindClicks() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            // The index is copied into a final local so each listener keeps its own position; for
            // example, the third child always reports 2.
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flowItemClickListener != null) {
                        flowItemClickListener.onFlowItemClick(v, position);
                    }
                }
            });
        }
    }

    public interface FlowItemClickListener {
        void onFlowItemClick(View view, int position);
    }
}
