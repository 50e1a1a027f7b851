/*
 * Loads the next GoodsFragment page when the list comes to rest at its bottom: onScroll records
 * whether the last item is visible, and onScrollStateChanged sends the request once scrolling goes
 * idle.
 */
package com.belbera.bear.fragment2;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener2 implements AbsListView.OnScrollListener
{

	final GoodsFragment fragment;
	boolean atBottom;
	LoadMoreScrollListener2(GoodsFragment goodsfragment)
	{
		fragment = goodsfragment;
		atBottom = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (!fragment.loading  && atBottom && scrollState==SCROLL_STATE_IDLE)
		{
				fragment.loading = true;
				fragment.footText.setVisibility(View.GONE);
				fragment.footLayout.setVisibility(View.VISIBLE);
				// Cleared so that only a fresh onScroll at the bottom can trigger the next page.
				atBottom = false;
				fragment.page++;
				fragment.requestGoods(false);
		}
	
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
	{
		// With 20 items, first visible 12 and 8 visible, 12+8 equals 20, so atBottom is true;
		// under 20 items this listener never requests more.
		atBottom = (totalItemCount >= 20) &&(firstVisibleItem+visibleItemCount == totalItemCount);
	}

}
