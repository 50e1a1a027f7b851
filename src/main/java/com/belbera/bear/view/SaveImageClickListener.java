/*
 * Each tap starts a new DownloadThread for the stored image path; any exception thrown while
 * creating or starting it is swallowed.
 */
package com.belbera.bear.view;

import android.view.View;

class SaveImageClickListener implements View.OnClickListener {
    final GuideDialog dialog;
    private final String path;

    SaveImageClickListener(final GuideDialog dialog, final String path) {
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(final View v) {
        try {
            new DownloadThread(SaveImageClickListener.this, path).start();
        } catch (Exception ex) {
        }
    }
}
