/* Stand-in for UpYun's upload-progress callback (com.upyun.library), which no registry serves; its callers name it c.c with a(bytesWritten, total). */
package com.upyun.library.c;

public interface c {
    void a(long bytesWritten, long contentLength);
}
