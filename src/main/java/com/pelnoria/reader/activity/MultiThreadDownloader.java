/*
 * Downloads a URL into a file with several DownloadThread parts at once. run first reads the
 * resource length, splits it into equal blocks rounded up, starts one part thread per block, then
 * polls every part until all report finished and posts an event carrying the file path.
 */
package com.pelnoria.reader.activity;

import android.os.Bundle;

import com.event.EventBus;
import com.event.EventMessage;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class MultiThreadDownloader extends Thread {
    // 下载路径
    private String url;
    // 线程数
    private int threadCount;
    // 每条线程下载的大小
    private int blockSize;
    // 下载路径
    private String filePath;

    public MultiThreadDownloader(String url, int threadCount, String filePath) {
        this.url = url;
        this.threadCount = threadCount;
        this.filePath = filePath;
    }


    @Override
    public void run() {
        DownloadThread[] threads = new DownloadThread[threadCount];
        URL urlObj = null;
        try {
            urlObj = new URL(url);
            int length = urlObj.openConnection().getContentLength();
            // A missing or unknown length (getContentLength gives -1) ends the run with no threads
            // started and no event posted.
            if (length <= 0) {
                return;
            }
            // Rounding up makes the blocks cover the whole length: 10 bytes over 3 threads gives
            // blockSize 4, so the last part asks for bytes 8-11 and its read ends at the end of
            // the stream after bytes 8-9.
            if (length % threadCount == 0)
                blockSize = (length / threadCount);
            else
                blockSize = ((length / threadCount) + 1);
            File file = new File(filePath);
            for (int i = 0; i < threads.length; i++) {
                // 以多个线程来下载该资源
                threads[i] = new DownloadThread(urlObj, file, blockSize, (i + 1));
                threads[i].setName("Thread:" + i);
                threads[i].start();
            }
            boolean isFinished = false;
            while (!isFinished) {
                isFinished = true;
                for (int i = 0; i < threads.length; i++) {
                    threads[i].getDownloadedBytes();
                    if (!threads[i].isFinished()) {
                        isFinished = false;
                    }
                }
            }
            if (isFinished) {
                Bundle bundle = new Bundle();
                bundle.putString("path", filePath);
                EventBus.getDefault().post(new EventMessage(200058, "", bundle));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
