/*
 * Switches the app task screen to the alliance-task tab when clicked: it logs the tap, hides the
 * activity's fragments in one transaction, adds the alliance fragment on first use or shows the
 * stored one, and restyles both tabs. It is the counterpart of the fast-task tab listener and
 * writes the same activity fields.
 */
package com.belbera.bear.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.fragment.AllianceTaskFragment;

class UnionTaskTabListener
        implements View.OnClickListener
{
    final AppTaskActivity activity;

    UnionTaskTabListener(AppTaskActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.logOperation("AppTaskActivity", "onclick", "应用试玩  联盟任务", "联盟任务");
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction trf = fm.beginTransaction();
        activity.hideFragments(trf);
        // Creating the fragment only while the field is null keeps a single instance, which later
        // clicks show again instead of adding a duplicate.
        if (activity.allianceTaskFragment == null) {
            activity.allianceTaskFragment = new AllianceTaskFragment();
            trf.add(R.id.App_Task_Fra, activity.allianceTaskFragment);
        } else {
            trf.show(activity.allianceTaskFragment);
        }
        trf.commit();
        activity.fastTaskTab.setEnabled(true);
        // Disabling the selected tab stops repeat clicks on it, while the fast-task tab becomes
        // clickable again.
        activity.allianceTaskTab.setEnabled(false);

        activity.allianceTaskTab.setBackgroundColor(activity.getResources().getColor(R.color.orange));
        activity.allianceTaskTab.setTextColor(Color.WHITE);
        activity.fastTaskTab.setBackgroundResource(R.drawable.fast_task_style);
        activity.fastTaskTab.setTextColor(activity.getResources().getColor(R.color.orange));
    }
}
