/*
 * Shows the screenshots passed in the comma-separated "Imgs" extra, lets the user replace any of
 * them with a photo picked in MultSelectPhotoActivity, and uploads them for the "experID" record.
 * items holds what each slot shows and imagePaths the file each slot will upload, index for index.
 * onCreate fills both lists, showImages chooses a single, pair or grid layout by count, and
 * onClick and onActivityResult route preview and replace actions by view id or request code. The
 * upload button resets the progress fields and sends the first file; UploadResponseCallback and
 * SubmitResponseCallback receive this activity for the later steps.
 */
package com.belbera.bear.imgselect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;
import com.belbera.bear.util.BitmapLoader;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.GuideDialog;
import com.belbera.bear.view.MyGridView;
import com.belbera.bear.view.ScaleImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadScreenActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * One entry per screenshot slot. fromResult is false for a path passed in the intent and true
	 * for a photo picked on this screen.
	 */
	List<ImageItem> items;

	private LinearLayout oneLayout;
	private RelativeLayout oneContainer;
	private ScaleImageView oneImage;
	private Button oneButton;
	private TextView oneDesc, oneBg;

	private LinearLayout twoLayout;
	private ScaleImageView twoImage1, twoImage2;
	private Button twoButton1, twoButton2;
	private TextView twoDesc1, twoDesc2, twoBg1, twoBg2;

	private MyGridView gridView;

	private String experId;

	private TextView taskDesc;

	/**
	 * Request codes for the single and pair layouts. Grid mode instead uses the slot position,
	 * counting from 0, as its request code.
	 */
	private int twoOneRequest = 200;
	private int twoTwoRequest = 201;
	private int oneRequest = 199;
	/**
	 * The picker must finish with result code 200 for a pick to be applied; Activity.RESULT_OK is
	 * -1 and would not match.
	 */
	private int resultOk = 200;

	private String explain = "";

	Button uploadButton;
	List<String> imagePaths;
	private UploadGridAdapter gridAdapter;
	private RelativeLayout topBackLayout;
	private TextView topbarTitle;
	private GuideDialog extraDialog;
	private int extraIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_screen_layout);

		try {
			String paths = getIntent().getStringExtra("Imgs");

			// split drops trailing empty strings, so "a.png,b.png," yields two items, and "a.png"
			// with no comma yields one.
			if (paths.contains(",")) {
				String[] pathArray = paths.split(",");

				items = new ArrayList<ImageItem>();
				imagePaths = new ArrayList<String>();
				for (int i = 0; i < pathArray.length; i++) {
					ImageItem photo = new ImageItem();
					photo.setPath(pathArray[i]);
					photo.setFromResult(false);
					items.add(photo);
					imagePaths.add(pathArray[i]);
				}
			} else {
				items = new ArrayList<ImageItem>();
				imagePaths = new ArrayList<String>();

				ImageItem photo = new ImageItem();
				photo.setPath(paths);
				photo.setFromResult(false);
				items.add(photo);
				imagePaths.add(paths);
			}

			explain = getIntent().getStringExtra("Explain");
			experId = getIntent().getStringExtra("experID");
			
			// waitDialog is shown during upload, and while it shows, Back is ignored in onKeyDown.
			waitDialog = GuideDialog.getInstance(this, R.layout.dialog_wait_layout, R.style.dialog_untran);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		initTopBar();

		initViews();
	}

	private void initTopBar() {
		
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		topbarTitle = (TextView) findViewById(R.id.topbar_title);

		topbarTitle.setText("上传截图");
		
		topBackLayout.setOnClickListener(new UploadClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only when finishing, so opening the picker or the preview, which merely pauses this
		// screen, does not cancel requests.
		if (isFinishing()) {

			Picasso.with(this).cancelTag(this);

		}
	}

	private void initViews() {
		oneLayout = (LinearLayout) findViewById(R.id.LL_upload_one);
		oneContainer = (RelativeLayout) findViewById(R.id.RL_upload_one);
		oneImage = (ScaleImageView) findViewById(R.id.upload_scale_image_one);
		oneButton = (Button) findViewById(R.id.upload_btn_one1);
		oneBg = (TextView) findViewById(R.id.upload_tv_bg_one);

		twoLayout = (LinearLayout) findViewById(R.id.LL_upload_two);
		twoImage1 = (ScaleImageView) findViewById(R.id.upload_scale_image_two1);
		twoImage2 = (ScaleImageView) findViewById(R.id.upload_scale_image_two2);
		twoButton1 = (Button) findViewById(R.id.upload_btn_two1);
		twoButton2 = (Button) findViewById(R.id.upload_btn_two2);
		twoBg1 = (TextView) findViewById(R.id.upload_tv_bg_two1);
		twoBg2 = (TextView) findViewById(R.id.upload_tv_bg_two2);

		gridView = (MyGridView) findViewById(R.id.grid_upload_three);

		taskDesc = (TextView) findViewById(R.id.upload_task_desc);

		oneDesc = (TextView) findViewById(R.id.upload_tv_bg_one_de);
		twoDesc1 = (TextView) findViewById(R.id.upload_tv_bg_two1_de);
		twoDesc2 = (TextView) findViewById(R.id.upload_tv_bg_two2_de);

		uploadButton = (Button) findViewById(R.id.btn_upload);
		
		uploadButton.setOnClickListener(this);

		oneButton.setOnClickListener(this);
		twoButton1.setOnClickListener(this);
		twoButton2.setOnClickListener(this);
		oneBg.setOnClickListener(this);
		twoBg1.setOnClickListener(this);
		twoBg2.setOnClickListener(this);
		oneImage.setOnClickListener(this);
		twoImage1.setOnClickListener(this);
		twoImage2.setOnClickListener(this);

		gridView.setOnTouchListener(new TouchBlockListener(this));

		taskDesc.setText(Html.fromHtml(explain));

		// The layout is chosen once, from the number of paths received. Later replacements keep
		// the count and only change slot contents.
		showImages(items.size());
	}

	/**
	 * 按截图数量显示单张、两张或网格布局
	 * */
	private void showImages(int count) {
		if (count == 1) {
			oneLayout.setVisibility(View.VISIBLE);
			oneContainer.setVisibility(View.VISIBLE);
			oneImage.setVisibility(View.VISIBLE);
			oneButton.setVisibility(View.VISIBLE);
			oneBg.setVisibility(View.VISIBLE);

			twoLayout.setVisibility(View.GONE);
			twoImage1.setVisibility(View.GONE);
			twoImage2.setVisibility(View.GONE);
			twoButton1.setVisibility(View.GONE);
			twoButton2.setVisibility(View.GONE);
			twoBg1.setVisibility(View.GONE);
			twoBg2.setVisibility(View.GONE);

			gridView.setVisibility(View.GONE);

			Picasso.with(this).load(items.get(0).getPath()).into(oneImage);

		} else if (count == 2) {
			oneLayout.setVisibility(View.GONE);
			oneContainer.setVisibility(View.GONE);
			oneImage.setVisibility(View.GONE);
			oneButton.setVisibility(View.GONE);
			oneBg.setVisibility(View.GONE);

			twoLayout.setVisibility(View.VISIBLE);
			twoImage1.setVisibility(View.VISIBLE);
			twoImage2.setVisibility(View.VISIBLE);
			twoButton1.setVisibility(View.VISIBLE);
			twoButton2.setVisibility(View.VISIBLE);
			twoBg1.setVisibility(View.VISIBLE);
			twoBg2.setVisibility(View.VISIBLE);

			gridView.setVisibility(View.GONE);

			Picasso.with(this).load(items.get(0).getPath()).into(twoImage1);
			Picasso.with(this).load(items.get(1).getPath()).into(twoImage2);

		} else {
			oneLayout.setVisibility(View.GONE);
			oneContainer.setVisibility(View.GONE);
			oneImage.setVisibility(View.GONE);
			oneButton.setVisibility(View.GONE);
			oneBg.setVisibility(View.GONE);

			twoLayout.setVisibility(View.GONE);
			twoImage1.setVisibility(View.GONE);
			twoImage2.setVisibility(View.GONE);
			twoButton1.setVisibility(View.GONE);
			twoButton2.setVisibility(View.GONE);
			twoBg1.setVisibility(View.GONE);
			twoBg2.setVisibility(View.GONE);

			gridView.setVisibility(View.VISIBLE);

			gridAdapter = new UploadGridAdapter();

			gridView.setAdapter(gridAdapter);

		}
	}

	/**
	 * 上传文件
	 * */
	final void uploadFile(String imagePath) {
		try {
			File imgFile = new File(imagePath);

			ApiClient.getInstance().uploadImg(imgFile,
					new UploadResponseCallback(this));

		} catch (Exception e) {
		}
	}

	/**
	 * 提交上传结果
	 * */
	final void submitUpload(String imgUrls) {
		
		ApiClient.getInstance().addExperRecord(this.experId, imgUrls,
				new SubmitResponseCallback(this));
	}

	GuideDialog waitDialog;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the wait dialog shows, this returns false without calling super, so Back does
		// nothing during an upload. Otherwise it deletes the file at each imagePaths index,
		// covering both passed-in screenshots and copies saved by saveBitmap, before the default
		// key handling runs.
		boolean volKey = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (waitDialog != null && waitDialog.isShowing()) {
				return volKey;
			}

			// 返回时删除本地保存的截图文件
			for (int i = 0; i < items.size(); i++) {

				deleteLocalFile(imagePaths.get(i));

			}

		}

		volKey = super.onKeyDown(keyCode, event);

		return volKey;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}

	}

	/**
	 * Upload progress: uploadIndex is the imagePaths entry being sent, and both fields are reset
	 * each time the upload button is pressed.
	 */
	String resultPath;
	int uploadIndex;

	@Override
	public void onClick(View arg0) {

		// Both intents are built on every click, but at most one is started, depending on the view
		// id.
		Intent intent = new Intent(this, MultSelectPhotoActivity.class);

		Intent intentOne = new Intent(this, ImgActivity.class);

		// Image and background taps preview the slot's current item in ImgActivity, passing
		// fromResult so the matching loader is used. Buttons open the picker with that slot's
		// request code.
		switch (arg0.getId()) {

		case R.id.upload_scale_image_one:

			intentOne.putExtra("path", items.get(0).getPath());
			intentOne.putExtra("result", items.get(0).getFromResult());
			startActivity(intentOne);

			break;

		case R.id.upload_tv_bg_one:

			intentOne.putExtra("path", items.get(0).getPath());
			intentOne.putExtra("result", items.get(0).getFromResult());
			startActivity(intentOne);

			break;

		case R.id.upload_btn_one1:

			startActivityForResult(intent, oneRequest);

			break;

		case R.id.upload_scale_image_two1:

			intentOne.putExtra("path", items.get(0).getPath());
			intentOne.putExtra("result", items.get(0).getFromResult());
			startActivity(intentOne);

			break;

		case R.id.upload_tv_bg_two1:

			intentOne.putExtra("path", items.get(0).getPath());
			intentOne.putExtra("result", items.get(0).getFromResult());
			startActivity(intentOne);

			break;

		case R.id.upload_btn_two1:

			startActivityForResult(intent, twoOneRequest);

			break;

		case R.id.upload_scale_image_two2:

			intentOne.putExtra("path", items.get(1).getPath());
			intentOne.putExtra("result", items.get(1).getFromResult());
			startActivity(intentOne);

			break;

		case R.id.upload_tv_bg_two2:

			intentOne.putExtra("path", items.get(1).getPath());
			intentOne.putExtra("result", items.get(1).getFromResult());
			startActivity(intentOne);

			break;

		case R.id.upload_btn_two2:

			startActivityForResult(intent, twoTwoRequest);

			break;

		case R.id.btn_upload:
			// An empty list sends nothing. Otherwise the dialog and button text signal the upload,
			// and sending starts at index 0.
			if (items.size() > 0) {

				resultPath = "";
				uploadIndex = 0;

				waitDialog.show();
				uploadButton.setText("提交中...");
				uploadFile(imagePaths.get(uploadIndex));

			}

			break;
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			List<String> photos = (List<String>) data
					.getSerializableExtra("mult_photo");

			List<String> FilesName = (List<String>) data
					.getSerializableExtra("filesname");

			if (requestCode == oneRequest) {
				if (resultCode == resultOk) {
					if (!"".equals(photos.get(0))) {
						try {
							ImageLoader.getInstance().display(photos.get(0),
									oneImage);
							// The displayed item points at the picked file, while imagePaths gets
							// a PNG copy named by FilesName.get(0). If saving fails, the slot
							// becomes "". A copy saved by an earlier pick is deleted only once a new
							// pick replaces it; the passed screenshot is kept until Back.
							if (items.get(0).getFromResult()) {
								deleteLocalFile(imagePaths.get(0));
							}
							items.set(0, new ImageItem(photos.get(0), true));
							oneDesc.setVisibility(View.GONE);
							oneBg.setVisibility(View.GONE);
							try {

								imagePaths.set(0,
										saveImageByPath(photos.get(0),FilesName.get(0)));

							} catch (Exception e) {
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Pair layout, first slot: the same replacement at index 0, shown in twoImage1. Here a
			// failed save is ignored silently.
			if (requestCode == twoOneRequest) {
				if (resultCode == resultOk) {
					if (!"".equals(photos.get(0))) {
						ImageLoader.getInstance().display(photos.get(0),
								twoImage1);
						if (items.get(0).getFromResult()) {
							deleteLocalFile(imagePaths.get(0));
						}
						items.set(0, new ImageItem(photos.get(0), true));
						try {
							imagePaths.set(0,
									saveImageByPath(photos.get(0),FilesName.get(0)));
						} catch (Exception e) {
						}
						twoDesc1.setVisibility(View.GONE);
						twoBg1.setVisibility(View.GONE);
					}
				}
			}

			if (requestCode == twoTwoRequest) {
				if (resultCode == resultOk) {
					if (!"".equals(photos.get(0))) {
						ImageLoader.getInstance().display(photos.get(0),
								twoImage2);
						// The second slot writes index 1 in items and imagePaths but still reads
						// element 0 of the picked lists.
						if (items.get(1).getFromResult()) {
							deleteLocalFile(imagePaths.get(1));
						}
						items.set(1, new ImageItem(photos.get(0), true));
						try {
							imagePaths.set(1,
									saveImageByPath(photos.get(0),FilesName.get(0)));
						} catch (Exception e) {
							e.printStackTrace();
						}
						twoDesc2.setVisibility(View.GONE);
						twoBg2.setVisibility(View.GONE);
					}
				}
			}

			// 网格模式下请求码即为图片位置
			for (int i = 0; i < items.size(); i++) {

				// This loop also runs in the single and pair layouts. There items has 1 or 2
				// entries, so request codes 199 to 201 cannot equal any i here.
				if (requestCode == i) {
					if (resultCode == resultOk) {
						if (!"".equals(photos.get(0))) {
							if (items.get(0).getFromResult()) {
								deleteLocalFile(imagePaths.get(i));
							}
							items.set(i, new ImageItem(photos.get(0), true));
							try {
								imagePaths.set(i,
										saveImageByPath(photos.get(0),FilesName.get(0)));
							} catch (Exception e) {
							}

							// The grid redraws this cell through getView, which now takes the
							// fromResult branch and hides the cell's background hint.
							gridAdapter.notifyDataSetChanged();
						}
					}
				}

			}

		} catch (Exception e) {

		}

	}

	/**
	 * Grid adapter over items, where position is the items and imagePaths index. Each cell's
	 * listeners receive that position, which grid mode reuses as the picker's request code.
	 */
	class UploadGridAdapter extends BaseAdapter {
		final UploadScreenActivity activity = UploadScreenActivity.this;

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * 获取图片
		 */
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 创建View
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHolder holder;
			// New cells inflate the layout and store their views in a holder on the tag. Recycled
			// cells reuse the holder so findViewById runs once per cell.
			if (convertView == null) {
				convertView = View.inflate(UploadScreenActivity.this,
						R.layout.upload_screen_grid_item, null);
				holder = new GridViewHolder();

				holder.gridLayout = (RelativeLayout) convertView
						.findViewById(R.id.LL_upload_grid);
				holder.gridContainer = (RelativeLayout) convertView
						.findViewById(R.id.RL_upload_grid);
				holder.gridImage = (ScaleImageView) convertView
						.findViewById(R.id.upload_scale_image_grid);
				holder.gridButton = (TextView) convertView
						.findViewById(R.id.upload_btn_grid);
				holder.gridBg = (TextView) convertView
						.findViewById(R.id.upload_tv_bg_grid1);
				holder.gridBgDesc = (TextView) convertView
						.findViewById(R.id.upload_tv_bg_grid1_de);

				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}

			// Both branches set the visibility of gridBg and gridBgDesc, so a recycled cell never
			// keeps the previous item's hint state. Picked items load through ImageLoader,
			// passed-in ones through Picasso.
			if (items.get(position).getFromResult()) {

				holder.gridBgDesc.setVisibility(View.GONE);
				holder.gridBg.setVisibility(View.GONE);
				ImageLoader.getInstance().display(
						items.get(position).getPath(), holder.gridImage);

			} else {
				holder.gridBg.setVisibility(View.VISIBLE);
				holder.gridBgDesc.setVisibility(View.VISIBLE);
				Picasso.with(UploadScreenActivity.this)
						.load(items.get(position).getPath())
						.into(holder.gridImage);
			}

			// Listeners are recreated on every bind, so a recycled cell acts on its current
			// position rather than the one it was created for.
			holder.gridButton.setOnClickListener(new PhotoClickListener(this,
					position));
			holder.gridImage.setOnClickListener(new PreviewClickListener(this,
					position));
			holder.gridBg.setOnClickListener(new NoSelectPreviewListener(this,
					position));

			return convertView;
		}

		class GridViewHolder {
			RelativeLayout gridLayout;
			RelativeLayout gridContainer;
			ScaleImageView gridImage;
			TextView gridButton;
			TextView gridBg;
			TextView gridBgDesc;

		}

	}

	/**
	 * Decodes the image at path with BitmapLoader and writes it through saveBitmap under the given
	 * name. Any failure shows a toast and returns "", which the callers then store in imagePaths
	 * for that slot.
	 */
	private String saveImageByPath(String path, String FilesName) {
		String res = "";
		try {
			res = saveBitmap(BitmapLoader.loadBitmap(path), FilesName);
		} catch (Exception e) {
			ToastUtil.showToast("请选择图片！");
		}
		return res;
	}

	/**
	 * Writes bm as a PNG into the App.appDir directory on external storage, creating the directory
	 * if needed and replacing any file with the same name. PNG is lossless, so the quality value
	 * 80 has no effect. A failed compress or an I/O error becomes a RuntimeException, which
	 * saveImageByPath catches.
	 */
	public String saveBitmap(Bitmap bm, String picName) {

		String surePath = Environment.getExternalStorageDirectory()
				+ App.appDir;
		File tmpdir = new File(surePath);
		if (!tmpdir.exists()) {
			tmpdir.mkdirs();
		}

		File f = new File(surePath, picName);
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			boolean written = bm.compress(Bitmap.CompressFormat.PNG, 80, out);
			out.flush();
			out.close();
			if (!written) {
				throw new IOException("cannot write " + f);
			}
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		// The path is returned only when writing succeeded.
		return f.getPath();
	}

	/**
	 * Deletes only when path names an existing regular file, so directories, missing files and ""
	 * are left alone, and any error is ignored.
	 */
	public void deleteLocalFile(String path) {
		try {
			File file = new File(path);
			if (file.isFile()) {
				file.delete();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * One slot's display state. path is what the slot shows, and fromResult tells the display code
	 * which loader to use. It also tells onActivityResult whether imagePaths at that index holds a
	 * copy saved on this screen.
	 */
	class ImageItem {
		String path;
		boolean fromResult;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public boolean getFromResult() {
			return fromResult;
		}

		public void setFromResult(boolean fromResult) {
			this.fromResult = fromResult;
		}

		public ImageItem() {
		}

		public ImageItem(String path, boolean fromResult) {
			this.path = path;
			this.fromResult = fromResult;
		}
	}

}
