/*
 * Runs the device camera inside a SurfaceView and saves photos taken with it. The SurfaceHolder
 * callbacks drive the camera's lifecycle: surfaceCreated opens it and attaches the preview,
 * surfaceChanged stops the preview, reconfigures and restarts it, and surfaceDestroyed releases
 * it. configureCamera picks the picture and preview sizes with chooseSizeByRatio, resizes this
 * view and sets portrait orientation. takePictureWithListener stores a listener, and jpegCallback
 * then decodes the JPEG, rotates it to portrait, scales it to 1200 px high, saves it and a
 * compressed copy in DCIM, resets their EXIF orientation and reports the copy's path. Static
 * helpers for camera checks and bitmap compression, decoding and file writing stand apart from
 * this flow.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import id.zelory.compressor.Compressor;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements Camera.AutoFocusCallback, SurfaceHolder.Callback {

    private static final String TAG = "CameraSurfaceView";
    private Context context;
    private Camera camera;
    private SurfaceHolder holder;

    private int screenWidth;
    private int screenHeight;
    /**
     * 对焦间隔
     */
    private static final int FOCUS_DELAY_MS = 500;
    /**
     * 图片拍摄的最大边
     */
    private final int maxPictureSize = 1200;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initScreenSize(context);
        initHolder();
    }

    /**
     * Stores the display's pixel width and height at construction time.
     */
    private void initScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    private void initHolder() {
        holder = getHolder();
        holder.addCallback(this);
        // Push-buffer type is the legacy setting for a camera preview surface; newer platforms set
        // it automatically and ignore this call.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            // Opens the first back-facing camera, and only when none is held, so a repeated create
            // does not open a second instance.
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Parameters such as the preview size may only change while the preview is stopped, so the
        // preview stops before configuring and restarts afterwards.
        camera.stopPreview();
        configureCamera(camera, width, height);
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.stopPreview();
        // Releasing and nulling the camera lets the next surfaceCreated open it again.
        camera.release();
        camera = null;
    }

    private void configureCamera(Camera camera, int expectWidth, int expectHeight) {
        Camera.Parameters parameters = this.camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        // The ratio is height over width, and chooseSizeByRatio compares it with the size's width
        // over height. Camera sizes are landscape, so a 1080x1920 portrait surface gives 1.777…,
        // which matches a 1920x1080 size.
        float needRatio = expectHeight / (float) expectWidth;
        Camera.Size bestSize;
        Camera.Size chooseSize = chooseSizeByRatio(sizes, needRatio);
        // When neither an exact nor a 4:3 size exists, the camera's current picture size is kept.
        if (chooseSize == null) {
            bestSize = parameters.getPictureSize();
        } else {
            bestSize = chooseSize;
        }
        parameters.setPictureSize(bestSize.width, bestSize.height);

        // For a 1600x1200 picture realRatio is 0.75, so with expectHeight 1920 the view is given a
        // width of 1440 and a height of 1920.
        float realRatio = bestSize.height / (float) bestSize.width;
        int layoutHeight = (int) (expectHeight * realRatio);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutHeight, expectHeight);
        this.setLayoutParams(layoutParams);

        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size bestPreviewSize;
        Camera.Size chooseBestPreviewSize = chooseSizeByRatio(previewSizes, needRatio);
        // The preview size changes only on a ratio match; otherwise the camera's current preview
        // size stays.
        if (chooseBestPreviewSize != null) {
            bestPreviewSize = chooseBestPreviewSize;
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
        }

        parameters.setJpegQuality(100);
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        this.camera.cancelAutoFocus();
        // Rotates the preview 90 degrees so the landscape sensor image appears upright on a
        // portrait screen; the captured JPEG is not rotated by this, which is why rotateBitmap
        // exists.
        this.camera.setDisplayOrientation(90);
        // All the changes above reach the camera only here, as one call after every setting has
        // been made.
        this.camera.setParameters(parameters);
    }

    /**
     * Returns the largest size whose width-to-height ratio equals ratio exactly, or else the
     * largest 4:3 size, or else null. An ascending list is reversed in place, which also reorders
     * the list passed in, so the first match found is the biggest.
     */
    private Camera.Size chooseSizeByRatio(List<Camera.Size> sizes, float ratio) {
        //从大到小
        boolean sorted = sizes.get(0).width > sizes.get(sizes.size() - 1).width;
        if (!sorted) {
            Collections.reverse(sizes);
        }
        Camera.Size chooseSize = null;
        for (Camera.Size size : sizes) {
            float criteria = ((float) size.width / size.height - ratio);
            if (criteria == 0) {
                chooseSize = size;
                break;
            }
        }
        if (chooseSize == null) {
            for (Camera.Size size : sizes) {
                float criteria = (float) size.width / size.height;
                // Exact float equality works for sizes such as 1600x1200 or 640x480, where the
                // division yields the same float as 4f/3f.
                if (criteria == 4f / 3f) {
                    chooseSize = size;
                    break;
                }
            }
        }
        return chooseSize;
    }

    /**
     * Set by each takePictureWithListener call and read later in jpegCallback; null means no
     * callbacks are made.
     */
    private PhotoResultListener photoListener;

    public void takePicture() {
        takePictureWithListener(null);
    }

    public void takePictureWithListener(PhotoResultListener photoListener) {
        this.photoListener = photoListener;
        // The shutter and raw callbacks are null, so only the JPEG data is delivered.
        camera.takePicture(null, null, jpegCallback);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };
    private Camera.PictureCallback noOpPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };
    /**
     * Runs when the JPEG is ready. If external storage is not mounted it shows a toast and the
     * listener is not called; any exception in the pipeline calls onFailure instead of onSuccess.
     */
    private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    String dirPath = Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DCIM).getAbsolutePath()
                            + "/";
                    // The millisecond timestamp keeps successive shots from overwriting each
                    // other.
                    String picPath = dirPath + "ymyd" + System.currentTimeMillis()
                            + ".jpg";
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    bitmap = rotateBitmap(bitmap);
                    bitmap = scaleBitmap(bitmap);
                    // The uncompressed file stays in DCIM beside the compressed copy; only the
                    // copy's path is reported.
                    File picFile = saveBitmap(bitmap, picPath);
                    Compressor compressor = new Compressor(context);
                    File compressedFile = compressor
                            .setQuality(90)
                            .setDestinationDirectoryPath(dirPath)
                            .compressToFile(picFile, "compressed_" + picFile.getName());
                    picturePath = compressedFile.getAbsolutePath();

                    // Both files are stored upright after rotateBitmap, so their EXIF orientation
                    // is reset to normal so that viewers do not rotate them again.
                    setPictureDegreeZero(picPath);
                    setPictureDegreeZero(picturePath);
                    if (photoListener != null) {
                        photoListener.onSuccess(picturePath);
                    }
                } else {
                    Toast.makeText(context, "没有检测到内存卡", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (photoListener != null) {
                    photoListener.onFailure();
                }
                e.printStackTrace();
            } finally {
                // The preview stops after takePicture, so it is restarted whether or not saving
                // succeeded, unless the surface was destroyed meanwhile.
                if (CameraSurfaceView.this.camera != null) {
                    CameraSurfaceView.this.camera.stopPreview();
                    CameraSurfaceView.this.camera.startPreview();
                }
            }
        }
    };
    /**
     * Path of the most recent compressed photo, written by jpegCallback.
     */
    private String picturePath;

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    /**
     * Checks only for the plain auto mode, not the continuous-picture mode that configureCamera
     * uses.
     */
    public static boolean supportsAutoFocus(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        return modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /**
     * Changes only the EXIF tag, not the pixels, so viewers that honour the tag show the image
     * turned 90 degrees.
     */
    public void setPictureDegree90(String picPath) {
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(picPath);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION,
                    String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface PhotoResultListener {
        void onSuccess(String picFilePath);

        void onFailure();
    }

    /**
     * Writes the bitmap as JPEG at quality 100. The File is returned even when writing failed,
     * since errors are only printed.
     */
    private File saveBitmap(Bitmap bitmap, String picPath) {
        File file = new File(picPath);
        BufferedOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 进行质量压缩，bitmap占用的内存大小不变，质量越小，图片内容越模糊
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 90;
        // 循环判断如果压缩后图片是否大于125kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 125 && quality >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        // 把ByteArrayInputStream数据生成图片
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    public static Bitmap decodeScaledBitmap(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds the call fills only outWidth and outHeight and allocates no
        // pixels.
        BitmapFactory.decodeFile(pathName, options);
        // 计算压缩比例
        options.inJustDecodeBounds = false;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int sampleSize = 1;
        // A 4000x3000 landscape file gives (int)(4000/1200) = 3, and a 3000x4000 portrait one
        // gives (int)(4000/1920) = 2; square images keep 1. The decoder may round the value down
        // to a power of two.
        if (outWidth > outHeight && outWidth > 1200f)
            sampleSize = (int) (options.outWidth / 1200f);
        else if (outWidth < outHeight && outHeight > 1920f)
            sampleSize = (int) (options.outHeight / 1920f);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(pathName, options);
    }

    // 将字节数据写入 dirPath + fileName
    public static File saveBytesToFile(byte[] data, String dirPath, String fileName) {
        BufferedOutputStream bufferedStream = null;
        FileOutputStream fileStream = null;
        File file = null;
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dirPath + fileName);
            fileStream = new FileOutputStream(file);
            bufferedStream = new BufferedOutputStream(fileStream);
            bufferedStream.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedStream != null) {
                try {
                    bufferedStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Always sets the height to 1200 and keeps the aspect ratio, so small images are enlarged too:
     * 3000x4000 becomes 900x1200.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        float ratio = bitmap.getWidth() / (float) bitmap.getHeight();
        float nWidth = ratio * maxPictureSize;
        return Bitmap.createScaledBitmap(bitmap, (int) nWidth, maxPictureSize, false);
    }

    private void setPictureDegreeZero(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION,
                    String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only landscape bitmaps are turned 90 degrees clockwise; portrait ones are copied with an
     * identity matrix.
     */
    private Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix localMatrix = new Matrix();
        if (bitmap.getHeight() < bitmap.getWidth()) {
            localMatrix.setRotate(90f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), localMatrix, true);
    }
}
