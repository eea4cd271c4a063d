/*
 * Wraps ARouter navigation: each call builds the route path, attaches the Bundle as extras and
 * starts the target, the second overload so the Activity receives a result for requestCode.
 */
package com.elrira.framework.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterUtils {

    public static void navigate(Context context, String routePath,Bundle bundle) {
        ARouter.getInstance().build(routePath).with(bundle).navigation(context);
    }

    public static void navigate(Activity context, String routePath, Bundle bundle, int requestCode) {
        ARouter.getInstance().build(routePath).with(bundle).navigation(context,requestCode);
    }
}
