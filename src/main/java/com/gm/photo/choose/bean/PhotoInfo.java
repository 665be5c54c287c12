/*
 * A bean for one media item: its path, a file name derived from that path, a display name and a
 * media type code.
 */
package com.gm.photo.choose.bean;

public class PhotoInfo {
    private String path;

    private String fileName;

    private String name;

    private int mediaType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        // fileName is recomputed every time the path is set and has no setter of its own. A path
        // with no slash becomes the file name as a whole.
        int index = this.path.lastIndexOf("/");
        if (index < 0) {
            fileName = this.path;
        } else {
            fileName = this.path.substring(index);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
