package com.baidu.music.common.download;

/**
 * A FileDownloader whose subclasses hear of it through onStart, onProgress, onComplete and
 * onFailed; download() runs it on the calling thread.
 */
public abstract class DownloadTask extends FileDownloader {

    public DownloadTask(String url, String downloadDir, String fileName) {
        super(url, downloadDir, fileName);
    }

    public void download() {
        start();
    }

    protected abstract void onStart();

    protected abstract void onFailed(int code);

    protected abstract void onComplete();

    protected abstract void onProgress(long downloaded, long total);

    @Override
    protected void onDownloadStart() {
        onStart();
    }

    @Override
    protected void onDownloadFailed(int errorCode) {
        onFailed(errorCode);
    }

    @Override
    protected void onDownloadProgress(long downloadedSize, long totalSize) {
        onProgress(downloadedSize, totalSize);
    }

    @Override
    protected void onDownloadFinish() {
        onComplete();
    }
}
