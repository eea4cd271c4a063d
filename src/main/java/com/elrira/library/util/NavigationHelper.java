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
    public static void navigate(Context context , String path , Bundle bundle){
        ARouter.getInstance().build(path).with(bundle).navigation(context);
    }

    public static void navigateForResult(Activity context , String path , Bundle bundle , int requestCode){
        ARouter.getInstance().build(path).with(bundle).navigation(context , requestCode);
    }

    /**
     * Builds fragmentPath only to confirm it resolves to a Fragment. It then opens route path, passing
     * that fragment's class name as "targetPage" inside "targetPageBundle". An empty, unresolved
     * or non-Fragment route opens nothing.
     */
    public static void navigateToFragment(String fragmentPath , String path , Bundle bundle , FragmentActivity context){
        if(!TextUtils.isEmpty(fragmentPath)){
            Object routeTarget = ARouter.getInstance().build(fragmentPath).navigation(context);
            if(routeTarget == null){
                return;
            }
            if(routeTarget instanceof Fragment){
                // A bundle passed in by the caller is modified in place.
                if(bundle == null) bundle = new Bundle();
                Postcard postcard = ARouter.getInstance().build(path);
                bundle.putString("targetPage" , routeTarget.getClass().getName());
                postcard.withBundle("targetPageBundle" , bundle);
                postcard.navigation(context);
            }
        }
    }
}
