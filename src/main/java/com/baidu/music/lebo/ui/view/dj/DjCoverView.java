/*
 * A RelativeLayout header that shows a DJ's profile: avatar, name, intro text, four counters and
 * an album count. setDjId starts a single artist request with this view as the DataCallback.
 * onDateGet fills the widgets and posts a LineCountChecker to trim the intro once it is laid out.
 * It then passes the artist to the ArtistLoadCallback and reports the container height to the
 * CoverHeightListener. LineCountChecker and MoreToggleListener live in the same package and work
 * on the package-private fields mDjInfoTextView, mMoreImage and mIsMore.
 */
package com.baidu.music.lebo.ui.view.dj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.api.model.ArtistResult;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.ui.view.util.ViewUtils;

public class DjCoverView extends RelativeLayout implements DataCallback<ArtistResult> {
    private Context mContext;

    private ImageView mDjAvatarView;
    
    private TextView mSubscribeTextView;
    
    private TextView mPlayTextView;

    private TextView mShareTextView;

    private TextView mLikeTextView;

    /**
     * Package-private so LineCountChecker and MoreToggleListener can change its maximum line
     * count.
     */
    TextView mDjInfoTextView;

    /**
     * A TextView, not an image: LineCountChecker sets its visibility and MoreToggleListener
     * switches its label.
     */
    TextView mMoreImage;

    private TextView mDjAlbumResult;
    private TextView mDjName;

    /**
     * Set at most once, by the first non-null id passed to setDjId; later ids are ignored.
     */
    private String mDjId;
    
    /**
     * Kept so updateBackgroundDrawable can apply it again after the intro expands or collapses.
     */
    private Drawable mBackground;

    private CoverHeightListener mCoverHeightChangeListener;
    
    private ArtistLoadCallback mArtistResultCallback;
    
    private View mViewContainer;
    
    /**
     * True while the intro shows all its lines; MoreToggleListener reads and flips it.
     */
    boolean mIsMore = false;

    public DjCoverView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public DjCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public DjCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_dj_cover, this, true);
        
        mViewContainer = view.findViewById(R.id.container);
        mViewContainer.setClickable(false);

        mDjAvatarView = (ImageView) view.findViewById(R.id.avatar);
        // The default avatar stays in place until onDateGet loads a picture, and remains if the
        // artist has no pics.
        mDjAvatarView.setImageDrawable(getResources().getDrawable(R.drawable.dj_default));

        mPlayTextView = (TextView) view.findViewById(R.id.play);

        mSubscribeTextView = (TextView) view.findViewById(R.id.subscribe);

        mShareTextView = (TextView) view.findViewById(R.id.share);

        mLikeTextView = (TextView) view.findViewById(R.id.like);

        mDjInfoTextView = (TextView) view.findViewById(R.id.dj_info);
        mMoreImage = (TextView) view.findViewById(R.id.more);
        mMoreImage.setOnClickListener(new MoreToggleListener(this));
        
        mDjAlbumResult = (TextView) view.findViewById(R.id.dj_programs_result);
        mDjName = (TextView) view.findViewById(R.id.dj_name);

        // Placeholder values of zero are shown until the artist data arrives.
        setStatisticsData("0", "0", "0", "0");
        setDjAlbumsResult(0);
        setClickable(false);
    }

    public void setDjCoverBackground(Drawable background) {
        mBackground = background;
        updateBackgroundDrawable();
    }
    
    final void updateBackgroundDrawable() {
        setBackgroundDrawable(mBackground);
    }
    
    /**
     * The count is inserted into the lebo_dj_album_detail format string; for example, 0 at startup
     * gives that text with 0 filled in.
     */
    public void setDjAlbumsResult(int count) {
        String albumsCount = String.format(getResources().getString(R.string.lebo_dj_album_detail), count);
        mDjAlbumResult.setText(albumsCount);
    }

    /**
     * Decodes bg_detail and tiles it in both directions over the given view's container. Any
     * exception is printed and the background is left as it was.
     */
    protected void setHeaderBackground(View view) {
        try {

            View headerView = view.findViewById(R.id.container);
            Bitmap bt = BitmapFactory.decodeResource(getResources(), R.drawable.bg_detail);
            Drawable drawable = new BitmapDrawable(bt);

            ((BitmapDrawable) drawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            ((BitmapDrawable) drawable).setDither(true);
            headerView.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A null argument leaves that counter's current text unchanged, so callers can update only
     * some of the counters.
     */
    private void setStatisticsData(String playCount, String subCount, String sharePrallse, String likeCount) {
        if (playCount != null) {
            mPlayTextView.setText(playCount);
        }

        if (subCount != null) {
            mSubscribeTextView.setText(subCount);
        }

        if (sharePrallse != null) {
            mShareTextView.setText(sharePrallse);
        }

        if (likeCount != null) {
            mLikeTextView.setText(likeCount);
        }
    }
    
    /**
     * The request is sent only when no id is stored yet and the new id is non-null. The fetched
     * artist comes back through onDateGet.
     */
    public void setDjId(String id, ArtistLoadCallback callback) {
        if (mDjId == null && id != null) {
            mDjId = id;
            ApiRequests.getArtistByName(mDjId, "*", this);
        }
        // The callback is replaced on every call, even when the id is ignored. A second call made
        // before the response arrives therefore decides who receives the artist.
        mArtistResultCallback = callback;
    }
    
    public void setOnCoverHeightChangeListener(CoverHeightListener listener) {
        mCoverHeightChangeListener = listener;
    }

    @Override
    public void onError(int code, String message) {
        // Only the error code is logged; the widgets keep their placeholder values.
        LeboLogger.error("dj", "fetch data error, code: " + code);
    }

    @Override
    public void onDateGet(ArtistResult result) {

        Artist dj = result.data.artist;

        // With a null artist nothing is updated, no callback fires and no height is reported.
        if (dj != null) {
            // An intro that is null or only whitespace is replaced by the lebo_dj_empty_intro
            // text.
            if (dj.info != null && dj.info.trim().length() != 0) {
                mDjInfoTextView.setText(dj.info);
            } else {
                mDjInfoTextView.setText(mContext.getResources().getString(R.string.lebo_dj_empty_intro));
            }

            mDjName.setText(dj.name);

            // Each count is concatenated with an empty string to turn it into text for
            // setStatisticsData.
            setStatisticsData("" + dj.statistics.playCount, "" + dj.statistics.orderCount,
                    "" + dj.statistics.shareCount, "" + dj.statistics.zanCount);
            // The avatar request is made only when the artist has at least one picture.
            if (dj.pics != null && dj.pics.size() > 0) {
                ImageManager2.displayImage(dj.getPicUrl(), mDjAvatarView);
            }
            // The line count is known only after the TextView lays out its new text, so the check
            // is posted to run later on the view's message queue.
            mDjInfoTextView.post(new LineCountChecker(this));

            if (mArtistResultCallback != null) {
                mArtistResultCallback.onArtistLoaded(dj);
            }
            
            // Runs after the artist callback, using the container's height as measured at this
            // point.
            notifyHeightChanged();
        }
    }
    
    /**
     * Does nothing when no listener is registered; otherwise it measures mViewContainer with
     * ViewUtils.measureHeight and passes the result on.
     */
    final void notifyHeightChanged() {
        if (mCoverHeightChangeListener != null) {
            int height = ViewUtils.measureHeight(mViewContainer);
            mCoverHeightChangeListener.onHeightChanged(height);
        }
    }
}
