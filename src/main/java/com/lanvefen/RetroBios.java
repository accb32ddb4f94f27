/*
 * Plain data holder with read-only accessors for a platform name, file name, SHA-256 string,
 * download URL and size; the constructor starts each string as empty rather than null, and size
 * starts at 0.
 */
package com.lanvefen;

public final class RetroBios {

    private int size;

    private String platform;
    private String filename;
    private String sha256;
    private String downloadUrl;

    private boolean active;

    public RetroBios() {
        this.platform = "";
        this.filename = "";
        this.sha256 = "";
        this.downloadUrl = "";
    }

    public String getPlatform() {
        return platform;
    }

    public String getFilename() {
        return filename;
    }

    public String getSha256() {
        return sha256;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getSize() {
        return size;
    }

}
