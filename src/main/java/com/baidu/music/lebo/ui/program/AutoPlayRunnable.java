/*
 * Deferred task posted by AlbumResultCallback that starts auto-play by calling playFromStart on
 * the callback's presenter.
 */
package com.baidu.music.lebo.ui.program;

class AutoPlayRunnable implements Runnable {
            final AlbumResultCallback albumCallback;

            AutoPlayRunnable(AlbumResultCallback albumCallback) {
                this.albumCallback = albumCallback;
            }

            @Override
            public void run() {
                albumCallback.presenter.playFromStart();
            }
        }
