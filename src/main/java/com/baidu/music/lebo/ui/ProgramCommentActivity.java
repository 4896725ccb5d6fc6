/*
 * Shows the comment list for one track and lets the user post a new comment. onCreate reads the
 * track and DJ details from the intent extras, wires up the views and the footer spinner
 * animation, then calls loadComments to fetch the first batch through ApiRequests.getComments.
 * Posting goes through sendComment, which checks the input and the network, shows the send dialog
 * and hands the text to ProgramActionManager. Helper objects such as CommentLoadCallback,
 * CommentScrollListener and CommentRefreshTask are built with this activity, so they can reach its
 * package-private fields and methods, such as loadComments, scrollToBottom and the footer show and
 * hide methods.
 */
package com.baidu.music.lebo.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Comment;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.common.widget.ErrorView;
import com.baidu.music.lebo.common.widget.LoadingView;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.ui.dialog.LeboCommentSendDialog;
import com.baidu.music.lebo.ui.dialog.LoginDialogFragment;
import com.baidu.music.lebo.ui.program.ProgramActionManager;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表页面
 */
public class ProgramCommentActivity extends AbstractSlidingBackActivity implements OnClickListener {
	/**
	 * ID
	 */
	private String trackId = "";

	/**
	 * DJ ID
	 */
	private String djId = "";

	/**
	 * DJ Name
	 */
	private String djName = "";

	/**
	 * Passed unchanged as the source-type argument to both getComments and commentProgram.
	 */
	private String sourceType = "1";

	/**
	 * 评论列表
	 */
	ListView commentList;

	/**
	 * 评论列表Adapter
	 */
	CommentAdapter commentAdapter;

	/**
	 * 顶部标题
	 */
	private View titleBar;

	/**
	 * 快捷登录 button
	 */
	TextView loginButton;

	/**
	 * 声音 标题
	 */
	TextView programTitle;

	/**
	 * 空白页面
	 */
	View emptyView;

	/**
	 * ListView footer
	 */
	View footerView;

	/**
	 * 评论内容
	 */
	EditText commentInput;

	/**
	 * 发送button
	 */
	private TextView sendButton;

	/**
	 * 最大输入值
	 */
	int maxInputLength = 140;

	int commentCount = 0;

	/**
	 * 加载 进度
	 */
	LoadingView loadingView;

	/**
	 * 发送对话框
	 */
	LeboCommentSendDialog sendDialog;

	/**
	 * 错误 页面
	 */
	ErrorView errorView;

	private final int pageSize = 1;

	/**
	 * Used only by showSendDialog, which clears everything pending on it before it schedules the
	 * next dismiss.
	 */
	private Handler handler = new Handler();

	/**
	 * A single static instance gives the footer spinner a constant rotation speed.
	 */
	private static final Interpolator linearInterpolator = new LinearInterpolator();

	/**
	 * Loading 动画
	 */
	Animation loadingAnimation = null;

	/**
	 * 评论 内容
	 */
	List<Comment> comments = new ArrayList<Comment>();

	int pageOffset = 0;

	/**
	 * 输入长度限制
	 */
	MaxLengthWatcher inputWatcher = new MaxLengthWatcher(this);

	/**
	 * Sets up the screen in a fixed order: window feature, layout, extras, views, adapter,
	 * animation, listeners, login state, and finally the first load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_program_comment);

		// A key missing from a present bundle makes bundle.get return null, which overwrites the
		// empty-string default.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			trackId = (String) bundle.get("TrackId");
			djId = (String) bundle.get("DjId");
			djName = (String) bundle.get("DjName");
			statTracker.setFromContext((String) bundle.get("key_param_from_context"));
		}

		commentList = (ListView) findViewById(R.id.pro_comment_list);
		titleBar = findViewById(R.id.title_bar);
		titleBar.setOnClickListener(this);

		programTitle = (TextView) findViewById(R.id.program_title);
		emptyView = findViewById(R.id.empty_view);
		commentInput = (EditText) findViewById(R.id.input_comment);
		commentInput.addTextChangedListener(inputWatcher);
		sendButton = (TextView) findViewById(R.id.send_comment);
		sendButton.setOnClickListener(this);
		loginButton = (TextView) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		// The footer is inflated with no parent and added before setAdapter, because ListView on
		// older platform releases rejects footers added after an adapter is set.
		footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listview_footer, null);
		commentList.addFooterView(footerView);

		commentAdapter = new CommentAdapter(this);
		commentList.setAdapter(commentAdapter);

		sendDialog = new LeboCommentSendDialog(this);

		// Turns twice (0 to 720 degrees) around the view's own centre every 1200 ms, so one full
		// turn takes 600 ms, and it restarts without end.
		loadingAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		loadingAnimation.setInterpolator(linearInterpolator);
		loadingAnimation.setDuration(1200);
		loadingAnimation.setRepeatCount(Animation.INFINITE);
		loadingAnimation.setRepeatMode(Animation.RESTART);

		commentList.setOnScrollListener(new CommentScrollListener(this));

		// Login state is checked only here, so the button keeps this visibility until something
		// else changes it.
		if (!isLoggedIn()) {
			loginButton.setVisibility(View.VISIBLE);
		} else {
			loginButton.setVisibility(View.GONE);
		}

		loadingView = (LoadingView) findViewById(R.id.loading_view);
		errorView = (ErrorView) findViewById(R.id.error_view);
		errorView.setOnClickListener(new CommentRefreshClickListener(this));

		// First load: append is false and refresh is true, so the full-screen loading view is
		// shown while the request runs.
		loadComments(false, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar:
			// The keyboard is hidden before finish so the input method does not stay on screen
			// over the previous page.
			hideKeyboard();
			finish();
			break;
		case R.id.send_comment:
			sendComment();
			break;
		case R.id.login:
			requestLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * Empty text shows a toast, an empty trackId silently does nothing, and no network shows a
	 * toast. Otherwise the dialog is shown, the keyboard is hidden and the comment is posted, with
	 * the outcome handled by CommentPostCallback.
	 */
	private void sendComment() {
		String content = commentInput.getEditableText().toString();
		if (StringUtils.isEmpty(content)) {
			Toast.makeText(appContext, getResources().getString(R.string.lebo_input_comment), Toast.LENGTH_SHORT)
					.show();
		} else if (!StringUtils.isEmpty(this.trackId)) {
			if (!NetworkUtils.isNetworkAvailable(appContext)) {
				Toast.makeText(appContext, getResources().getString(R.string.lebo_no_net_please_set),
						Toast.LENGTH_SHORT).show();
			} else {
				// The dialog is shown before the request starts, and showSendDialog dismisses it
				// after one second whatever the request's outcome.
				showSendDialog();
				hideKeyboard();
				ProgramActionManager.getInstance().commentProgram(this.trackId, this.sourceType, "", content, djId,
						djName, "", "", new CommentPostCallback(this));
			}
		}
	}

	/**
	 * Uses a fresh Handler rather than the field, so removeCallbacksAndMessages in showSendDialog
	 * cannot cancel this delayed refresh.
	 */
	final void scrollToBottom() {
		new Handler().postDelayed(new CommentRefreshTask(this), 1000);
	}

	private void showSendDialog() {
		// isActive and alive are both required, so nothing is shown or scheduled for a page that
		// is going away.
		if (isActive() && alive) {
			if (sendDialog != null) {
				sendDialog.show();
			}
			// Clearing earlier tasks means a quick second send restarts the one-second dismiss
			// timer instead of closing the dialog early.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new DismissDialogTask(this), 1000);
		}
	}

	/**
	 * With no network a toast is shown. Otherwise the login dialog opens only when the user is not
	 * already logged in.
	 */
	private void requestLogin() {
		if (!NetworkUtils.isNetworkAvailable(appContext)) {
			Toast.makeText(appContext, getResources().getString(R.string.lebo_no_net_please_set), Toast.LENGTH_SHORT)
					.show();
		} else if (!isLoggedIn()) {
			startLogin(new CommentAuthListener(this));
		}
	}

	private boolean isLoggedIn() {
		return AccountManager.getInstance().isLoggedIn();
	}

	public void startLogin(AuthorizationListener listener) {
		LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
		loginDialogFragment.setAuthorizationListener(listener);
		loginDialogFragment.showFromActivity(this);
	}

	public void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow()
				.getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * The start index is comments.size() + 1 and the page size is 50. With nothing loaded it asks
	 * from 1, and with 50 loaded it asks from 51. The append flag is passed on to
	 * CommentLoadCallback, and refresh decides only whether the loading view appears.
	 */
	void loadComments(boolean append, boolean refresh) {
		if (!StringUtils.isEmpty(trackId)) {
			if (refresh) {
				loadingView.show();
			}
			ApiRequests.getComments(trackId, sourceType, comments.size() + 1, 50, "", "",
					new CommentLoadCallback(this, append));
		}
	}

	/**
	 * The animation is started through post, so it begins after the footer's visibility change has
	 * been laid out.
	 */
	final void showFooterLoading() {
		footerView.setVisibility(View.VISIBLE);
		footerView.findViewById(R.id.loadingview).setVisibility(View.VISIBLE);
		ImageView loadingView = (ImageView) footerView.findViewById(R.id.loadingview);
		loadingView.post(new StartAnimRunnable(this, loadingView));
	}

	/**
	 * Hiding waits one second, so a fast response still shows the spinner briefly.
	 */
	final void hideFooterLoading() {
		footerView.postDelayed(new HideLoadingRunnable(this), 1000);
	}
}
