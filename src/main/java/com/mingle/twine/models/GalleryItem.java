/*
 * Holds a media item's id, duration, modified time, URI and kind.
 */
package com.mingle.twine.models;

public class GalleryItem {
    private long id;
    private long duration;
    private long dateModified;

    private String uri;

    private boolean isVideo;
}
