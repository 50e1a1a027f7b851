/*
 * Opens a privilege item's page in WebActivity when a list row is tapped.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.activity.WebActivity;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final MeCenterActivity activity;

    TaskItemClickListener(MeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent(activity, WebActivity.class);
            // The title is the item name up to its first '&', so "A&B" gives "A", and the URL is
            // the item's getRecObject value. An out-of-range position or any other exception is
            // printed and the tap does nothing.
            intent.putExtra("title", activity.privilegeItems.get(position).getName().split("&")[0]);
            intent.putExtra("url",
                    activity.privilegeItems.get(position).getRecObject());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
