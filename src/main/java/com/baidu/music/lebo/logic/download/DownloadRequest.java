/*
 * Mutable holder for everything needed to queue one track download; callers set the public fields
 * directly.
 */
package com.baidu.music.lebo.logic.download;

public class DownloadRequest {

    public String url;

    public DownloadRequestListener listener;

    public int state;

    public String djId, djName;
    public String trackId, trackName;
    public String programId, programName, programImage;
    public long duration;
    public String savePath;
    /**
     * from, fromContext, source and programType start as "", "", 0 and -1 instead of the Java
     * defaults, so toString never prints null for from or fromContext.
     */
    public String from = "";
    public String fromContext = "";
    public int source = 0;
    public int programType = -1;

    public DownloadRequest() {
    }

    @Override
    public String toString() {
        return "dllog DownloadRequest [trackId=" + trackId + ", trackName="
                + trackName + ", programId=" + programId + ", programName="
                + programName + ", programImage=" + programImage + ", djId="
                + djId + ", djName=" + djName + ", url=" + url + ", duration="
                + duration + ", from=" + from + ", source=" + source
                + ", program_type=" + programType + ", fromContext="
                + fromContext + "]";
    }

}
