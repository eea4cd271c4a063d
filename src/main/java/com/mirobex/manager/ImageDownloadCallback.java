/*
 * Receives an image download's result: a plain failure signal or the OkHttp response.
 */
package com.mirobex.manager;

import okhttp3.Response;

public interface ImageDownloadCallback {
    void onFailure();
    void onResponse(Response response);

}
