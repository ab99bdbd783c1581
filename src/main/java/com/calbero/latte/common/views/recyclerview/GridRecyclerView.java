/*
 * RecyclerView backed by a GridLayoutManager whose span count follows its width:
 * android:columnWidth from XML is read once, and each measure pass sets the span count to the
 * measured width divided by it.
 */
package com.calbero.latte.common.views.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {

	private GridLayoutManager layoutManager;
	private int columnWidth = -1;

	public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configure(context, attrs);
	}

	public GridRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configure(context, attrs);
	}

	public GridRecyclerView(Context context) {
		super(context);
		configure(context, null);
	}

	private void configure(Context context, AttributeSet attrs) {
		if (attrs != null) {
			int[] attrsArray = {
					android.R.attr.columnWidth
			};
			TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
			columnWidth = array.getDimensionPixelSize(0, -1);
			array.recycle();
		}

		// Starts with one span; without a positive columnWidth it stays a single column.
		layoutManager = new GridLayoutManager(getContext(), 1);
		setLayoutManager(layoutManager);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		if (columnWidth > 0) {
			// Floored at one: 720 px / 200 px gives 3 spans, while 150 px / 200 px gives 0, which
			// is raised to 1.
			int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
			layoutManager.setSpanCount(spanCount);
		}
	}
}
