/*
 * Carries a list of VideoListEntity records in the public data field of a ResultUtils response.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.ResultUtils;

import java.util.List;

public class VideoListEntityParent extends ResultUtils {

    public List<VideoListEntity> data;
}
