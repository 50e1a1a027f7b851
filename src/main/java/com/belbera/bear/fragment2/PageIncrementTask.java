/*
 * Runs after a header pull: it advances the page and loads it with request type 1, so the rows are
 * appended.
 */
package com.belbera.bear.fragment2;

class PageIncrementTask implements Runnable
{
	final QualitySupplyFragment fragment;

	PageIncrementTask(QualitySupplyFragment goodssupplyfragment)
	{
		fragment = goodssupplyfragment;
	}

	@Override
	public void run()
	{
		fragment.page++;
		fragment.loadProducts(1);
	}
}
