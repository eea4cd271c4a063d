package com.elrira.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class NavigationHelper {
    public static void navigate(Context context , String x , Bundle bundle){
        ARouter.getInstance().build(x).with(bundle).navigation(context);
    }

    public static void navigateForResult(Activity context , String x , Bundle bundle , int requestCode){
        ARouter.getInstance().build(x).with(bundle).navigation(context , requestCode);
    }

    /**
     * Builds fragmentX only to confirm it resolves to a Fragment. It then opens route x, passing
     * that fragment's class name as "targetPage" inside "targetPageBundle". An empty, unresolved
     * or non-Fragment route opens nothing.
     */
    public static void navigateToFragment(String fragmentX , String x , Bundle bundle , FragmentActivity context){
        if(!TextUtils.isEmpty(fragmentX)){
            Object f = ARouter.getInstance().build(fragmentX).navigation(context);
            if(f == null){
                return;
            }
            if(f instanceof Fragment){
                // A bundle passed in by the caller is modified in place.
                if(bundle == null) bundle = new Bundle();
                Postcard p = ARouter.getInstance().build(x);
                bundle.putString("targetPage" , f.getClass().getName());
                p.withBundle("targetPageBundle" , bundle);
                p.navigation(context);
            }
        }
    }
}
