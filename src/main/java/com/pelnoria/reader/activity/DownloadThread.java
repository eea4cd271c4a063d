/*
 * Downloads one numbered part of a remote resource into a shared local file. run asks the server
 * for that part's byte range through an HTTP Range header, reads at most the part's length and
 * writes it at the matching offset, so several instances with different part indexes can fill one
 * file side by side. Progress and completion are kept in volatile fields so another thread can
 * poll them while the download runs.
 */
package com.pelnoria.reader.activity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class DownloadThread extends Thread {

    private URL url;
    private File file;
    private int blockSize;
    private int partIndex;

    /**
     * Set to true only after the read loop ends without an IOException; a failed part leaves it
     * false.
     */
    private volatile boolean finished = false;

    private volatile int downloadedBytes = 0;

    public DownloadThread(URL url, File file, int blockSize, int partIndex) {
        this.url = url;
        this.file = file;
        this.partIndex = partIndex;
        this.blockSize = blockSize;
    }

    @Override
    public void run() {
        BufferedInputStream bis = null;
        RandomAccessFile fos = null;
        byte[] buf = new byte[1024];
        URLConnection con = null;
        try {
            con = url.openConnection();
            con.setAllowUserInteraction(true);
            // Part indexes start at 1: with blockSize 4, part 1 covers bytes 0-3 and part 3 covers
            // bytes 8-11.
            long startPos = (long) blockSize * (this.partIndex - 1);
            long endPos = (long) blockSize * this.partIndex - 1;
            con.setRequestProperty("Range", "bytes=" + startPos + "-"
                    + endPos);
            //bytes=0-9
            System.out.println(Thread.currentThread().getName()
                    + "  bytes=" + startPos + "-" + endPos);
            bis = new BufferedInputStream(con.getInputStream());
            if (con.getContentLength() > endPos - startPos + 1) {
                // The whole body was returned, so move to this part's start.
                long toSkip = startPos;
                while (toSkip > 0) {
                    long skipped = bis.skip(toSkip);
                    if (skipped <= 0) {
                        break;
                    }
                    toSkip -= skipped;
                }
            }
            // Each part opens its own handle and seeks to its own start, so writes from parallel
            // parts land in separate regions of the file.
            fos = new RandomAccessFile(file, "rwd");
            fos.seek(startPos);
            long remaining = endPos - startPos + 1;
            int len = -1;
            // Capping each read at remaining stops the copy at the part's end even when the stream
            // goes on past it, as it does when the whole body was sent.
            while (remaining > 0
                    && (len = bis.read(buf, 0, (int) Math.min(1024, remaining))) != -1) {
                fos.write(buf, 0, len);
                downloadedBytes += len;
                remaining -= len;
            }
            this.finished = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public int getDownloadedBytes() {
        return downloadedBytes;
    }
}
