/*
 * Grid screen for choosing photos from external storage. onCreate inflates the layout, initViews
 * creates the empty path lists and wires the back and confirm buttons, and scanImages then starts
 * LoadImagesTask on a background thread behind a progress dialog. refreshGrid builds a
 * PhotoAdapter from imagePaths and scanDir, so both must be set before it runs. The
 * package-private fields and the DismissHandler built with this activity are the state that other
 * classes in this package can reach.
 */
package com.belbera.bear.imgselect;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.Toast;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MultSelectPhotoActivity extends BaseActivity {

	private GridView gridView;
	private PhotoAdapter adapter;
	List<String> selectedPaths;
	HashSet<String> checkedPaths = new HashSet<String>();

	List<String> imagePaths;
	private List<ImageFolder> items = new ArrayList<ImageFolder>();
	int count = 0;

	ProgressDialog progressDialog;
	Handler handler = new DismissHandler(this);
	private int pageIndex;
	File scanDir;

	/**
	 * Without a scanned directory it only shows a toast and leaves the grid's current adapter in
	 * place. Otherwise it replaces the adapter, so it can be called again after a rescan.
	 */
	final void refreshGrid() {
		if (scanDir == null) {
			Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到",
					Toast.LENGTH_SHORT).show();
			return;
		}

		adapter = new PhotoAdapter(getApplicationContext(),
				imagePaths, R.layout.select_img_item, scanDir.getAbsolutePath());

		gridView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_img_layout);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		initViews();

		// 启动加载图片
		scanImages();
	}

	@Override
	protected void onDestroy() {
		// PhotoAdapter.selectedPaths is reached through the class, so it is static and outlives
		// this activity. Clearing it whenever an adapter was built keeps the next picker from
		// starting with old selections.
		if (adapter != null) {
			PhotoAdapter.selectedPaths.clear();
		}
		super.onDestroy();
	}

	private void scanImages() {
		// The scan only starts when storage is mounted. Otherwise the user gets a toast and no
		// progress dialog is shown.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}

		// 显示进度条
		progressDialog = ProgressDialog.show(this, null, "正在加载...");

		new Thread(new LoadImagesTask(this)).start();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		imagePaths = new ArrayList<String>();
		selectedPaths = new ArrayList<String>();

		gridView = (GridView) findViewById(R.id.grid_select_img);

		findViewById(R.id.img_back).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.btn_sel_img).setOnClickListener(new ConfirmClickListener(this));
	}

	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(0, R.anim.push_up_out);
	}

}
