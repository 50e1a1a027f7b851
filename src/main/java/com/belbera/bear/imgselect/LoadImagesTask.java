/*
 * Background job that queries MediaStore for the three listed MIME types, newest first. It fills
 * the activity's imagePaths with file paths and, at the same indexes, selectedPaths with display
 * names. Each parent directory is recorded once in checkedPaths, scanDir points at the last new
 * directory seen, and the activity's handler is signalled when done.
 */
package com.belbera.bear.imgselect;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 获取图片任务线程
 */
class LoadImagesTask implements Runnable {
	final MultSelectPhotoActivity activity;

	LoadImagesTask(MultSelectPhotoActivity activity) {
		this.activity = activity;
	}
	public void run() {
		Uri imgs_path = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Three placeholders joined with or, bound in order to the MIME types in selectionArgs.
		String selection = MediaStore.Images.Media.MIME_TYPE+"=? or "+MediaStore.Images.Media.MIME_TYPE+"=? or "+MediaStore.Images.Media.MIME_TYPE+"=?";
		String[] selectionArgs = new String[] {"image/jpg","image/png","image/jpeg"};
		String orderBy = MediaStore.Images.Media.DATE_TAKEN+" DESC";    //根据日期排列
		ContentResolver cr = this.activity.getContentResolver();
		Cursor cursor = cr.query(imgs_path,null,selection,selectionArgs, orderBy);
		//获取第一张图片
		String firstImage = null;
		// Every row appends to both lists, so imagePaths and selectedPaths stay the same length
		// and index-aligned; ConfirmClickListener relies on that pairing.
		while(cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			this.activity.imagePaths.add(path);
			String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
			this.activity.selectedPaths.add(name);
			if(firstImage == null) {
				firstImage = path;
			}
			File parentFile = new File(path).getParentFile();
			// A path with no parent still goes into both lists but skips the folder bookkeeping.
			if(parentFile == null) {
				continue;
			}
			String dirPath = parentFile.getAbsolutePath();
			//避免重复扫描同一个文件夹
			if(this.activity.checkedPaths.contains(dirPath)) {
				continue;
			} else {
				this.activity.checkedPaths.add(dirPath);
				ImageFolder imageFolder = new ImageFolder();
				imageFolder.setPath(dirPath);
				imageFolder.setCoverPath(path);
				this.activity.scanDir = parentFile;
			}
		}
		
		cursor.close();
		//释放资源
		this.activity.checkedPaths = null;
		// Sent last so the receiving handler sees the finished lists.
		this.activity.handler.sendEmptyMessage(0x110);
	}
}
