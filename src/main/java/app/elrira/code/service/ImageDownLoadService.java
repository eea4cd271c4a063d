/*
 * Keeps a cached image file in step with the image entity returned by the API, starting a check on
 * each start command that carries a non-null intent. The callback compares the returned entity's
 * updatedTime with the entity stored in preferences under "SplashActivity_ImageForApp". It then
 * clears the cache, leaves it alone, or downloads the new picture. The stored entry and the file
 * at the image directory plus IMAGE_FILE_NAME form shared state. The entry is cleared before a
 * download and saved again only after success, so a stored entity means its file was fully
 * written. The service stops itself once a check needs no download, or when the download fails or
 * succeeds.
 */
package app.elrira.code.service;

import a.l;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.elrira.code.api.ApiManager;
import app.elrira.code.entity.ImageForAppEntity;
import app.elrira.code.entity.ImageForAppResult;
import app.elrira.code.utils.ImageCachePaths;

import com.common.utils.DownloadUtils;
import com.common.utils.PreferenceUtils;
import com.common.utils.callback.ResultCallback;

import java.io.File;
import java.io.IOException;

public class ImageDownLoadService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips the check. START_NOT_STICKY means a process killed mid-check is not
        // restarted without a new start request, so an interrupted check is not retried on its
        // own.
        if (intent != null) {
            checkImageUpdate();
        }
        return START_NOT_STICKY;

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning null means binding gives no interface; all work runs through onStartCommand.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void checkImageUpdate() {
        ApiManager.getInstance().getImageForApp().a(new ResultCallback<ImageForAppResult, Object>() {
            @Override
            public Object a_(l<ImageForAppResult> task) throws Exception {
                // Only a non-null response whose code is 1 is acted on; any other result falls
                // through to stopSelf below, leaving the cached file and stored entity as they
                // were.
                if (task != null&&task.e()!=null&&task.e().code == 1) {
                    ImageForAppEntity newest=task.e().getData();
                    ImageForAppEntity old=PreferenceUtils.getObject(getBaseContext(), "SplashActivity_ImageForApp", null,ImageForAppEntity.class);
                    // A null entity means no image is offered, so both the stored entity and the
                    // cached file are removed and nothing stale remains.
                    if (newest == null) {
                        PreferenceUtils.saveObject(getBaseContext(), "SplashActivity_ImageForApp", (Object) null);
                        String path = ImageCachePaths.getImageDir();
                        String fileName = ImageCachePaths.IMAGE_FILE_NAME;
                        File file=new File(path+fileName);
                        if(file.exists()){
                            file.delete();
                        }
                        stopSelf();
                        return null;
                    }
                    // A matching updatedTime means the cached file already belongs to this entity.
                    // Example: stored "t1" and newest "t1" stop here; stored null or "t0" goes on
                    // to download.
                    if (old!=null&&newest.getUpdatedTime().equals(old.getUpdatedTime())) {
                        stopSelf();
                        return null;
                    }
                    downloadImage(newest);
                    // The download callbacks stop the service once the download ends.
                    return null;


                }

                stopSelf();
                return null;
            }
        }, l.a_5);
    }

    /**
     * Clears the stored entity before any file work, so if the download dies midway the next check
     * finds no stored entity and downloads again; the disk and network work runs on a new thread.
     */
    public void downloadImage( ImageForAppEntity imageForAppEntity) {
        String picUrl = imageForAppEntity.getPicUrl();
        final String path = ImageCachePaths.getImageDir();
        final String fileName = ImageCachePaths.IMAGE_FILE_NAME;
        PreferenceUtils.saveObject(getBaseContext(), "SplashActivity_ImageForApp", (Object) null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File fileDir = new File(path);
                if (!fileDir.exists()) {
                    try {
                        fileDir.mkdirs();
                    } catch (Exception e) {
                        stopSelf();
                        return;
                    }
                }
                File imageFile = new File(path + fileName);
                // Any earlier image is deleted so the download writes into a fresh empty file
                // created just below.
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    stopSelf();
                    return;
                }
                DownloadUtils.download(picUrl, imageFile, new DownloadUtils.DownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure() {
                        // Removes the partial file so no half-written image stays behind; the
                        // stored entity was already cleared before the thread started.
                        File file = new File(path + fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        stopSelf();
                    }

                    @Override
                    public void onSuccess() {
                        // Only this path saves the new entity, marking the file complete and
                        // giving the next check an updatedTime to compare.
                        PreferenceUtils.saveObject(getBaseContext(), "SplashActivity_ImageForApp", imageForAppEntity);
                        stopSelf();
                    }

                    @Override
                    public void onProgress(long total, long current) {

                    }
                });

            }
        }).start();

    }
}
