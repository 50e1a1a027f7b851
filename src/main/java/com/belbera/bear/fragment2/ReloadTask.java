/*
 * Runs after a footer pull: it resets to page 1 and loads with request type -1, so the products
 * are replaced.
 */
package com.belbera.bear.fragment2;

class ReloadTask implements Runnable
{
	final QualitySupplyFragment fragment;

	ReloadTask(QualitySupplyFragment goodssupplyfragment)
	{
		fragment = goodssupplyfragment;
	}

	@Override
	public void run()
	{
		fragment.page = 1;
		fragment.loadProducts(-1);
	}
}
