/*
 * Carries one VideoUnLockInfoEntity in the public data field of a ResultUtils response.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.ResultUtils;

public class VideoUnLockInfoEntityParent extends ResultUtils {

	public VideoUnLockInfoEntity data;
}
