/*
 * Release record: a numeric build number, a display version string, release notes and a download
 * link.
 */
package com.ralvato.tianqiforecast.entity;

public class Version {
    /**
     * An int, unlike the version string, so two releases can be compared with plain arithmetic.
     */
    private int number;
    private String version;
    private String content;
    private String downloadLink;

    public int getNumber() {
        return number;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadLink() {
        return downloadLink;
    }
}
