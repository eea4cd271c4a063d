/*
 * Subclasses the support FileProvider with no changes, giving the app a provider class of its own.
 */
package com.elrira.yuwen.double_teacher_live.provider;

import android.support.v4.content.FileProvider;

public class LiveFileProvider extends FileProvider {
}
