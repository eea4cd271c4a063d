/* Stand-in for the SensorsData SDK's marker of fragments tracked as screens (not served by a registry). */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SensorsDataTrackFragmentAppViewScreen {
}
