// Stand-in for the Album library's (com.yanzhenjie.album) picked media item: a local copy of the picked image
// and what is known of it.
package com.yanzhenjie.album;

/**
 * A plain holder that is not Parcelable and has no thumbnail, duration or media-type fields,
 * unlike the library's AlbumFile.
 */
public class AlbumFile {
    private String path;
    private String bucketName;
    private String mimeType;
    private long dateTaken;
    private float latitude;
    private float longitude;
    private long size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
