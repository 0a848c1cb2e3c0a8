/*
 * Fields of a photo release with no accessors; time uses the same timestamp pattern as drafts.
 */
package com.jalrodex.xiaopa.business.release.photos;

import java.util.List;

public class ReleasePhotosData {
    private String type;// 类型
    private List<String> photoPaths;
    private List<String> photoUrls;
    private String coverPath;
    private String time;// 发布时间 yyyy.MM.dd HH:mm:ss.SSS
    private String content;// 简介
    private String categoryId;
    private String address;// 发布地点
}
