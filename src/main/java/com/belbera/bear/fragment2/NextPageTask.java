/*
 * Runs after a footer pull: it increments page before loadGoods reads it, then loads in footer
 * mode 1.
 */
package com.belbera.bear.fragment2;

class NextPageTask implements Runnable {
    final QualitySupplyFragment2 owner;

    NextPageTask(QualitySupplyFragment2 owner) {
        this.owner = owner;
    }

    public void run() {
        owner.page++;
        owner.loadGoods(1);
    }
}
