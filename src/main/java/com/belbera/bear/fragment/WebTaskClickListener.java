/*
 * Opens WebActivity for a task card, using the first entry of titles as its title and the task's
 * recObject as its URL. The tap is logged first under that same title, and the new screen slides
 * in from the right while the old one slides out to the left.
 */
package com.belbera.bear.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.activity.WebActivity;
import com.belbera.bear.bean.NewTaskBean;

class WebTaskClickListener implements android.view.View.OnClickListener
{
    private final String titles[];
    private final NewTaskBean task;
    final NewTaskCallback callback;

    WebTaskClickListener(NewTaskCallback paramNewTaskCallback, String[] paramArrayOfString, NewTaskBean paramNewTaskBean)
    {
        callback = paramNewTaskCallback;
        titles = paramArrayOfString;
        task = paramNewTaskBean;
    }

    public void onClick(View view)
    {
        HomeActivity.instance.logOperation("HomeFragment", "onclick", titles[0], titles[0]);
        Intent intent = new Intent(callback.fragment.getActivity(), WebActivity.class);
        intent.putExtra("title", titles[0]);
        intent.putExtra("url", task.getRecObject());
        Log.d("WebActivity", task.getRecObject());
        callback.fragment.startActivity(intent);
        // Called directly after startActivity so these animations replace the default transition
        // for this launch.
        callback.fragment.getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }
}
