/*
 * Static helpers for ARouter navigation with boolean extras, the current process's private dirty
 * memory, free space on the system and external partitions as formatted strings, rendering a view
 * into a bitmap, and compact formatting of counts and byte sizes. The memory helper takes its
 * context from DoubleTeacherInit, and the two formatters depend only on their arguments.
 */
package com.elrira.yuwen.double_teacher_live.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ScrollView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemUtils {

    public static void navigate(String url, Map<String,Boolean> params, FragmentActivity activity) {
        // A null or empty route does nothing, and no navigation takes place.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build(url);
        if(params == null || params.isEmpty()) {
            postcard.navigation(activity);
            return;
        }
        Set<Map.Entry<String,Boolean>> entrys = params.entrySet();
        for(Map.Entry<String,Boolean> entry : entrys) {
            // Each entry becomes a boolean extra, and a null value throws when it is unboxed.
            postcard.withBoolean(entry.getKey(),entry.getValue().booleanValue());
        }
        postcard.navigation(activity);
    }

    /**
     * 获取进程的PrivateDirty内存
     */
    public static int getProcessPrivateDirtyMemory(){
        ActivityManager am=(ActivityManager) DoubleTeacherInit.getInstance().context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes=am.getRunningAppProcesses();
        int privateDirty=0;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            int pid = process.pid;
            if (Process.myPid() == pid) {
                // Memory info is fetched only for the entry whose pid matches this process, in
                // kilobytes. The result stays 0 if no entry matches.
                android.os.Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{pid});
                privateDirty = memoryInfo[0].getTotalPrivateDirty();
            }
        }
        return privateDirty;
    }

    /**
     * 获取系统可用空间
     *
     * @return 格式化后的系统分区可用空间
     */
    public static String getSystemAvailableSpace(Context context) {
        File path = Environment.getRootDirectory();
        StatFs stat = new StatFs(path.getPath());
        String memorySize = "0";
        // Below API 18 nothing is computed, and the raw string "0" is returned instead of a
        // formatted size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            memorySize = Formatter.formatFileSize(context, availableBlocks * blockSize);
        }
        return memorySize;
    }

    public static String getExternalAvailableSpace(Context context) {
        String sdcard = Environment.getExternalStorageState();
        String state = Environment.MEDIA_MOUNTED;
        String memorySize = "0";
        // Returns "0" when external storage is not mounted, and likewise below API 18.
        if (sdcard.equals(state)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long blockSize = stat.getBlockSizeLong();
                long availableBlocks = stat.getAvailableBlocksLong();
                memorySize = Formatter.formatFileSize(context, availableBlocks * blockSize);
            }
        }
        return memorySize;
    }


    public static Bitmap captureView(View v) {
        int height = v.getMeasuredHeight();
        // For a ScrollView the height comes from its first child, so content scrolled out of view
        // is captured too.
        if (v instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) v;
            View childView = scrollView.getChildAt(0);
            height = childView.getMeasuredHeight();
        }
        // RGB_565 has no alpha channel, so a white fill stands in when the view has no background.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The view is laid out again at its current bounds before it is drawn into the bitmap.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }


    /**
     * 格式化次数
     */
    public static String formatCount(long count) {
        float value = count;
        try {
            if (value < 10000) {
                // For example, 9999 gives "9999", while 12345 becomes 1.2345 and formats as
                // "1.2万".
                return "" + ((Float) value).intValue();
            }
            return new DecimalFormat("0.0").format(value / 10000) + "万";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The unit index is the floor of log base 1024 of the size. For example, 1536 gives about
        // 1.06, so index 1, and 1536/1024 = 1.5 yields "1.5 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


}
