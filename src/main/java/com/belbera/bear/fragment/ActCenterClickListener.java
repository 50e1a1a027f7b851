/*
 * Opens ActCenterActivity when the fragment's newLayout card is tapped, after recording the tap in
 * HomeActivity's operation log; the callback is kept only to reach its fragment for the context
 * and the launch.
 */
package com.belbera.bear.fragment;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.activity.ActCenterActivity;
import com.belbera.bear.activity.HomeActivity;

class ActCenterClickListener implements android.view.View.OnClickListener
{

    final HomeTaskCallBack callback;

    ActCenterClickListener(HomeTaskCallBack hometaskcallback)
    {
        callback = hometaskcallback;
    }

    public void onClick(View view)
    {
        HomeActivity.instance.logOperation("HomeFragment", "onclick", "\u6D3B\u52A8\u4E2D\u5FC3", "\u6D3B\u52A8\u4E2D\u5FC3");
        Intent intent = new Intent(callback.fragment.getActivity(), ActCenterActivity.class);
        callback.fragment.startActivity(intent);
    }
}
