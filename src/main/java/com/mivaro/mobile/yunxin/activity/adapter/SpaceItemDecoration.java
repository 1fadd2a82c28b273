/*
 * Adds the same gap, in pixels, to the left and right of every RecyclerView item and leaves top
 * and bottom untouched, so neighbouring items in a horizontal row sit two gaps apart.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	public static ChangeQuickRedirect changeQuickRedirect;

	private int space;
	public SpaceItemDecoration(int space){
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.left = outRect.right =  space;
	}
}
