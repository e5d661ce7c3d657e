/*
 * Deferred refresh for QueryChargeActivity that resets the query buttons and shows the cached
 * tariff, skipped once the activity is finishing.
 */
package com.teldalia.kt.loc.activity;

class TariffRefreshRunnable implements Runnable {
    final QueryChargeActivity activity;

    TariffRefreshRunnable(QueryChargeActivity queryChargeActivity) {
        this.activity = queryChargeActivity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.resetQueryButtons();
            this.activity.showCachedTariff();
        }
    }
}
