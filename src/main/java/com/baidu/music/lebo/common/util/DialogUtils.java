/*
 * Builds and shows the app's dialogs: menu dialogs on a plain Dialog with the IphoneDialog theme,
 * alert fragments whose button presses are routed through small callback classes, and loading
 * dialogs. Each menu dialog inflates a layout and wires every row to a listener that dismisses the
 * dialog and then reports a code and the row text to an OperateCallback. The shared loading dialog
 * lives in the static loadingDialog field: showLoadingDialog reuses it, DialogReleaseListener
 * clears it on dismiss, and dismissLoadingDialog acts on it. createLoadingDialog instead returns
 * an independent dialog that the caller owns.
 */
package com.baidu.music.lebo.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.TaskCallback;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;
import com.baidu.music.lebo.ui.dialog.AlertDialogFragment;
import com.baidu.music.lebo.ui.dialog.DriverAlertDialogFragment;
import com.baidu.music.lebo.ui.dialog.DriverTipDialogFragment;
import com.baidu.music.lebo.ui.dialog.LoadingDialog;
import com.baidu.music.lebo.ui.drive.DriverActivity;
import com.baidu.music.lebo.ui.networkchecker.NetworkCheckCallback;

public class DialogUtils {

	/**
	 * Shared loading dialog used by showLoadingDialog and dismissLoadingDialog; null until first
	 * shown, reset to null on dismiss or when its owner activity is finishing. Package-private so
	 * DialogReleaseListener can clear it.
	 */
	static LoadingDialog loadingDialog;

	/**
	 * Returns the share dialog without showing it; cancelling it or touching its content view
	 * dismisses it.
	 */
	public static Dialog createShareDialog(Context contex) {
		final Dialog dialog = createDialog(contex);
		LayoutInflater inflater = LayoutInflater.from(contex);
		View view = inflater.inflate(R.layout.dialog_share, null);
		dialog.setOnCancelListener(new DismissOnCancelListener());
		view.setOnTouchListener(new DialogTouchDismissListener(dialog));
		dialog.setContentView(view);

		return dialog;
	}

	/**
	 * Base for every menu dialog built here: a plain Dialog with the IphoneDialog theme, returned
	 * unshown.
	 */
	public static Dialog createDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.IphoneDialog);
		return dialog;
	}

	/**
	 * Shows the exit-login confirmation and hands button presses to callback; activity must be a
	 * FragmentActivity, because the cast below throws ClassCastException otherwise.
	 */
	public static void showExitLoginDialog(Activity activity,
			AlertDialogCallback callback) {
		AlertDialogFragment content = new AlertDialogFragment();
		// setTexts receives title, message, then the cancel and the confirm labels, in the same
		// order in every alert here.
		content.setTexts(activity.getResources().getString(
				R.string.alert_title_exit_login), activity.getResources()
				.getString(R.string.alert_msg_exit_login), activity
				.getResources().getString(R.string.lebo_cancel), activity
				.getResources().getString(R.string.lebo_sure));
		content.setListener(callback);
		content.showDialog((FragmentActivity) activity);
	}
	
	/**
	 * Same as showExitLoginDialog but with inline title and message text; the same
	 * FragmentActivity cast applies.
	 */
	public static void showReloginDialog(Activity activity,
			AlertDialogCallback callback) {
		AlertDialogFragment content = new AlertDialogFragment();
		content.setTexts("提示", "帐号身份过期, 请重新登录", activity.getResources()
				.getString(R.string.lebo_cancel), activity.getResources()
				.getString(R.string.lebo_sure));
		content.setListener(callback);
		content.showDialog((FragmentActivity) activity);
	}

	/**
	 * Shows a settings alert whose confirm button calls listener.onStart and whose cancel button
	 * calls listener.onStop through SettingDialogCallback; a null listener is tolerated.
	 */
	public static void showDownloadWifiDialog(FragmentActivity activity,
			final TaskCallback listener) {
		AlertDialogFragment content = new AlertDialogFragment();
		content.setTexts(activity.getResources().getString(
				R.string.alert_title_setting), activity.getResources()
				.getString(R.string.alert_msg_down_unwifi), activity
				.getResources().getString(R.string.lebo_cancel), activity
				.getResources().getString(R.string.lebo_sure));

		content.setListener(new SettingDialogCallback(listener));

		content.showDialog(activity);
	}

	/**
	 * Shows a one-button tip with string resource res on the activity returned by
	 * DriverActivity.getInstance(), which must be non-null; EmptyDialogCallback ignores the
	 * confirm press.
	 */
	public static void showDriverTipDialog(int res) {
		DriverTipDialogFragment content = new DriverTipDialogFragment();
		FragmentActivity activity = DriverActivity.getInstance();
		content.setTexts(activity.getResources().getString(res), activity
				.getResources().getString(R.string.lebo_sure));
		content.setListener(new EmptyDialogCallback());
		content.showDialog(activity);
	}

	/**
	 * Shows the driver-mode network prompt; confirming enables 3G playing and calls onAllowed,
	 * cancelling calls onRejected(-2), both through NetworkCheckDialogCallback.
	 */
	public static void showDriverNetworkDialog(FragmentActivity activity,
			final NetworkCheckCallback checkCallback) {
		DriverAlertDialogFragment fragment = new DriverAlertDialogFragment();
		fragment.setTexts(activity.getResources().getString(
				R.string.driver_mode_alert_msg_paly_unwifi), activity
				.getResources().getString(R.string.lebo_cancel), activity
				.getResources().getString(R.string.lebo_sure));
		fragment.setListener(new NetworkCheckDialogCallback(checkCallback));
		fragment.showDialog(activity);
	}

	/**
	 * Shows a one-button notice; the fragment is built before its callback because
	 * CollectSuccessCallback needs the fragment in order to dismiss it.
	 */
	public static void showCollectSuccessDialog(FragmentActivity activity) {
		AlertDialogFragment content = new AlertDialogFragment();
		content.setTexts("收藏成功", "有新节目时会收到更新提醒", "",
				"");
		content.setListener(new CollectSuccessCallback(content));
		content.setSingleButtonMode();
		content.showDialog(activity);
	}
	
	/**
	 * Same pattern as showCollectSuccessDialog, with DeleteLocalFilesCallback closing the
	 * fragment.
	 */
	public static void showDeleteLocalFilesDialog(FragmentActivity activity) {
        AlertDialogFragment content = new AlertDialogFragment();
        content.setTexts("提醒", "因系统限制，删除乐播时会清空存储在外置存储卡中的文件", "",
                "");
        content.setListener(new DeleteLocalFilesCallback(content));
        content.setSingleButtonMode();
        content.showDialog(activity);
    }

	/**
	 * Posts StorageDirTipTask to the main looper, so the tip appears 800 ms later on the UI thread
	 * whatever thread calls this; the task keeps the activity until it runs.
	 */
	public static void showStorageDirTipDelayed(FragmentActivity activity) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new StorageDirTipTask(activity), 800);
	}

	/**
	 * Shows the shared loading dialog and creates it only when none exists or its owner is
	 * finishing. str and both flags take effect only at creation, so a reused dialog keeps the
	 * message and settings from its first call.
	 */
	public static void showLoadingDialog(Activity context, String str,
			boolean backButtonCancelable,
			boolean exitWhenTouchOutsideOfDialogUI) {

		// A dialog tied to a finishing activity is dropped, so that a new one attaches to context.
		Activity owner = loadingDialog == null ? null : loadingDialog
				.getOwnerActivity();
		if (owner != null && owner.isFinishing()) {
			loadingDialog = null;
		}

		if (null == loadingDialog) {
			LeboLogger.debug("DialogUtils",
					"processing dialog onCreate for "
							+ context.getClass().getSimpleName());
			loadingDialog = new LoadingDialog(context);
			// Records the owner so the finishing check above works on the next call.
			loadingDialog.setOwnerActivity(context);
			loadingDialog.setMessage(str);

			// Usually, after calling setCancelable
			// you should also call setCanceledOnTouchOutside
			loadingDialog.setCancelable(backButtonCancelable);
			loadingDialog
					.setCanceledOnTouchOutside(exitWhenTouchOutsideOfDialogUI);
			// Clears loadingDialog on dismiss, so the next call recreates it.
			loadingDialog.setOnDismissListener(new DialogReleaseListener());

			loadingDialog.setOnShowListener(new ShowLogListener());
		}

		// Runs for both new and reused dialogs.
		loadingDialog.showLoading();
	}

	/**
	 * Builds a loading dialog that the caller must show and dismiss; it never touches
	 * loadingDialog, so dismissLoadingDialog does not affect it.
	 */
	public static Dialog createLoadingDialog(Activity context, String str,
			boolean backButtonCancelable,
			boolean exitWhenTouchOutsideOfDialogUI) {
		LeboLogger.debug("DialogUtils", "processing dialog onCreate for "
				+ context.getClass().getSimpleName());
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setMessage(str);

		// Usually, after calling setCancelable
		// you should also call setCanceledOnTouchOutside
		dialog.setCancelable(backButtonCancelable);
		dialog.setCanceledOnTouchOutside(exitWhenTouchOutsideOfDialogUI);
		// LoadingDismissListener holds this dialog rather than the shared field.
		dialog.setOnDismissListener(new LoadingDismissListener(dialog));

		dialog.setOnShowListener(new DialogShowListener());

		return dialog;
	}

	/**
	 * Hides the shared dialog only if it exists and is showing; with nothing shown this does
	 * nothing.
	 */
	public static void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.hideLoading();
		}
	}

	/**
	 * Shows a menu whose avatar row reports code 0 and whose logout row reports code 1 to
	 * operateListener, each with the row text; the cancel row, cancelling and touching the content
	 * view only dismiss.
	 */
	public static void showOperateUserDialog(Context context,
			final OperateCallback operateListener) {
		final Dialog dialog = createDialog(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_operate_user, null);
		// tv is reassigned for each row; every listener captures its own TextView at construction.
		TextView tv = (TextView) view.findViewById(R.id.item_avatar);
		tv.setOnClickListener(new OperateItemClickListener(
				dialog, operateListener, tv));
		tv = (TextView) view.findViewById(R.id.item_logout);
		tv.setOnClickListener(new OperateLogoutClickListener(dialog,
				operateListener, tv));
		tv = (TextView) view.findViewById(R.id.cancel);
		tv.setOnClickListener(new OperateCancelClickListener(dialog));
		dialog.setOnCancelListener(new OperateCancelListener());
		view.setOnTouchListener(new OperateTouchListener(dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Same structure as showOperateUserDialog: the delete row reports 0 and the delete-all row
	 * reports 1, both with the row text.
	 */
	public static void showOperatePlayHistoryDialog(Context context,
			final OperateCallback operateListener) {
		final Dialog dialog = createDialog(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_operate_play_history, null);
		TextView tv = (TextView) view.findViewById(R.id.item_del);
		tv.setOnClickListener(new DeleteItemClickListener(
				dialog, operateListener, tv));
		tv = (TextView) view.findViewById(R.id.item_del_all);
		tv.setOnClickListener(new DeleteAllClickListener(dialog,
				operateListener, tv));
		tv = (TextView) view.findViewById(R.id.cancel);
		tv.setOnClickListener(new DeleteCancelClickListener(dialog));
		dialog.setOnCancelListener(new DeleteCancelListener());
		view.setOnTouchListener(new DeleteTouchListener(dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Returns the report dialog unshown; only its cancel row, cancelling and touches on the
	 * content view are wired, and each of them dismisses it.
	 */
	public static Dialog createReportDialog(Context context) {
		final Dialog dialog = createDialog(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_report, null);
		dialog.setOnCancelListener(new ReportCancelListener());
		view.setOnTouchListener(new ReportTouchListener(dialog));
		TextView tv = (TextView) view.findViewById(R.id.cancel);
		tv.setOnClickListener(new ReportCancelClickListener(dialog));
		dialog.setContentView(view);
		return dialog;
	}
}
