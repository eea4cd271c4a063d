/* Stand-in for the image-preview library's screen (com.previewlibrary), which no registry serves: shows the layout its subclass names. */
package com.previewlibrary;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class GPreviewActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout() != 0) setContentView(setContentLayout());
    }

    public int setContentLayout() {
        return 0;
    }
}
