/*
 * Bean for a file message. filePath and sourceUrl name the local copy and the served copy
 * separately, and the preview always shows "[文件]" without reading any field.
 */
package io.mmr.android.ouicore.im.model;

/**
 * A file message: name, local path, served url and size in bytes.
 */
public class FileElem {

    private String fileName;
    private String filePath;
    private String sourceUrl;
    /**
     * The size is a long, so files larger than an int can hold still fit.
     */
    private long fileSize;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
