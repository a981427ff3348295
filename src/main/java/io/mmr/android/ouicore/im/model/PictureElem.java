/*
 * Bean for a picture message. sourcePath is a local path, while each of the three PictureInfo
 * fields carries its own url, width and height. IMUtil previews every picture as "[图片]" without
 * reading any of these.
 */
package io.mmr.android.ouicore.im.model;

/**
 * A picture message: the local file and the source, big and snapshot pictures.
 */
public class PictureElem {

    /**
     * A local file path, not a url.
     */
    private String sourcePath;
    private PictureInfo sourcePicture;
    private PictureInfo bigPicture;
    private PictureInfo snapshotPicture;

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public PictureInfo getSourcePicture() {
        return sourcePicture;
    }

    public void setSourcePicture(PictureInfo sourcePicture) {
        this.sourcePicture = sourcePicture;
    }

    public PictureInfo getBigPicture() {
        return bigPicture;
    }

    public void setBigPicture(PictureInfo bigPicture) {
        this.bigPicture = bigPicture;
    }

    public PictureInfo getSnapshotPicture() {
        return snapshotPicture;
    }

    public void setSnapshotPicture(PictureInfo snapshotPicture) {
        this.snapshotPicture = snapshotPicture;
    }
}
