/*
 * Walks the screenshot task under Robolectric against a stub server: task list, task item, upload
 * screen, then the picture picker. The pictures come from a ContentProvider registered under the
 * MediaStore authority, which serves two small files written into the app's cache directory.
 * openTask and openPicker move through the screens, and follow turns each intent an activity
 * started into the next activity. Picker results are not routed automatically, so each test hands
 * the picker's result back to the upload screen itself. setUp resets the provider rows and the
 * picker's static selection so that no test sees another test's picks.
 */
package com.belbera.bear.imgselect;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.belbera.bear.R;
import com.belbera.bear.activity.ExperienceTaskActivity;
import com.belbera.bear.activity.ExperienceTaskItemActivity;
import com.belbera.bear.activity.JobStart;
import com.belbera.bear.main.App;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Screenshot task: item, pick one picture of the device, upload it, then record the task with its URL. */
@RunWith(RobolectricTestRunner.class)
public class UploadScreenActivityTest {
	private StubServer server;

	/** The device's pictures, as MediaStore answers them. */
	public static class Pictures extends ContentProvider {
		/**
		 * Set by setUp before the provider is registered; each query builds a new cursor over
		 * these rows and ignores projection, selection and sort order.
		 */
		static String[][] rows = {};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// The column order, path then display name, must match the arrays built by picture().
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME });
			for (String[] row : rows)
				c.addRow(row);
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			// The provider is read-only: insert gives null, and delete and update report zero
			// rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		server = startServer();
		JobStart.startAndRegister();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// mkdirs must run before picture() writes into the directory, or the writes fail.
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
		dir.mkdirs();
		// Two rows, which is why openPicker waits for exactly two grid children.
		Pictures.rows = new String[][] { picture(dir, "a.png"), picture(dir, "b.png") };
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		// selectedPaths is static, so picks would otherwise carry over between tests;
		// pickerRefusesNoneAndASecondPicture counts it.
		PhotoAdapter.selectedPaths.clear();
	}

	private static String[] picture(File dir, String name) throws Exception {
		File f = new File(dir, name);
		// Only the first four bytes of the PNG signature, enough for the file to exist and be
		// non-empty.
		Files.write(f.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		return new String[] { f.getPath(), name };
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Opens the task list, clicks the row at position and follows it to the item screen. The
	 * item's data arrives asynchronously, and until then the upload button only shows a toast (see
	 * uploadWithoutALoadedItemAsksToWait). So the tap is repeated inside waitFor until an activity
	 * start is queued. peek leaves that intent in the queue for follow to take.
	 */
	private UploadScreenActivity openTask(int position) throws Exception {
		ExperienceTaskActivity tasks = Robolectric.buildActivity(ExperienceTaskActivity.class).setup().get();
		ListView list = (ListView) tasks.findViewById(R.id.experiencelist);
		// The adapter count includes a footer row (see the footer test), so more than two means
		// task rows have arrived.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		list.performItemClick(list.getChildAt(position), position, position);
		ExperienceTaskItemActivity item = follow(tasks, ExperienceTaskItemActivity.class);
		waitFor(() -> {
			tap(item.findViewById(R.id.uploadpicture));
			return shadowOf(item).peekNextStartedActivity() != null;
		});
		return follow(item, UploadScreenActivity.class);
	}

	private MultSelectPhotoActivity openPicker(UploadScreenActivity upload) throws Exception {
		tap(upload.findViewById(R.id.upload_btn_one1));
		MultSelectPhotoActivity pick = follow(upload, MultSelectPhotoActivity.class);
		GridView grid = (GridView) pick.findViewById(R.id.grid_select_img);
		// Waits until both provider rows have been laid out as grid cells, so getChildAt(0) and
		// getChildAt(1) are usable.
		waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
		return pick;
	}

	@Test
	public void pickOnePictureUploadsItThenRecordsTheTask() throws Exception {
		UploadScreenActivity upload = openTask(1);
		MultSelectPhotoActivity pick = openPicker(upload);
		GridView grid = (GridView) pick.findViewById(R.id.grid_select_img);
		tap(grid.getChildAt(0).findViewById(R.id.id_item_image));
		tap(pick.findViewById(R.id.btn_sel_img));
		assertTrue(pick.isFinishing());
		// Delivers the picker's result code and data to the upload screen as the answer to the
		// request it started.
		shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent,
				shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

		tap(upload.findViewById(R.id.upload_scale_image_one));
		Intent preview = shadowOf(upload).getNextStartedActivity();
		// The preview gets the path of the first provider row, the picture tapped above.
		assertEquals(Pictures.rows[0][0], preview.getStringExtra("path"));
		assertTrue(preview.getBooleanExtra("result", false));
		ImgActivity big = Robolectric.buildActivity(ImgActivity.class, preview).setup().get();
		tap(big.findViewById(R.id.dg_look_bigpic_one));
		assertTrue(big.isFinishing());

		tap(upload.findViewById(R.id.btn_upload));
		// The wait dialog stays up while the upload and the record request are in flight.
		assertTrue(upload.waitDialog.isShowing());
		upload.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back during the upload does not finish the activity; it finishes only once the requests
		// complete.
		assertFalse(upload.isFinishing());
		waitFor(() -> upload.isFinishing());
		assertEquals("提交成功，请等待工作人员审核", ShadowToast.getTextOfLatestToast());
		// Records are keyed by user id and task id; row 1 of the list leads to task 2 here.
		Map<String, String> rec = server.state().experRecords.get(App.userId + ":2");
		assertEquals("0", rec.get("Status"));
		assertEquals(1, server.state().uploads.size());
		String name = server.state().uploads.keySet().iterator().next();
		// Links the two server-side effects: the record's imgs field is the URL of the single
		// stored upload.
		assertEquals(server.baseUrl() + "upload/" + name, rec.get("imgs"));
	}

	@Test
	public void replacingThePictureAndCancellingKeepsThePickedCopy() throws Exception {
		UploadScreenActivity upload = openTask(1);
		MultSelectPhotoActivity pick = openPicker(upload);
		tap(((GridView) pick.findViewById(R.id.grid_select_img)).getChildAt(0).findViewById(R.id.id_item_image));
		tap(pick.findViewById(R.id.btn_sel_img));
		shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent,
				shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		// The first entry of imagePaths must be a real file once the pick has been handled.
		File copy = new File(upload.imagePaths.get(0));
		assertTrue(copy.exists());
		tap(upload.findViewById(R.id.upload_btn_one1));
		// Cancelling the second pick returns RESULT_CANCELED with no data, and the file from the
		// first pick must survive that.
		shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);
		assertTrue(copy.exists());
	}

	@Test
	public void tappingTheTaskListsFooterOpensNothing() throws Exception {
		ExperienceTaskActivity tasks = Robolectric.buildActivity(ExperienceTaskActivity.class).setup().get();
		ListView list = (ListView) tasks.findViewById(R.id.experiencelist);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// The footer is the adapter's last position.
		int footer = list.getAdapter().getCount() - 1;
		list.performItemClick(list.getChildAt(footer), footer, footer);
		assertEquals(null, shadowOf(tasks).getNextStartedActivity());
	}

	@Test
	public void pickerRefusesNoneAndASecondPicture() throws Exception {
		UploadScreenActivity upload = openTask(1);
		MultSelectPhotoActivity pick = openPicker(upload);
		tap(pick.findViewById(R.id.btn_sel_img));
		assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
		assertFalse(pick.isFinishing());
		GridView grid = (GridView) pick.findViewById(R.id.grid_select_img);
		tap(grid.getChildAt(0).findViewById(R.id.id_item_image));
		// With one picture already selected, the second tap is refused with a toast, so the
		// selection stays at one.
		tap(grid.getChildAt(1).findViewById(R.id.id_item_image));
		assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
		assertEquals(1, PhotoAdapter.selectedPaths.size());
	}

	@Test
	public void uploadWithoutALoadedItemAsksToWait() throws Exception {
		// Id 99 fails to load from the stub server, so the item never gets its data; the test
		// waits for the failure toast before tapping.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExperienceTaskItemActivity.class)
				.putExtra("id", "99").putExtra("title", "填写问卷");
		Activity item = Robolectric.buildActivity(ExperienceTaskItemActivity.class, intent).setup().get();
		waitFor(() -> "网络请求失败！".equals(ShadowToast.getTextOfLatestToast()));
		tap(item.findViewById(R.id.uploadpicture));
		assertEquals("加载中，请稍后再试！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(item).getNextStartedActivity());
	}
}
