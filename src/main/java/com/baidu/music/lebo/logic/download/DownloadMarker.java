package com.baidu.music.lebo.logic.download;

/**
 * 下载的标记
 */
public interface DownloadMarker {

}
