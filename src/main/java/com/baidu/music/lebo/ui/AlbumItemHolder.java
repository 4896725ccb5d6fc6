/*
 * Builds and fills one row of the category album list. The constructor inflates the row, stores
 * itself as the root view's tag so an adapter can reuse it, and wires click listeners that call
 * back into it. bindData copies an Album onto the row's image, texts and subscribe button, and
 * keeps that album in a package-visible field that the listeners and result callbacks read. A
 * subscribe tap goes through handleFavClick, which checks network and login before toggleSubscribe
 * logs a statistics event and asks ProgramActionManager to subscribe or unsubscribe. The reply
 * callbacks then repaint favButton and favLayout and flip album.isOrdered.
 */
package com.baidu.music.lebo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.program.ProgramActionManager;

public class AlbumItemHolder {
    private View rootView;
    private RelativeLayout audioLayout;
    private ImageView audioImage;
    private ImageView audioTips;
    private TextView albumName;
    private TextView djName;
    private TextView playTime;
    private TextView updateTime;
    private ImageOptions displayOptions;
    /**
     * favButton and favLayout are package-visible so SubscribeCallback and UnsubscribeCallback can
     * repaint them after a server reply without calling bindData.
     */
    TextView favButton;
    View favLayout;
    private Context context;
    final CategoryDetailFragment fragment;
    /**
     * bindData sets this field and replaces it each time a recycled row is rebound. The listeners
     * and result callbacks read it when they run, so they act on the album bound last.
     */
    Album album;

    public AlbumItemHolder(CategoryDetailFragment fragment, Context context) {
        this.fragment = fragment;
        // The placeholder drawables for an empty image and for an image still loading are built
        // once per holder and reused on every rebind.
        displayOptions = new ImageOptionsBuilder().withEmptyResId(R.drawable.moren).withLoadingResId(R.drawable.list_default_small).build();
        this.context = context;
        initViews();
    }

    public View getRootView() {
        return rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    private void initViews() {
        // The view is inflated with a null parent, so it is not attached here; the adapter returns
        // it from getView. The tag set next is how CategoryDetailAdapter recovers this holder from
        // a recycled convertView.
        rootView = LayoutInflater.from(context).inflate(R.layout.category_list_item, null);
        rootView.setTag(this);
        audioLayout = (RelativeLayout) findViewById(R.id.layout_audio);
        audioImage = (ImageView) findViewById(R.id.audio_image);
        audioTips = (ImageView) findViewById(R.id.audio_tips);
        albumName = (TextView) findViewById(R.id.ablum_name);
        djName = (TextView) findViewById(R.id.dj_name);
        playTime = (TextView) findViewById(R.id.play_time);
        updateTime = (TextView) findViewById(R.id.update_time);
        favButton = (TextView) findViewById(R.id.btn_fav);
        favLayout = findViewById(R.id.layout_fav);
        // Both listeners read album when the click happens, not now, so they follow any later
        // bindData call.
        favLayout.setOnClickListener(new FavClickListener(this));
        rootView.setOnClickListener(new ItemClickListener(this));
    }

    /**
     * A null album leaves every view untouched, so a recycled row would keep showing the album it
     * was bound to before.
     */
    public void bindData(final Album album) {
        if (album != null) {
            this.album = album;
            final String albumUrl = album.getAlbumPicUrl(216);
            // Rows with tagrank 1 show a status badge and the artist name. Other rows make the
            // badge INVISIBLE, which keeps its space, and show the track count with the latest
            // track title instead.
            if (album.tagrank == 1) {
                ImageManager2.displayImage(albumUrl, audioImage, displayOptions);
                audioTips.setVisibility(View.VISIBLE);
                // isEnd must be non-null in this branch. The values "1" and "0" pick the two
                // badges, and any other value hides the badge entirely (GONE).
                if (album.isEnd.equals("1")) {
                    audioTips.setImageResource(R.drawable.ic_tips_program_status_end);
                } else if (album.isEnd.equals("0")) {
                    audioTips.setImageResource(R.drawable.ic_tips_program_status_ing);
                } else {
                    audioTips.setVisibility(View.GONE);
                }
                albumName.setText(album.title);
                djName.setText(album.artist_name);

                // lastUpTime is treated as seconds and multiplied by 1000 to get milliseconds. For
                // example, "1400000000" becomes 1400000000000L before it is formatted as a date.
                updateTime.setText(TimeUtils.formatDate(StringUtils.parseLongSafely(album.lastUpTime) * 1000L, "yyyy-MM-dd"));
                if (album.statistics != null) {
                    playTime.setText(StringUtils.formatCount(album.statistics.playCount));
                } else {
                    // Without statistics, a fixed placeholder count text is shown.
                    playTime.setText("5\u4e07");
                }
                // SubscribeCallback paints these same four properties on success, so a row looks
                // the same whether a reply or a later rebind drew it.
                if (album.isOrdered) {
                    favLayout.setBackgroundResource(R.drawable.list_collection_press);
                    favButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_press, 0, 0, 0);
                    favButton.setText("\u5df2\u6536\u85cf");
                    favButton.setTextColor(0xFFFF9900);
                } else {
                    favLayout.setBackgroundResource(R.drawable.list_collection_nor);
                    favButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_nor, 0, 0, 0);
                    favButton.setText("\u6536\u85cf");
                    favButton.setTextColor(0xFF9E9E9E);
                }
            } else {
                ImageManager2.displayImage(albumUrl, audioImage, displayOptions);
                audioTips.setVisibility(View.INVISIBLE);
                albumName.setText(album.title);
                if (album.latestTrack != null) {
                    // The text is built from a fixed prefix, songsCount, a fixed suffix and a
                    // space, followed by the latest track title when one exists.
                    djName.setText("\u66f4\u65b0" + album.songsCount + "\u671f " + album.latestTrack.title);
                } else {
                    djName.setText("\u66f4\u65b0" + album.songsCount + "\u671f ");
                }

                updateTime.setText(TimeUtils.formatDate(StringUtils.parseLongSafely(album.lastUpTime) * 1000L, "yyyy-MM-dd"));
                if (album.statistics != null) {
                    playTime.setText(StringUtils.formatCount(album.statistics.playCount));
                } else {
                    playTime.setText("5\u4e07");
                }
                if (album.isOrdered) {
                    favLayout.setBackgroundResource(R.drawable.list_collection_press);
                    favButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_press, 0, 0, 0);
                    favButton.setText("\u5df2\u6536\u85cf");
                    favButton.setTextColor(0xFFFF9900);
                } else {
                    favLayout.setBackgroundResource(R.drawable.list_collection_nor);
                    favButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collection_nor, 0, 0, 0);
                    favButton.setText("\u6536\u85cf");
                    favButton.setTextColor(0xFF9E9E9E);
                }
            }

        }

    }

    /*
    * 收藏按钮点击事件
    * */

    final void handleFavClick(final Album item) {
        // The guards run in order. With no network, a toast is shown and nothing else happens. A
        // logged-out user gets the login dialog, whose success listener later calls
        // toggleSubscribe with this same album. Only a logged-in user with network reaches
        // toggleSubscribe directly.
        if (!NetworkUtils.isNetworkAvailable(fragment.appContext)) {
            Toast.makeText(fragment.appContext, fragment.getResources().getString(R.string.lebo_no_net_please_set),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!fragment.isSapiLoggedIn()) {
            fragment.showLoginDialog(new SubscribeAuthListener(this, item));
            return;
        }
        toggleSubscribe(item);
    }

    final void toggleSubscribe(final Album item) {
        // The first two tag ids go with the request. If item or its tags is null, or there are
        // fewer than two tags, the exception is caught and printed, tag2Id (or both ids) stays
        // null, and the request is still sent.
        String tag1Id = null;
        String tag2Id = null;
        if (null != item) {
            try {
                tag1Id = String.valueOf(item.tags.get(0).id);
                tag2Id = String.valueOf(item.tags.get(1).id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((StartAction) StatisticsManager.getInstance(fragment.appContext).getStartLogAction()).orderCount++;
        // The direction comes from the held album's isOrdered, while the tag ids come from the
        // item argument.
        if (album.isOrdered) {
            // 取消收藏
            StatisticsManager.getInstance(fragment.appContext).logPlayEvent(fragment.statTracker.getFromSource(),
                    StatisticsUtil.resolveCategoryId(this.getClass(), "click",
                            "\u53d6\u6d88\u8ba2\u9605", album.tags), "2",
                    "click_unsub", "order",
                    fragment.statTracker.getFromPath(),
                    fragment.statTracker.getPagePath(), "", album.id + "",
                    album.artistId + "");
            // The callback flips isOrdered and repaints only on success. A failed or pending
            // request leaves the current look, so a second tap repeats the same direction.
            ProgramActionManager.getInstance().unsubscribeProgram(album.id + "", tag1Id, tag2Id,
                    new UnsubscribeCallback(this));
        } else {
            // 收藏
            StatisticsManager.getInstance(fragment.appContext).logPlayEvent(fragment.statTracker.getFromSource(),
                    StatisticsUtil.resolveCategoryId(this.getClass(), "click",
                            "\u8ba2\u9605", album.tags), "2",
                    "click_sub", "order",
                    fragment.statTracker.getFromPath(),
                    fragment.statTracker.getPagePath(), "", album.id + "",
                    album.artistId + "");
            // SubscribeCallback also receives item, whose isEnd it checks before showing the
            // first-favourite dialog.
            ProgramActionManager.getInstance().subscribeProgram(album.id + "", tag1Id, tag2Id,
                    new SubscribeCallback(this, item));
        }
    }
}
