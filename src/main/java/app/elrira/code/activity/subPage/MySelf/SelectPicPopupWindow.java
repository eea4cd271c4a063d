/*
 * Lets the user take a photo or pick one from the gallery, optionally crop it to a square, and
 * hands the image path back to the caller. The CROP intent extra turns on crop mode. The button
 * handlers start the camera or picker, and onActivityResult finishes with result code 79 and a
 * filePath extra once an image is ready, or finishes with no result on any non-OK result.
 * photoFile is kept in the saved state so a camera result can still be matched to its file after
 * the activity is recreated.
 */
package app.elrira.code.activity.subPage.MySelf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.common.util.FileTextUtils;
import com.common.util.StorageUtils;
import com.soundcloud.android.crop.Crop;
import com.student.yuwen.yimilan.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener {
	private Button cameraBtn = null;
	private Button albumBtn = null;
	private Button cancelBtn = null;

	/**
	 * 照相请求
	 */
	public final static int CAMERA_REQUEST = 10;

	/**
	 * 相册请求
	 */
	public final static int ALBUM_REQUEST = 20;

	/**
	 * 裁剪请求
	 */
	public final static int CROP_REQUEST = 30;

	/**
	 * 是否进入裁剪模式
	 */
	private boolean cropMode = false;

	/**
	 * Set by openCamera before the camera starts; onActivityResult reads it when the camera result
	 * arrives.
	 */
	File photoFile = null;

	/**
	 * Named once per onCreate with the current time, so each instance gets its own crop output
	 * path.
	 */
	File cropFile = null;

	/**
	 * Path reported back to the caller; readFileText also reads from it.
	 */
	String filePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupwindow_select_pic);

		this.cropMode = this.getIntent().getBooleanExtra("CROP", false);

		this.cameraBtn = (Button) this.findViewById(R.id.btn_camera);
		this.cameraBtn.setOnClickListener(this);

		this.albumBtn = (Button) this.findViewById(R.id.btn_album);
		this.albumBtn.setOnClickListener(this);

		this.cancelBtn = (Button) this.findViewById(R.id.btn_cancel);
		this.cancelBtn.setOnClickListener(this);

		this.cropFile = new File(StorageUtils.getCropDir(), "crop"
				+ System.currentTimeMillis() + ".jpg");

		// Restores the path written in onSaveInstanceState; without it photoFile would be null
		// when the camera result reaches a recreated activity.
		if (savedInstanceState != null) {
			String photoPath = savedInstanceState.getString("photoFile");
			if (photoPath != null) {
				this.photoFile = new File(photoPath);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.photoFile != null) {
			outState.putString("photoFile", this.photoFile.getPath());
		}
	}

	@Override
	public void onClick(View view) {
		// Any other view, the cancel button included, closes the window.
		if (view.getId() == R.id.btn_camera) {
			openCamera();
		} else if (view.getId() == R.id.btn_album) {
			openAlbum();
		} else {
			this.finish();
		}
	}

	public String readFileText() {
		String text = "";
		// Returns an empty string when no photo exists or reading fails. The existence check is on
		// photoFile while the read uses filePath, which the camera result sets to the same path.
		if (this.photoFile != null && this.photoFile.exists()) {
			try {
				text = FileTextUtils.readFile(this.filePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return text;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 10:
					// filePath is set before either branch, so both the crop and the direct return
					// know the photo's path.
					this.filePath = this.photoFile.getPath();
					if (this.cropMode) {
						this.cropImage(Uri.fromFile(this.photoFile));
					} else {
						// The returned intent is replaced, so the result carries the photo Uri
						// under data plus its path.
						intent = new Intent().putExtra("data", Uri.fromFile(this.photoFile));
						intent.putExtra("filePath", this.filePath);
						setResult(79, intent);
						this.finish();
					}
					break;
				case 30:
					// The crop output was written to cropFile, so its path is reported rather than
					// anything from the returned intent.
					intent.putExtra("filePath", this.cropFile.getPath());
					setResult(79, intent);
					this.finish();
					break;
				case 20:
					if (this.cropMode) {
						this.cropImage(intent.getData());
					} else {
						Uri selectedImage = intent.getData();
						// Looks up the file system path behind the content Uri through the
						// MediaStore DATA column.
						String[] filePathColumn = {MediaStore.Images.Media.DATA};
						Cursor cursor = this.getContentResolver()
								.query(selectedImage, filePathColumn, null, null, null);
						if (cursor == null) {
							// 无法查询时直接使用 Uri 字符串作为路径
							this.filePath = selectedImage.toString();
							if (this.filePath.contains("file:///")) {
								this.filePath = this.filePath.substring(7);
							}
						} else {
							cursor.moveToFirst();
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							this.filePath = cursor.getString(columnIndex);
							cursor.close();
						}
						intent.putExtra("filePath", this.filePath);
						setResult(79, intent);
						this.finish();
					}
					break;
				// Handled exactly like the crop request above.
				case 6709:
					intent.putExtra("filePath", this.cropFile.getPath());
					setResult(79, intent);
					this.finish();
					break;
				default:
					break;
			}
		} else {
			// Cancel or any non-OK result closes the window without setting a result.
			this.finish();
		}
	}

	
	/**
	 * 打开照相机
	 */
	public void openCamera() {
		// A fresh timestamped file for every shot; EXTRA_OUTPUT tells the camera to write the full
		// image there.
		this.photoFile = new File(StorageUtils.getPhotoDir(), System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.photoFile));
		this.startActivityForResult(intent, CAMERA_REQUEST);
	}


	/**
	 * 打开相册
	 */
	public void openAlbum() {
		Intent intent = null;
		// Below API 19 any provider of image content may answer. From 19 the picker is limited to
		// the external images store.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		this.startActivityForResult(intent, ALBUM_REQUEST);
	}


	/**
	 * 裁剪
	 *
	 * @param uri
	 */
	public void cropImage(Uri uri) {
		// Output always goes to cropFile, and the result comes back through onActivityResult.
		Crop.of(uri, Uri.fromFile(this.cropFile))
				.asSquare()
				.start(this);
	}

	/**
	 * Returns null if the stream cannot be opened, and BitmapFactory also yields null when the
	 * data cannot be decoded.
	 */
	private Bitmap decodeBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
