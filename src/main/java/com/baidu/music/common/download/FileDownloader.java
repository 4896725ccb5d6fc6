package com.baidu.music.common.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into dir/fileName over HTTP on the calling thread, resuming from the bytes
 * already in the file (setProgress), with callbacks for start, progress, end and failure.
 * Failure codes: -1 network or I/O error (a transfer shorter than its length too), -2 HTTP error
 * status. A cancelled run (a pause) ends with no failure or finish, leaving its partial file.
 */
public class FileDownloader {

    protected String url;
    protected String downloadDir;
    protected String fileName;

    private int bufferSize = 8192;
    private long downloadedSize;
    private long totalSize;
    private volatile boolean cancelled;

    public FileDownloader(String url, String downloadDir, String fileName) {
        this.url = url;
        this.downloadDir = downloadDir;
        this.fileName = fileName;
    }

    public void setBufferSize(int size) {
        bufferSize = size;
    }

    /** Bytes already on disk and the full size, from an earlier run of the same download. */
    public void setProgress(long downloaded, long total) {
        downloadedSize = downloaded;
        totalSize = total;
    }

    public void cancel() {
        cancelled = true;
    }

    public void start() {
        onDownloadStart();
        HttpURLConnection conn = null;
        try {
            File dir = new File(downloadDir);
            dir.mkdirs();
            File file = new File(dir, fileName);
            long offset = file.exists() ? Math.min(file.length(), downloadedSize) : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                onDownloadFailed(-2);
                return;
            }
            if (status == HttpURLConnection.HTTP_OK) {
                offset = 0;
            }
            long length = conn.getContentLength();
            totalSize = length < 0 ? -1 : offset + length;
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            InputStream in = conn.getInputStream();
            onTransferStart();
            try {
                out.setLength(offset);
                out.seek(offset);
                byte[] buffer = new byte[bufferSize];
                long done = offset;
                int n;
                while ((n = in.read(buffer)) != -1 && !cancelled) {
                    out.write(buffer, 0, n);
                    done += n;
                    downloadedSize = done;
                    onDownloadProgress(done, totalSize < 0 ? done : totalSize);
                }
                // A stream that ends after a cancel, or before the length it announced, is not a finished file.
                if (cancelled) {
                    return;
                }
                if (totalSize >= 0 && done < totalSize) {
                    onDownloadFailed(-1);
                    return;
                }
            } finally {
                onTransferStop();
                in.close();
                out.close();
            }
            onDownloadFinish();
        } catch (IOException e) {
            onDownloadFailed(-1);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    protected void onDownloadStart() {
    }

    protected void onDownloadFailed(int errorCode) {
    }

    protected void onDownloadProgress(long downloadedSize, long totalSize) {
    }

    protected void onDownloadFinish() {
    }

    protected void onTransferStart() {
    }

    protected void onTransferStop() {
    }
}
