/*
 * Presents a small activity where the user takes a photo, picks one from the gallery, or cancels,
 * and returns the chosen image path to the caller under the "filePath" extra with result code 79.
 * The camera button first asks for camera permission, and the grant callback starts the capture.
 * The album button opens a picker directly. Both flows end in onActivityResult, which hands the
 * image to the Crop library when the "CROP" extra was true, or returns it straight away. The
 * capture file path is written to the saved state, so it survives if the activity is recreated
 * while the camera app is in front.
 */
package app.elrira.code.activity.subPage.mine;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;

import app.elrira.code.AppConstants;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.manager.PermissionHelper;
import app.elrira.code.manager.PermissionRequest;

import com.common.utils.ImageUtils;
import com.common.utils.StorageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.soundcloud.android.crop.Crop;
import com.student.yuwen.yimilan.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_CAMERA = 10;
    public static final int REQUEST_ALBUM = 20;
    public static final int REQUEST_CROP = 30;

    private Button btnCamera = null;
    private Button btnAlbum = null;
    private Button btnCancel = null;
    /**
     * Comes from the launching intent's "CROP" boolean extra, which defaults to false; it decides
     * whether results go through cropImage.
     */
    private boolean cropEnabled = false;
    /**
     * Replaced with a new timestamped file on each startCamera call, and restored from saved state
     * in onCreate.
     */
    File cameraFile = null;
    /**
     * Destination of the square crop; whenever a crop result arrives, its path is what gets
     * returned.
     */
    File cropFile = null;
    /**
     * Last resolved image path, set in onActivityResult and read by readSelectedFile.
     */
    String filePath = "";

    private boolean hasPendingResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.popupwindow_select_pic);
        ActivityStackManager.getInstance().addActivity(this);

        cropEnabled = getIntent().getBooleanExtra("CROP", false);

        btnCamera = (Button) findViewById(R.id.btn_camera);
        btnCamera.setOnClickListener(this);

        btnAlbum = (Button) findViewById(R.id.btn_album);
        btnAlbum.setOnClickListener(this);

        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        // Named "crop" plus the current millis plus ".jpg" in the app image directory, so repeated
        // crops don't overwrite each other.
        cropFile = new File(StorageUtils.getImageDir(), "crop" + System.currentTimeMillis() + ".jpg");
        // Restores the capture target, so a REQUEST_CAMERA result after recreation can still find
        // the file the camera wrote.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }

        // Request code 20001. Registering this object as the global listener lets
        // onRequestPermissionsResult route the answer back here, and onGranted then launches the
        // camera.
        permissionHelper = new PermissionRequest(this, 20001, new PermissionRequest.SimpleCallback() {
            @Override
            public void onGranted() {
                startCamera();
            }
        }, AppConstants.CAMERA_PERMISSIONS);
        //设置监听
        PermissionHelper.setGlobalListener(permissionHelper);
    }

    private PermissionRequest permissionHelper;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The camera is not opened here; it starts only from the permission callback once access
        // is granted.
        if (v.getId() == R.id.btn_camera) {
            //权限申请
            permissionHelper.requestPermissions(false);
        } else if (v.getId() == R.id.btn_album) {
            pickFromAlbum();
        } else {
            // Any other view, such as the cancel button, finishes without setResult, so the caller
            // receives RESULT_CANCELED.
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
    }

    /**
     * Returns an empty string unless a capture file exists; the thumbnail is built from filePath,
     * and on IOException the empty string is returned.
     */
    public String readSelectedFile() {
        String strFilePath = "";
        if (cameraFile != null && cameraFile.exists()) {
            try {
                strFilePath = ImageUtils.saveThumbnailFile(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return strFilePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled camera, picker or crop, closes the window without
        // a result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The camera wrote to the EXTRA_OUTPUT Uri, so the path comes from cameraFile
                    // rather than from the returned intent.
                    filePath = cameraFile.getPath();
                    if (cropEnabled) {
                        cropImage(Uri.fromFile(cameraFile));
                    } else {
                        // Returns both the file Uri under "data" and the plain path under
                        // "filePath".
                        Intent intent = new Intent().putExtra("data", Uri.fromFile(cameraFile));
                        intent.putExtra("filePath", filePath);
                        setResult(79, intent);
                        finish();

                    }
                    break;
                case REQUEST_ALBUM:
                    if (cropEnabled) {
                        cropImage(data.getData());
                    } else {

                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = this.getContentResolver().query(
                                selectedImage, filePathColumn, null, null, null);

                        if (cursor == null) {
                            filePath = selectedImage.toString();
                            if (filePath.contains("file:///")) {
                                filePath = filePath.substring(7);
                            }
                        } else {
                            // Reads the DATA column of the first row as the file system path.
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            filePath = cursor.getString(columnIndex);
                            cursor.close();
                        }
                        // Reuses the picker's own result intent, so the caller also gets its
                        // content Uri alongside "filePath".
                        data.putExtra("filePath", filePath);
                        setResult(79, data);
                        finish();
                    }
                    break;
                case REQUEST_CROP:
                    data.putExtra("filePath", cropFile.getPath());
                    setResult(79, data);
                    finish();
                    break;
                // Result code used by the Crop library's start call; the cropped image is in
                // cropFile.
                case Crop.REQUEST_CROP:
                    data.putExtra("filePath", cropFile.getPath());
                    setResult(79, data);
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }


    public void startCamera() {
        cameraFile = new File(StorageUtils.getImageDirPath(), System.currentTimeMillis() + ".jpg");

        Uri fileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fileUri = Uri.fromFile(cameraFile);
        } else {
            fileUri = FileProvider.getUriForFile(this, "com.student.yuwen.yimilan.stuFileProvider", cameraFile);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Tells the camera app to write the full image to cameraFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        this.startActivityForResult(intent, REQUEST_CAMERA);
    }


    public void pickFromAlbum() {
        Intent intent;
        // Below API 19 the picker is a generic image GET_CONTENT. From API 19 on it is ACTION_PICK
        // on MediaStore's external images Uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void cropImage(Uri source) {
        // Crops to a square and writes the output to cropFile; the result comes back to
        // onActivityResult under Crop.REQUEST_CROP.
        Crop.of(source, Uri.fromFile(cropFile)).asSquare().start(this);
    }

    /**
     * Returns null when the Uri can't be opened.
     */
    private Bitmap decodeUri(Uri selectedImage) {
        try {
            return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to the global listener registered in onCreate, which calls onGranted on
        // success.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //全局的分发监听
        PermissionHelper.dispatchPermissionResult(requestCode, permissions, grantResults, this);
    }
}
