/*
 * Runs after a header pull: it resets page to 1 so the list is replaced, then loads in mode -1.
 */
package com.belbera.bear.fragment2;

class RefreshTask implements Runnable {
    final QualitySupplyFragment2 owner;

    RefreshTask(QualitySupplyFragment2 owner) {
        this.owner = owner;
    }

    public void run() {
        owner.page = 1;
        owner.loadGoods(-1);
    }
}
