/*
 * A LitePal model: each instance is one row of a local table, with its fields as columns, and
 * DataSupport supplies the save and query methods.
 */
package com.obdevo.app.database;

import org.litepal.crud.DataSupport;

/** One downloaded (or downloading) video section. */
public class VideoDb extends DataSupport {

    private String videourl;
    private String sectionname;
    /** 3 = downloaded */
    private int downloadstatus;

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getSectionname() {
        return sectionname;
    }

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    public int getDownloadstatus() {
        return downloadstatus;
    }

    public void setDownloadstatus(int downloadstatus) {
        this.downloadstatus = downloadstatus;
    }
}
