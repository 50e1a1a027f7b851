package com.belbera.bear.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.bean.Experiencetaskbean;

/**
 * Opens ExperienceTaskItemActivity for the tapped task. It passes the task's id and name as
 * strings.
 */
class ExperienceItemClickListener
        implements AdapterView.OnItemClickListener
{
    final ExperienceTaskActivity activity;

    ExperienceItemClickListener(ExperienceTaskActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent(activity, ExperienceTaskItemActivity.class);
        // position indexes activity.tasks directly, so the adapter must list these tasks first,
        // with no header rows; rows past the tasks, such as a footer, are ignored.
        if (position >= activity.tasks.size()) {
            return;
        }
        in.putExtra("id", new StringBuilder(String.valueOf(activity.tasks.get(position).getId())).toString());
        in.putExtra("title", new StringBuilder(String.valueOf(activity.tasks.get(position).getName())).toString());
        activity.startActivity(in);
    }
}
