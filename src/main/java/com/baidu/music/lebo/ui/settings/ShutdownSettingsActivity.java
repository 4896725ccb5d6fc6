/*
 * Timed-shutdown picker with eight rows in a fixed order that matches DELAY_MINUTES, itemModels
 * and itemViews index for index. Models are built first, then the views are found, labelled and
 * wired, and then each view is tagged with its model. A tap reads the tagged model and uses its
 * type, which equals its list index, as the selected index. That index is saved to AppSettings and
 * posted to ShutdownMessageHandler in arg1, first in an update message and then in a highlight
 * message. highlightSelected marks the row at that index and unmarks the rest.
 */
package com.baidu.music.lebo.ui.settings;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.shutdown.ShutdownController;
import com.baidu.music.lebo.logic.shutdown.ShutdownTimer;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;
import com.baidu.music.lebo.ui.view.settings.OnItemViewClickListener;
import com.baidu.music.lebo.ui.view.settings.SettingsItemData;
import com.baidu.music.lebo.ui.view.settings.SettingsItemView;

import java.util.ArrayList;

/** 定时关闭 */
public class ShutdownSettingsActivity extends AbstractSlidingBackActivity implements OnItemViewClickListener {

    private static final String TAG = ShutdownSettingsActivity.class.getSimpleName();
    private static final int MSG_UPDATE_SETTING = 1;
    private static final int MSG_HIGHLIGHT = 2;
    /**
     * Eight entries, one per row, and each value is turned into text and passed into that row's
     * SettingsItemData. itemCount is taken from this length, so the view list and the model list
     * must keep the same size.
     */
    public static int[] DELAY_MINUTES = {-1, -2, 10, 20, 30, 45, 60, 120};
    private final int itemCount = DELAY_MINUTES.length;

    private Activity activity;
    private ArrayList<SettingsItemView> itemViews = new ArrayList<SettingsItemView>();
    private ArrayList<SettingsItemData> itemModels = new ArrayList<SettingsItemData>();

    /**
     * Built during field initialisation with this activity. Messages sent to it carry the chosen
     * index in arg1.
     */
    private Handler handler = new ShutdownMessageHandler( this );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings_shutdown);
        BackButtonHelper.bindBackButton(this);

        activity = this;
        // Models must exist before bindItemViews, whose render loop reads itemModels by index.
        // Both lists must be full before bindItemTags pairs them.
        buildItemModels();
        bindItemViews();
        bindItemTags();

        // 如果当前没有开启“定时关闭”功能，则重置默认的设置
        boolean morningShutdown = ShutdownTimer.getInstance().isRunning();
        boolean builtinShutdown = ShutdownController.getInstance().isTimerActive();
        // The reset runs before the saved index is read below, so the highlight already includes
        // whatever the reset changed.
        if (!(morningShutdown || builtinShutdown)) {
            ShutdownController.getInstance().resetShutdownSetting();
        }

        highlightSelected(AppSettings.getInstance().getShutdownSetIndex());
    }

    private void bindItemViews() {
        SettingsItemView item1 = (SettingsItemView) findViewById(R.id.shutdown_off);
        SettingsItemView item2 = (SettingsItemView) findViewById(R.id.shutdown_off_delay_track);
        SettingsItemView item3 = (SettingsItemView) findViewById(R.id.shutdown_off_delay_10);
        SettingsItemView item4 = (SettingsItemView) findViewById(R.id.shutdown_off_delay_20);
        SettingsItemView item5 = (SettingsItemView) findViewById(R.id.shutdown_off_delay_30);
        SettingsItemView item6 = (SettingsItemView) findViewById(R.id.shutdown_off_delay_45);
        SettingsItemView item7 = (SettingsItemView) findViewById(R.id.shutdown_off_delay_60);
        SettingsItemView item8 = (SettingsItemView) findViewById(R.id.shutdown_off_delay_120);

        item1.setOnItemViewClickListener(this);
        item2.setOnItemViewClickListener(this);
        item3.setOnItemViewClickListener(this);
        item4.setOnItemViewClickListener(this);
        item5.setOnItemViewClickListener(this);
        item6.setOnItemViewClickListener(this);
        item7.setOnItemViewClickListener(this);
        item8.setOnItemViewClickListener(this);

        itemViews.add(item1);
        itemViews.add(item2);
        itemViews.add(item3);
        itemViews.add(item4);
        itemViews.add(item5);
        itemViews.add(item6);
        itemViews.add(item7);
        itemViews.add(item8);

        // 渲染item
        for (int i = 0; i < itemCount; i++) {
            SettingsItemView item = itemViews.get(i);
            item.setMainLabel(itemModels.get(i).title);
            item.showResult(false);
            item.setRightIcon(itemModels.get(i).count);
            // Row 0 gets mode 0, row itemCount - 1 (row 7) gets mode 2, and rows 1 to 6 get mode
            // 1. Fewer views than itemCount would throw IndexOutOfBoundsException in this loop.
            if (i == 0) {
                item.setItemMode(0);
            }  else if (i == itemCount - 1) {
                item.setItemMode(2);
            } else {
                item.setItemMode(1);
            }
        }
    }

    private void bindItemTags() {
        int size = itemViews.size();
        for (int i = 0; i < size; i++) {
            SettingsItemView item = itemViews.get(i);
            // This tag is what onItemViewClick reads back.
            item.setTag(itemModels.get(i));
        }
    }

    private void buildItemModels() {
        Resources res = getResources();
        // The first constructor argument is the row index, which onItemViewClick treats as the
        // type. Type 1 is the row that requires something to be playing.
        itemModels.add(new SettingsItemData(0, res.getString(R.string.shutdown_off), DELAY_MINUTES[0] + "", R.drawable.ic_setup_timingoff_current));
        itemModels.add(new SettingsItemData(1, "播完当前", DELAY_MINUTES[1] + "", R.drawable.ic_setup_timingoff_current));
        itemModels.add(new SettingsItemData(2, res.getString(R.string.shutdown_off_delay_10), DELAY_MINUTES[2] + "", R.drawable.ic_setup_timingoff_current));
        itemModels.add(new SettingsItemData(3, res.getString(R.string.shutdown_off_delay_20), DELAY_MINUTES[3] + "", R.drawable.ic_setup_timingoff_current));
        itemModels.add(new SettingsItemData(4, res.getString(R.string.shutdown_off_delay_30), DELAY_MINUTES[4] + "", R.drawable.ic_setup_timingoff_current));
        itemModels.add(new SettingsItemData(5, res.getString(R.string.shutdown_off_delay_45), DELAY_MINUTES[5] + "", R.drawable.ic_setup_timingoff_current));
        itemModels.add(new SettingsItemData(6, res.getString(R.string.shutdown_off_delay_60), DELAY_MINUTES[6] + "", R.drawable.ic_setup_timingoff_current));
        itemModels.add(new SettingsItemData(7, res.getString(R.string.shutdown_off_delay_120), DELAY_MINUTES[7] + "", R.drawable.ic_setup_timingoff_current));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (itemViews != null) {
            // Drops the references to the row views once the activity is destroyed.
            itemViews.clear();
        }
    }

    private void saveShutdownDelay(int index) {
        AppSettings.getInstance().setShutdownSetIndex(index);
    }

    // 高亮选中的item：item项变色
    final void highlightSelected(int index) {
        // Returns early unless the inherited alive flag is set. An index outside 0 to 7, for
        // example -1, leaves every row unmarked with the black text colour.
        if (!alive) return;
        int size = itemViews.size();
        for (int i = 0; i < size; i++) {
            if (i == index) {
                itemViews.get(i).showIcon(true);
                itemViews.get(i).setLabelColor(getResources().getColor(R.color.color_main));
            } else {
                itemViews.get(i).showIcon(false);
                itemViews.get(i).setLabelColor(getResources().getColor(R.color.color_text_black));
            }
        }
    }

    @Override
    public void onItemViewClick(View v) {
        if (!alive) return;
        SettingsItemData data = (SettingsItemData) v.getTag();
        // A view with no SettingsItemData tag is ignored.
        if (data == null) {
            return;
        }

        if (data.type == 1) {
            // Type 1 is refused with a toast when nothing is playing, before anything is saved or
            // posted.
            if (!PlayServiceController.getInstance().isPlaying()) {
                ToastUtils.showShortText("当前没有播放节目");
                return;
            }
        }
        // 更新设置
        handler.sendMessage(handler.obtainMessage(MSG_UPDATE_SETTING, data.type, 0));
        saveShutdownDelay(data.type);

        // 高亮
        handler.sendMessage(handler.obtainMessage(MSG_HIGHLIGHT, data.type, 0));
    }
}
