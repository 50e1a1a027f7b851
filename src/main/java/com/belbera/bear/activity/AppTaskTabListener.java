/*
 * Switches the app task screen to the fast-task tab when clicked: it logs the tap, hides the
 * activity's fragments inside one transaction, then adds the fast-task fragment on first use or
 * shows the stored one, and restyles both tabs. It shares the fragment and tab fields with the
 * alliance-tab listener, which does the mirror image.
 */
package com.belbera.bear.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.fragment.FastTaskFragment;

class AppTaskTabListener
        implements View.OnClickListener
{
    final AppTaskActivity activity;

    AppTaskTabListener(AppTaskActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.logOperation("AppTaskActivity", "onclick", "应用试玩  快速任务", "快速任务");
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction htf = fm.beginTransaction();

        activity.hideFragments(htf);
        // The fragment is created and added only while the field is null, so later clicks show the
        // same instance again instead of adding a duplicate.
        if (activity.fastTaskFragment == null) {
            activity.fastTaskFragment = new FastTaskFragment();
            htf.add(R.id.App_Task_Fra, activity.fastTaskFragment);
        } else {
            htf.show(activity.fastTaskFragment);
        }

        htf.commit();
        // Disabling the selected tab stops repeat clicks on it, while the other tab becomes
        // clickable again.
        activity.fastTaskTab.setEnabled(false);
        activity.allianceTaskTab.setEnabled(true);

        activity.fastTaskTab.setBackgroundColor(activity.getResources().getColor(R.color.orange));
        activity.allianceTaskTab.setBackgroundResource(R.drawable.fast_task_style);
        activity.fastTaskTab.setTextColor(Color.WHITE);
        activity.allianceTaskTab.setTextColor(activity.getResources().getColor(R.color.orange));
    }
}
