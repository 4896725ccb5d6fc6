/*
 * Loop for a download thread: it takes queued tasks one at a time from the manager's blocking
 * queue and calls fillPlayerRecord and downloadTrack for each before taking the next. While a
 * batch operation holds batchInProgress, the thread parks on manager.lock; an interrupt ends the
 * loop.
 */
package com.baidu.music.lebo.logic.download;

import com.baidu.music.lebo.LeboLogger;

class DownloadWorker implements Runnable {
    final DownloadManager manager;
    private boolean stopped;

    DownloadWorker(DownloadManager manager) {
        this.manager = manager;
        this.stopped = false;
    }

    public void run() {
        while (!stopped) {
            if (manager.batchInProgress) {
                try {
                    // 开始暂停下载线程
                    LeboLogger.debug("DownloadManager", "wait for pause unlock");
                    // Rechecking in a loop guards against spurious wake-ups; whoever clears
                    // batchInProgress must notify on manager.lock, or this thread stays parked.
                    synchronized (manager.lock) {
                        while (manager.batchInProgress) {
                            manager.lock.wait();
                        }
                    }

                    LeboLogger.debug("DownloadManager", "recover from pause lock");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }

            DownloadTask task = null;
            try {
                // Blocks until a task is queued. If interrupted, task stays null and the worker
                // stops.
                task = manager.downloadQueue.take();
            } catch (InterruptedException e) {
                LeboLogger.error("DownloadManager", "DownloadThread interrupted", e);
                stopped = true;
            }

            // Tasks already failed or completed are dropped without downloading.
            if (task == null || task.isFailed() || task.isCompleted()) {
                LeboLogger.debug("DownloadManager", "task status error.");
                continue;
            }

            LeboLogger.debug("DownloadManager", "start a new task");
            manager.fillPlayerRecord(task);
            manager.downloadTrack(task);
            LeboLogger.debug("DownloadManager", "end a new task");
        }
    }
}
