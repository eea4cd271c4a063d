/*
 * Lazily creates one shared instance and answers brand checks from Build.MANUFACTURER. isXiaomi
 * reads the manufacturer twice through getManufacturer, which also stores the value in the
 * instance field. isSupported and isNewBuryPoint return true for every device.
 */
package com.elrira.framework.utils;

import android.os.Build;
import android.text.TextUtils;

public class DeviceChecker
{
    private static DeviceChecker instance;

    private final String DEFAULT_TYPE = "unknowtype";

    private final String HUAWEI_NAME = "huawei";

    private final String XIAOMI_NAME = "xiaomi";

    private String manufacturer = DEFAULT_TYPE;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the first test from each building an instance.
     */
    public static DeviceChecker getInstance()
    {
        if (null == instance)
        {
            synchronized (DeviceChecker.class)
            {
                if (null == instance)
                {
                    instance = new DeviceChecker();
                }
            }
        }

        return instance;
    }

    /**
     * Overwrites the field on every call. Any manufacturer containing "huawei" in any case, e.g.
     * "HUAWEI", becomes "huawei"; others are returned as reported.
     */
    private String getManufacturer()
    {
        manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("huawei"))
        {
            manufacturer = HUAWEI_NAME;
        }
        return manufacturer;
    }

    /**
     * 判断是否是小米手机
     */
    public boolean isXiaomi()
    {
        // A manufacturer such as "Xiaomi" matches because the comparison is lower-cased.
        return !TextUtils.isEmpty(getManufacturer())
                && getManufacturer().toLowerCase().contains(XIAOMI_NAME);
    }

    public boolean isSupported()
    {
        return true;
    }

    /** isSupported under the name that the statistics use. */
    public boolean isNewBuryPoint()
    {
        return isSupported();
    }
}
