package com.elrira.video;

/**
 * Constants of the video module. sampleImageUrl is the picture of the home list's top row; that
 * row binds nothing yet, so the value is not shown.
 */
public class VideoConstants {
    public static final String sampleImageUrl = "";
}
