/*
 * Background service that refreshes the cached splash ads and their images. Each start with a
 * non-null intent creates the DAO and requests splash ads as identity 1. On success it replaces
 * the cached ad list and downloads each ad's image into the ads cache directory. Downloads run
 * asynchronously: a shared counter tracks those still in flight, and the service stops itself when
 * the last one ends, or at once when the request fails or returns nothing to download.
 */
package com.mirobex.manager;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.elrira.code.entity.AdsSplashBean;
import app.elrira.code.manager.ActivityStackManager;

import com.mirobex.AdsView.AdsHelper;
import com.mirobex.Entity.AdsSplashResult;
import com.mirobex.db.AdsSplashDao;
import com.mirobex.net.AdsRequestBuilder;
import com.mirobex.net.DefaultAdsCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;

public class ImageDownLoadService extends Service {
    private long lastUpdateTime;
    private AdsSplashDao adsCache;
    private static final String TAG = "ImageDownLoadService";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent==null){
            // A null intent starts no work, and START_NOT_STICKY means the system does not
            // recreate the service if it is killed.
            return START_NOT_STICKY;
        }
        // The DAO is created on each start rather than in onCreate, so every start works with a
        // new instance.
        adsCache = new AdsSplashDao();
        requestSplashAds();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void requestSplashAds(){
        // getInstance(1) keeps any identity already set if AdsLoader exists; the passport_token
        // cookie is passed as span, which becomes the request's init value.
        AdsLoader.getInstance(1).loadSplashAd(this, ActivityStackManager.getCookie("passport_token"), new DefaultAdsCallback<AdsSplashResult>() {
            @Override
            public void onException(String e, Exception ex) {
                // Errors and exceptions both end the service, because there is nothing to
                // download.
                super.onException(e, ex);
                stopSelf();
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                super.onError(errorMsg, errorCode);
                stopSelf();
            }

            @Override
            public void onSuccess(AdsSplashResult data) {
                super.onSuccess(data);
                // Without data there is nothing to cache or download.
                if (data.getData() == null) {
                    stopSelf();
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("adsSplashEntity", data.getData());

                // The old list is cleared before the new one is written, so ads missing from the
                // response drop out of the cache; local file paths are filled in later by
                // downloadAdImages.
                adsCache.clear();
                adsCache.replaceAll(data.getData().getAdList());

                downloadAdImages(ActivityStackManager.getCookie("passport_token"), data);
            }

            @Override
            public void onCookies(String[] cookies) {
                ActivityStackManager.setCookies(cookies);
            }
        });
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. The separator is
     * appended so that a directory /a/ads does not accept /a/ads2/x. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadAdImages(String token, AdsSplashResult entity) {
        if(entity.getData()==null){
            stopSelf();
            return;
        }
        // A null or empty ad list means nothing to download, so the service stops.
        if(entity.getData().getAdList()==null||entity.getData().getAdList().size()==0){
            stopSelf();
            return;
        }

        final List<AdsSplashBean> list = entity.getData().getAdList();
        // Starts at 1 as a guard held by this loop, so downloads that finish early cannot reach
        // zero and stop the service before every download has started; the decrement after the
        // loop releases the guard.
        final AtomicInteger pending = new AtomicInteger(1);
        final String cacheDir = AdsHelper.getAdsCacheDir();
        File cacheDirFp = new File(cacheDir);
        if(!cacheDirFp.exists()){
            cacheDirFp.mkdirs();
        }
        for(int i=0; i<list.size(); i++){
            final AdsSplashBean bean = list.get(i);

            if(bean != null){
                    // The file name joins the ad id with the last URL segment: id 7 and a URL
                    // ending in /img/a.png give cacheDir/7a.png, and cacheDir/7a.pngok.jpg once
                    // the download is complete.
                    String[] fileNames = list.get(i).getImgStandard().split("/");
                    final String imagePath = cacheDir + File.separator +list.get(i).getId() + fileNames[fileNames.length - 1];
                    final File imageFile = new File(imagePath);
                    // Skips any ad whose id would place the file outside the cache directory, such
                    // as an id containing path separators or .. segments.
                    if (!isInsideDir(cacheDirFp, imageFile)) {
                        continue;
                    }
                    // 以 ok.jpg 后缀标记已下载完成的图片
                    final File imageFileOk = new File(imagePath + "ok.jpg");
                    // An existing marker file means the image already finished, so only its path
                    // is recorded and no request is made.
                    if (imageFileOk.exists()) {
                        adsCache.updateLocalFilePath(bean.getId(), imageFileOk.getAbsolutePath());
                    } else {
                        // A file without the marker is an incomplete earlier download; it is
                        // deleted and its cached path cleared before the download runs again.
                        if (imageFile.exists()) {
                            imageFile.delete();
                            adsCache.updateLocalFilePath(bean.getId(), null);
                        }

                        try {
                            // A failure here is only printed and the download still goes ahead,
                            // because FileOutputStream creates the file itself when it writes.
                            imageFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The service stops once every started download has finished, whether
                        // it succeeded or failed.
                        pending.incrementAndGet();
                        // Callbacks may arrive in any order, even after the loop ends, so each
                        // path through them decrements pending exactly once.
                        AdsRequestBuilder.create()
                                .init(token)
                                .requestWithListener(list.get(i).getImgStandard(), new ImageDownloadCallback() {

                                    @Override
                                    public void onFailure() {
                                        if (imageFile.exists()) {
                                            imageFile.delete();
                                            adsCache.updateLocalFilePath(bean.getId(), null);
                                        }
                                        if (pending.decrementAndGet() == 0) {
                                            stopSelf();
                                        }
                                    }

                                    @Override
                                    public void onResponse(Response response) {
                                        // Copies the body into the file in 1024-byte chunks, then
                                        // renames it to the ok.jpg marker name and records that
                                        // path; any exception deletes the partial file and clears
                                        // the cached path.
                                        InputStream is = response.body().byteStream();
                                        byte[] buf = new byte[1024];
                                        int len = 0;
                                        FileOutputStream fos = null;
                                        try {
                                            fos = new FileOutputStream(imageFile);
                                            while ((len = is.read(buf)) != -1) {
                                                fos.write(buf, 0, len);
                                            }
                                            imageFile.renameTo(new File(imagePath + "ok.jpg"));
                                            adsCache.updateLocalFilePath(bean.getId(), imageFileOk.getAbsolutePath());
                                        } catch (Exception e) {
                                            if (imageFile.exists()) {
                                                imageFile.delete();
                                            }
                                            adsCache.updateLocalFilePath(bean.getId(), null);
                                            e.printStackTrace();
                                        } finally {
                                            try {
                                                if (fos != null)
                                                    fos.close();
                                                if (is != null)
                                                    is.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            } finally {
                                                // The nested finally lowers the count even when
                                                // closing a stream throws.
                                                if (pending.decrementAndGet() == 0) {
                                                    stopSelf();
                                                }
                                            }
                                        }
                                    }
                                });
                    }
            }
        }
        // Releases the loop's guard; if no download started, or all have already finished, the
        // service stops here.
        if (pending.decrementAndGet() == 0) {
            stopSelf();
        }
    }
}
