/*
 * EventBus payload carrying the chosen cover path and every candidate path it came from.
 */
package com.jalrodex.xiaopa.util.videoutils.select_cover;

public class SelectCoverEvent {

    public String coverPath;
    public String[] imgPaths;

    public SelectCoverEvent(String coverPath, String[] imgPaths) {
        this.coverPath = coverPath;
        this.imgPaths = imgPaths;
    }
}
