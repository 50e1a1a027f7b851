/*
 * Shows one image full-screen, taking its location from the intent's "path" extra. The "result"
 * extra chooses the loader: Picasso when it is false, ImageLoader when it is true. Tapping the
 * image is handed to BackClickListener.
 */
package com.belbera.bear.imgselect;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.belbera.bear.R;
import com.squareup.picasso.Picasso;

public class ImgActivity extends Activity {

	private ImageView previewImage;
	private String imagePath = "";
	private boolean fromResult = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_look_bigpic_one);
		
		try {
			imagePath = getIntent().getStringExtra("path");
			fromResult = getIntent().getBooleanExtra("result", false);
		} catch (Exception e) {
			
		}

		previewImage = (ImageView) findViewById(R.id.dg_look_bigpic_one);
		// UploadScreenActivity sets "result" from the item's fromResult flag, so photos picked in
		// MultSelectPhotoActivity go through ImageLoader here.
		if (!fromResult) {
			Picasso.with(this).load(imagePath).into(previewImage);
		} else {
			ImageLoader.getInstance().display(imagePath, previewImage);
		}

		previewImage.setOnClickListener(new BackClickListener(this));
	}

}
