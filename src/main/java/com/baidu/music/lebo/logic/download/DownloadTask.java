/*
 * Describes one track download as an ORMLite row in table download_task. It holds track, program
 * and DJ metadata, the source url, the local path and file name, sizes and a status code. Most
 * fields are columns. The downloaded byte count and the attached TrackDownloader carry no
 * @DatabaseField, so ORMLite leaves them out and they start from their defaults when a row is read
 * back. equals and hashCode choose between name-plus-path and url depending on which fields are
 * filled, so those fields should be set before a task goes into a set or map.
 */
package com.baidu.music.lebo.logic.download;

import com.baidu.music.lebo.logic.settings.AppSettings;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 下载任务
 */
@DatabaseTable(tableName = "download_task")
public class DownloadTask {

    /**
     * 任务id，自动生成
     */
    @DatabaseField(columnName = "a", generatedId = true)
    private int taskId;
    /**
     * track id
     */
    @DatabaseField(columnName = "track_id")
    private String trackId;
    /**
     * track name
     */
    @DatabaseField(columnName = "name")
    private String trackName;
    /**
     * 所属专辑id
     */
    @DatabaseField(columnName = "program_id")
    private String programId;
    /**
     * 所属专辑name
     */
    @DatabaseField(columnName = "program_name")
    private String programName;
    /**
     * 所属专辑封面
     */
    @DatabaseField(columnName = "program_image")
    private String programImage;
    /**
     * dj id
     */
    @DatabaseField(columnName = "dj_id")
    private String djId;
    /**
     * dj name
     */
    @DatabaseField(columnName = "dj_name")
    private String djName;

    /**
     * 下载地址
     */
    @DatabaseField(columnName = "url")
    private String url;

    /**
     * MIME type
     */
    @DatabaseField(columnName = "mime_type")
    private String mimeType;

    /**
     * 保存在本地的绝对路径
     */
    @DatabaseField(columnName = "save_path")
    private String savePath;
    /**
     * 文件名称
     */
    @DatabaseField(columnName = "file_name")
    private String fileName;

    /**
     * 时长
     */
    @DatabaseField(columnName = "duration")
    private long duration;
    /**
     * 下载时间
     */
    @DatabaseField(columnName = "download_time")
    private long downloadTime;
    /**
     * 文件md5码
     */
    @DatabaseField(columnName = "file_md5")
    private String fileMd5;
    /**
     * 文件后缀的名称，例：mp3/lrc等
     */
    @DatabaseField(columnName = "file_ext")
    private String fileExt;

    /**
     * 歌曲来源
     */
    @DatabaseField(columnName = "music_from")
    private String musicFrom = "";

    /**
     * 节目来源
     */
    @DatabaseField(columnName = "source")
    private int source = 0;
    
    /**
     * 下载类型
     */
    @DatabaseField(columnName = "program_type")
    private int programType = -1;

    @DatabaseField(columnName = "redu_field_1")
    private String reduField1 = "";

    @DatabaseField(columnName = "redu_field_2")
    private String reduField2 = "";

    @DatabaseField(columnName = "redu_field_3")
    private String reduField3 = "";

    @DatabaseField(columnName = "redu_field_4")
    private String reduField4 = "";

    @DatabaseField(columnName = "redu_field_5")
    private String reduField5 = "";

    /**
     * 歌曲所属批次信息
     */
    @DatabaseField(columnName = "context")
    private String context = "";

    /**
     * 专辑序号
     */
    @DatabaseField(columnName = "album_no")
    private String albumNo = "";
    
    /**
     * 歌曲列表排序类型
     */
    @DatabaseField(columnName = "album_sort_type")
    private int albumSortType = AppSettings.PLAYLIST_TYPE_1;
    
    /**
     * 已下载文件的长度
     */
    private long downloadedSize = 0L;
    /**
     * 总长度,远端文件长度
     */
    @DatabaseField(columnName = "total_size")
    private long totalSize = 0L;
    /**
     * 下载状态
     */
    @DatabaseField(columnName = "status")
    private volatile int status = 1;

    /**
     * Not a column, so a task loaded from the table has this as null until setExtra is called.
     */
    private TrackDownloader extra;

    /**
     * Two identity rules. When both tasks have trackName and savePath, name, trackId and
     * savePath must all match. When neither has both, only url is compared. Otherwise not equal.
     */
    @Override
    public boolean equals(Object o) {
        // The instanceof test is false for null, so the null check adds nothing but makes the
        // intent plain.
        if (o != null && o instanceof DownloadTask) {
            DownloadTask task2 = (DownloadTask) o;

            // 名字和保存路径都不为空时，需要判断名字/id/保存路径的一致
            if (trackName != null && savePath != null) {
                // Reached only when this task has both fields; the other task's fields are
                // compared with equals, so a null there yields false rather than a match.
                return trackName.equals(task2.trackName) && trackId.equals(task2.trackId) && savePath.equals(task2.savePath);
            }

            // This task lacks name or path, but the other has both; treating them as unequal keeps
            // equals symmetric with the branch above.
            if (task2.trackName != null && task2.savePath != null) {
                return false;
            }

            // 否则根据URL判断一致性
            return url.equals(task2.url);
        }

        // Any other type, or null, is never equal.
        return false;
    }

    /**
     * With both trackName and savePath set, the task hashes from them. Otherwise url must be
     * non-null and the task hashes as url.hashCode() alone.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        if (trackName != null && savePath != null) {
            // Hashes only the fields the first equals rule compares, so equal tasks hash alike;
            // e.g. trackName "a" (97) and savePath "b" (98) give 97 * 31 + 98 = 3105.
            return trackName.hashCode() * 31 + savePath.hashCode();
        }
        return url.hashCode() + hash;
    }

    /**
     * ORMLite fills this from the generated id when the row is created; there is no setter, so a
     * task never stored reports 0.
     */
    public int getTaskId() {
        return taskId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    /**
     * trackName takes part in equals and hashCode, so changing it while the task sits in a HashSet
     * or map key can make it unfindable.
     */
    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getProgramImage() {
        return programImage;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgramImage(String programImage) {
        this.programImage = programImage;
    }

    public String getDjId() {
        return djId;
    }

    public void setDjId(String djId) {
        this.djId = djId;
    }

    public String getDjName() {
        return djName;
    }

    public void setDjName(String djName) {
        this.djName = djName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * url decides identity when trackName or savePath is missing, so the same caution about hashed
     * collections applies.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setAlbumNo(String albumNo) {
        this.albumNo = albumNo;
    }

    public String getAlbumNo() {
        return albumNo;
    }

    public void setAlbumSortType(int albumSortType) {
        this.albumSortType = albumSortType;
    }

    /**
     * Defaults to AppSettings.PLAYLIST_TYPE_1 when never set.
     */
    public int getAlbumSortType() {
        return albumSortType;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * savePath is the other half of the name-plus-path identity rule; setting it can switch which
     * equals rule applies.
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Not persisted; after a reload it reads 0 even when totalSize is stored.
     */
    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status is volatile, so a value written by one thread is seen by other threads calling
     * getStatus, isCompleted or isFailed without locking.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public TrackDownloader getExtra() {
        return extra;
    }

    public void setExtra(TrackDownloader extra) {
        this.extra = extra;
    }

    /**
     * Defaults to an empty string rather than null, as context, albumNo and the other string
     * defaults do.
     */
    public String getMusicFrom() {
        return musicFrom;
    }

    public void setMusicFrom(String from) {
        this.musicFrom = from;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
    
    /**
     * Reads -1 until a type is set.
     */
    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    // 任务和下载是否完成
    public boolean isCompleted() {
        // Only status 4 counts here; a new task starts at status 1.
        return status == 4;
    }

    /**
     * Only status 8 counts as failed; any other value is neither failed nor completed.
     */
    public boolean isFailed() {
        return status == 8;
    }

    @Override
    public String toString() {
        // The "dllog " prefix marks the text in logs; savePath, status and sizes are left out.
        return "dllog " + "DownloadTask [" + "id=" + taskId + ", trackId=" + trackId + ", trackName=" + trackName + ", programId=" + programId
                + ", programName=" + programName + ", djId=" + djId + ", djName=" + djName + ", url=" + url + ", mimeType=" + mimeType + ", from=" + musicFrom + "]";
    }
}
