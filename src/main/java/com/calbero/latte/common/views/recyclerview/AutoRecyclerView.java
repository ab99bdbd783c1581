/*
 * RecyclerView with a vertical staggered grid whose column count follows its width:
 * android:columnWidth from XML is read once in configure, and each measure pass divides the
 * measured width by it to set the span count.
 */
package com.calbero.latte.common.views.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class AutoRecyclerView extends RecyclerView {

	private StaggeredGridLayoutManager layoutManager;
	/**
	 * -1 means no column width was given, which leaves a single fixed column.
	 */
	private int columnWidth = -1;

	public AutoRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configure(context, attrs);
	}

	public AutoRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configure(context, attrs);
	}

	public AutoRecyclerView(Context context) {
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

		layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		setLayoutManager(layoutManager);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		if (columnWidth > 0) {
			// Integer division, floored at one: 1080 px / 300 px gives 3 spans, while 250 px / 300
			// px gives 0, which is raised to 1.
			int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
			layoutManager.setSpanCount(spanCount);
		}
	}
}
