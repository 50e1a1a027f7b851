/*
 * Starts the camera to capture into a new JPEG under DCIM on external storage, first recording the
 * path in ShopSettingActivity's imagePath and photoFile. Without mounted storage it only shows a
 * toast, and either way photoDialog is closed.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.belbera.bear.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class TakePhotoClickListener implements View.OnClickListener
{
    final ShopSettingActivity activity;

    TakePhotoClickListener(ShopSettingActivity shopSettingActivity)
    {
        activity = shopSettingActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Environment.getExternalStorageState().equals("mounted"))
        {
            String dirPath = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString()))).append("/DCIM/").toString();
            // yyyyMMddHHmmss names resolve only to the second, so two shots within one second get
            // the same file name.
            String fileName = (new StringBuilder(String.valueOf(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())))).append(".jpg").toString();
            // imagePath is set here even if the capture is later cancelled.
            activity.imagePath = (new StringBuilder(String.valueOf(dirPath))).append(fileName).toString();
            // photoFile first points at the folder so it can be created, then is replaced by the
            // target file.
            activity.photoFile = new File(dirPath);
            if (!activity.photoFile.exists())
            {
                activity.photoFile.mkdirs();
            }
            activity.photoFile = new File(dirPath, fileName);
            intent.putExtra("output", Uri.fromFile(activity.photoFile));
            intent.putExtra("android.intent.extra.videoQuality", 1);
            activity.startActivityForResult(intent, 0);
        } else
        {
            ToastUtil.showToast("SD\u5361\u4E0D\u53EF\u7528\uFF01");
        }
        activity.photoDialog.dismiss();
        return;
    }
}
