/* Stand-in for UpYun's upload-complete callback (com.upyun.library), which no registry serves; its callers name it c.b with a(success, result). */
package com.upyun.library.c;

public interface b {
    void a(boolean isSuccess, String result);
}
