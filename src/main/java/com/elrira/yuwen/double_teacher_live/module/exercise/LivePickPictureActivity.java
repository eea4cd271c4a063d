/*
 * Lets the user pick up to nine images for an exercise answer, counting images already chosen
 * elsewhere, or take a new photo with the camera. A cursor loader reads JPEG and PNG images from
 * the media store, newest first, into `list`. The first grid cell is a camera tile, so each image
 * path in `url_list` sits one index lower than its grid cell. Tapping an item's child view toggles
 * its selection; `checkList` and each bean's `order` field keep the selection sequence. The OK
 * button returns the selection with result code 2002, and a finished camera capture is inserted
 * right after the camera tile.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.library.util.CollectionUtils;
import com.elrira.library.util.StatusBarUtils;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.base.LiveBaseActivity;
import com.elrira.yuwen.double_teacher_live.binding.PicPictureBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseSubmitEntity;
import com.elrira.yuwen.double_teacher_live.module.exercise.adapter.LivePickPhotoAdapter;
import com.elrira.yuwen.double_teacher_live.provider.LiveFileProvider;
import com.elrira.yuwen.double_teacher_live.util.ImagePreviewHelper;
import com.elrira.yuwen.double_teacher_live.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

@Route(path = "/live/pickpicture")
public class LivePickPictureActivity extends LiveBaseActivity<PicPictureBinding, ResultStubPresenter> implements ExerciseResultContract.ResultView {
    /**
     * Loader ids: only `LOADER_ALL` is started here, by `bindData`; `LOADER_CATEGORY` filters by a
     * path fragment passed in the loader args.
     */
    private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;
    LivePickPhotoAdapter mAdapter;
    /**
     * Grid data: index 0 is an empty bean used as the camera tile, and the images follow from
     * index 1.
     */
    ArrayList<ExerciseSubmitEntity.AnswerSubjectBean> list;
    /**
     * Image paths only, with no camera tile, so grid position p maps to `url_list` index p - 1.
     */
    ArrayList<String> url_list;
    /**
     * How many more images may be picked: 9 minus the extra "choosed_count", e.g. 9 - 3 = 6.
     */
    int max_count;
    /**
     * Selected beans in the order they were picked; a bean's `order` is its 1-based place here,
     * and 0 means not selected.
     */
    ArrayList<ExerciseSubmitEntity.AnswerSubjectBean> checkList;
    boolean hasFolderGened = false;
    /**
     * Set on the first non-empty cursor, so later cursor deliveries do not append the same images
     * again.
     */
    boolean hasLoad;
    /**
     * Target file of the pending camera capture; it is saved and restored across recreation
     * because `onActivityResult` reads its path.
     */
    File cameraFile;
    public static final int INTENT_CAMERA =10;



    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        private final String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ALL) {
                // Selects rows with size > 0 whose MIME type is image/jpeg or image/png, sorted by
                // date added, newest first.
                CursorLoader cursorLoader = new CursorLoader(
                        LivePickPictureActivity.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        projection[4] + ">0 AND (" + projection[3] + "=? OR " + projection[3] + "=?) "
                        , new String[]{"image/jpeg", "image/png"},
                        projection[2] + " DESC");
                return cursorLoader;

            } else if (id == LOADER_CATEGORY) {
                // Matches images whose file path contains args' "path" anywhere (LIKE %path%), so
                // `args` must be non-null for this id.
                CursorLoader cursorLoader = new CursorLoader(
                        LivePickPictureActivity.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        projection[4] + ">0 AND "
                                + projection[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"},
                        projection[2] + " DESC");
                return cursorLoader;
            }

            return null;
        }

        private boolean isFileExists(String path) {
            if (!TextUtils.isEmpty(path)) {
                return new File(path).exists();
            }
            return false;
        }

        // Walks the cursor once, skips rows whose file no longer exists on disk or whose display
        // name is empty, and appends each remaining path to both `url_list` and `list`. `continue`
        // in a do-while still runs the `moveToNext()` condition, so skipped rows do not stop the
        // walk.
        public void loadImages(final Loader<Cursor> loader , Cursor data) {
            if (data != null && data.getCount() > 0) {
                if(hasLoad)  {
                    return;
                }
                hasLoad = true;
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(projection[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(projection[1]));
                    data.getLong(data.getColumnIndexOrThrow(projection[2]));
                    if (!isFileExists(path) || TextUtils.isEmpty(name)) {
                        continue;
                    }
                    ExerciseSubmitEntity.AnswerSubjectBean entity = new ExerciseSubmitEntity.AnswerSubjectBean();
                    entity.order = 0;
                    entity.contentUrl = path;
                    url_list.add(path);
                    list.add(entity);
                } while (data.moveToNext());
                mAdapter.setNewData(list);
            }
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            loadImages(loader , data);
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtils.setFullScreen(true,this);
        // The lists and the adapter must exist before `refreshCountState` and the loader callbacks
        // run, because both use them.
        checkList = new ArrayList<>();
        list = new ArrayList<>();
        url_list = new ArrayList<>();
        list.add(new ExerciseSubmitEntity.AnswerSubjectBean());
        Bundle bundle = getBundle();
        // A missing "choosed_count" defaults to 0, which allows all nine.
        max_count = 9 - bundle.getInt("choosed_count",0);
        mViewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        mAdapter = new LivePickPhotoAdapter();
        mAdapter.setNewData(list);
        refreshCountState();
        mViewBinding.recyclerView.setAdapter(mAdapter);
        mViewBinding.okButton.setOnClickListener(this);
        bindData();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the camera tile; any other position previews the images starting
                // at that image.
                if (position == 0) {
                    gotoPhoto();
                    return;
                }
                // The bounds check covers a tap made before the image for that cell is in
                // `url_list`.
                if(position > 0 && !CollectionUtils.isEmpty(url_list) && url_list.size() > position - 1) {
                    ImagePreviewHelper.showImagePreview(LivePickPictureActivity.this, url_list,position - 1);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ExerciseSubmitEntity.AnswerSubjectBean entity = mAdapter.getItem(position);
                // An unselected bean can only be added while `refreshCountState` reports room
                // left; its order becomes the new `checkList` size.
                if (entity.order == 0) {
                    if (mAdapter.isCanAddCheck()) {
                        checkList.add(entity);
                        entity.order = checkList.size();
                        refreshCountState();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast("最多只能选9张图片");
                    }
                } else {
                    // Deselecting closes the gap: with orders 1, 2 and 3, removing 2 turns 3 into
                    // 2, so the orders stay 1..n.
                    int option = entity.order;
                    for (ExerciseSubmitEntity.AnswerSubjectBean answerSubjectBean : checkList) {
                        if (answerSubjectBean.order > option) answerSubjectBean.order--;
                    }
                    entity.order = 0;
                    checkList.remove(entity);
                    refreshCountState();
                    mAdapter.notifyDataSetChanged();
                }
                updateOKButton();
            }
        });
        refreshCountState();
        updateOKButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture target if the activity is destroyed while the camera app is in front.
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String cameraPath = savedInstanceState.getString("camera_file");
        if (cameraPath != null) {
            cameraFile = new File(cameraPath);
        }
    }

    /**
     * Collects `contentUrl` from every entry of `list`, including the camera tile at index 0.
     */
    private List<String> getAllUrls() {
        ArrayList<String> list = new ArrayList<>();
        if( CollectionUtils.isEmpty(this.list)) {
            return list;
        }
        int size = this.list.size();
        for (int i = 0; i < size; i++) {
            list.add(this.list.get(i).contentUrl);
        }
        return list;
    }


    private void updateOKButton() {
        int count = checkList.size();
        mViewBinding.okButton.setText("完成(" + count + ")");
    }


    /**
     * Called after every selection change: it sets whether the adapter may accept more picks, with
     * room while `max_count - count > 0`, and enables the preview text only when something is
     * selected.
     */
    private void refreshCountState() {
        int count = checkList.size();
        mAdapter.setCanAddCheck(max_count - count > 0);
        if (count > 0) {
            mViewBinding.previewText.setEnabled(true);
            mViewBinding.previewText.setTextColor(getResources().getColor(R.color.c333333));
        } else {
            mViewBinding.previewText.setEnabled(false);
            mViewBinding.previewText.setTextColor(getResources().getColor(R.color.c9b9b9b));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == mViewBinding.backButton) {
            finish();
        } else if (v == mViewBinding.okButton) {
            // Returns the selected beans under "list", together with every extra this screen was
            // started with.
            Intent intent = new Intent();
            intent.putExtra("list", checkList);
            intent.putExtras(getBundle());
            setResult(2002, intent);
            finish();
        } else if (v == mViewBinding.previewText) {
            // The tracking call runs before the early return, so this path is recorded like the
            // others.
            if(CollectionUtils.isEmpty(checkList)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            int size = checkList.size();
            for (int i = 0; i< size; i++) {
                list.add(checkList.get(i).contentUrl);
            }
            ImagePreviewHelper.showImagePreview(LivePickPictureActivity.this,list,0);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void gotoPhoto() {

        if(checkCameraPermission()) {
            try {
                String path  = (StoragePaths.findWritableVolume() + "/DCIM");
                cameraFile =  new File(path);
                cameraFile = new File(cameraFile,System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){   //如果在Android7.0以上,使用FileProvider获取Uri
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, LiveFileProvider.getUriForFile(this, getApplicationInfo().packageName+".live.FileProvider",cameraFile));

                }else{    //否则使用Uri.fromFile(file)方法获取Uri
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                }
                startActivityForResult(intent, INTENT_CAMERA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            String[] perms = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 0, perms)
                    .setRationale("为了您更好的使用体验，请允许必要的权限")
                    .setPositiveButtonText("确定")
                    .setNegativeButtonText("取消")
                    .build());
        }

    }

    /**
     * True only when both permissions are held; `gotoPhoto` and the permission callback use the
     * same pair.
     */
    boolean checkCameraPermission() {
        String[] perms = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // gotoPhoto is called again only when both CAMERA and storage are now granted.
        if(grantResults.length > 0 && checkCameraPermission()) {
            gotoPhoto();
        }
    }

    @Override
    public int defaultThemeId() {
        return R.drawable.rc_white_bg_shape;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected ResultStubPresenter createPresenter() {
        return new ResultStubPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_activity_pic_picture;
    }

    @Override
    public void bindData() {
       // `restartLoader` discards any earlier loader with this id and queries again.
       getSupportLoaderManager().restartLoader(LOADER_ALL, null, mLoaderCallback);
    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture does nothing, so `cameraFile` is only read after a successful
        // capture.
        if(resultCode == RESULT_OK) {
            if(requestCode == INTENT_CAMERA) {
                String path =  cameraFile.getPath();
                ExerciseSubmitEntity.AnswerSubjectBean entity = new ExerciseSubmitEntity.AnswerSubjectBean();
                entity.order = 0;
                entity.contentUrl = path;
                // Inserted at grid position 1, just after the camera tile, and at `url_list` index
                // 0, so the p - 1 mapping still holds.
                mAdapter.addData(1,entity);
                url_list.add(0,path);
                // Asks the media scanner to index the new photo so the media store includes it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(path));
                intent.setData(uri);
                sendBroadcast(intent);

            }
        }
    }
}
