package com.baidu.music.lebo.logic.stats.model;

/**
 * Transfer statistics of one track's download: outcome, error, transfer state and timing.
 */
public class DownloadStat {
	public static final int RESULT_FAILED = 0;
	public static final int RESULT_SUCCESS = 1;

	public static final int TRANSFER_IDLE = 0;
	public static final int TRANSFER_RECEIVING = 1;

	public int result = RESULT_FAILED;
	public int errorCode;
	public int transferState = TRANSFER_IDLE;
	public long transferStartTime;
	/** Seconds spent receiving. */
	public float transferDuration;

	@Override
	public String toString() {
		return "DownloadStat [result=" + result + ", error_code=" + errorCode + ", transfer="
				+ transferState + ", start=" + transferStartTime + ", duration=" + transferDuration
				+ "]";
	}
}
