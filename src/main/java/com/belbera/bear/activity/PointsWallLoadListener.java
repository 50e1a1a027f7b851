/*
 * Receives the four DLoadListener loading stages: start, in progress, success and failure. It only
 * writes a verbose log line for each, under an empty tag.
 */
package com.belbera.bear.activity;

import android.util.Log;

import cn.dow.android.listener.DLoadListener;

class PointsWallLoadListener implements DLoadListener {
    final NewTaskActivity activity;

    PointsWallLoadListener(final NewTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Log.v("", "积分墙初始化完成");
    }

    @Override
    public void onStart() {
        Log.v("", "积分墙初始化开始");
    }

    @Override
    public void onLoading() {
        Log.v("", "积分墙初始化中...");
    }

    @Override
    public void onFail() {
        Log.v("", "积分墙初始化失败");
    }
}
