package com.baidu.music.lebo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.RecommendAlbum;
import com.baidu.music.lebo.api.model.RecommendTopic;
import com.baidu.music.lebo.api.model.RecommendWise;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

/**
 * Full-width banner row for topics, wise items and albums of type 101. It shows only the image and
 * the recommend tip.
 */
public class MainDiscoveryFragment$LeboExpandableListItemAdapter$TopicView extends BaseViewRelativeLayout {
    final MainDiscoveryFragment$LeboExpandableListItemAdapter adapter;
    private ImageOptions options;
    private Context ctx;
    private View mContentView;
    private boolean mInit;
    private ImageView mTipsImg;
    private ImageView mTopicImg;
    ListItem mViewData;

    public MainDiscoveryFragment$LeboExpandableListItemAdapter$TopicView(final MainDiscoveryFragment$LeboExpandableListItemAdapter adapter, Context context) {
        super(context);
        this.mInit = false;
        // The same placeholder is used while loading and when no image is available.
        this.options = new ImageOptionsBuilder().withEmptyResId(R.drawable.program_default_foucs).withLoadingResId(R.drawable.program_default_foucs).build();
        this.adapter = adapter;
        this.ctx = context;
        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_topic, this, true);
    }

    public MainDiscoveryFragment$LeboExpandableListItemAdapter$TopicView(final MainDiscoveryFragment$LeboExpandableListItemAdapter adapter, Context context, AttributeSet set) {
        super(context, set);
        this.mInit = false;
        this.options = new ImageOptionsBuilder().withEmptyResId(R.drawable.program_default_foucs).withLoadingResId(R.drawable.program_default_foucs).build();
        this.adapter = adapter;
        this.ctx = context;
        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_topic, this, true);
    }

    public MainDiscoveryFragment$LeboExpandableListItemAdapter$TopicView(final MainDiscoveryFragment$LeboExpandableListItemAdapter adapter, Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        this.mInit = false;
        this.options = new ImageOptionsBuilder().withEmptyResId(R.drawable.program_default_foucs).withLoadingResId(R.drawable.program_default_foucs).build();
        this.adapter = adapter;
        this.ctx = context;
        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_topic, this, true);
    }

    public void setViewData(final Integer position) {
        if (!this.mInit) {
            this.onFinishInflate();
            this.mInit = true;
        }
        // Each type is checked on its own. Any other data type leaves the recycled view's previous
        // image and tip unchanged.
        this.mViewData = (ListItem) this.adapter.getItem(position);
        final Object data = this.mViewData.data;
        if (data instanceof RecommendTopic) {
            final RecommendTopic recommendTopic = (RecommendTopic) data;
            if (recommendTopic.recommend == 1) {
                this.mTipsImg.setVisibility(0);
            }
            else {
                this.mTipsImg.setVisibility(8);
            }
            // Exceptions from the picture lookup or display are printed. The view then keeps
            // whatever image it had before.
            try {
                String url;
                if ((url = recommendTopic.getPicUrl()) == null) {
                    url = recommendTopic.getDefaultPicUrl();
                }
                ImageManager2.displayImage(url, this.mTopicImg, this.options);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (data instanceof RecommendWise) {
            final RecommendWise recommendWise = (RecommendWise) data;
            if (recommendWise.recommend == 1) {
                this.mTipsImg.setVisibility(0);
            }
            else {
                this.mTipsImg.setVisibility(8);
            }
            try {
                String url;
                if ((url = recommendWise.getPicUrl()) == null) {
                    url = recommendWise.getPicUrl();
                }
                ImageManager2.displayImage(url, this.mTopicImg, this.options);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (data instanceof RecommendAlbum) {
            final RecommendAlbum recommendAlbum = (RecommendAlbum) data;
            if (recommendAlbum.recommend == 1) {
                this.mTipsImg.setVisibility(0);
            }
            else {
                this.mTipsImg.setVisibility(8);
            }
            try {
                String url;
                // Albums prefer their topic picture and fall back to the 216 cover.
                if ((url = recommendAlbum.getTopicPicUrl(0)) == null) {
                    url = recommendAlbum.getPicUrl(216);
                }
                ImageManager2.displayImage(url, this.mTopicImg, this.options);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        this.mTipsImg = (ImageView) this.findViewById(R.id.audio_tips);
        this.mTopicImg = (ImageView) this.findViewById(R.id.audio_image);
        this.mTopicImg.setOnClickListener(new TopicClickListener(this));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The view is sized to the full screen width with a height of width × 328 / 680. A 1080 px
        // screen gives 1080 × 328 / 680 = 520.9, so the height is 520 px.
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // Full screen width with a fixed 680:328 aspect ratio
        final float screenWidth = this.adapter.getScreenWidth(this.adapter.fragment.appContext);
        this.adapter.getScreenDensity(this.adapter.fragment.appContext);
        // 1073741824 is MeasureSpec.EXACTLY, so the children are forced to exactly this size
        // regardless of what the parent offers.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) screenWidth, 1073741824), View.MeasureSpec.makeMeasureSpec((int) (screenWidth * 328.0f / 680.0), 1073741824));
    }
}
