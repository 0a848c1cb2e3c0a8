package com.jalrodex.xiaopa.util.videoutils.select_cover;

/** Hands the recorded video and its thumbnails to the cover picker. */
public class SelectCoverConstant {

    public static String[] imgPaths;
    public static String videoPath;
}
