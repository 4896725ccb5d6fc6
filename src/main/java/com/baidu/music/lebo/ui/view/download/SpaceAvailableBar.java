/*
 * A RelativeLayout that shows storage use for a directory as a percentage bar and a formatted
 * label. refreshSpaceLabel reads the total and available bytes from StorageUtils and turns their
 * ratio into a used percentage. That percentage chooses between the normal label and the
 * storage-full label.
 */
package com.baidu.music.lebo.ui.view.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.common.utils.FileUtils;
import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.lebo.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SpaceAvailableBar extends RelativeLayout {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private ProgressBar mProgressBar;
    private TextView mSpaceLabel;

    public SpaceAvailableBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SpaceAvailableBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SpaceAvailableBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.batch_download_space, this, true);
        mProgressBar = (ProgressBar) view.findViewById(R.id.space_available_progress);
        mSpaceLabel = (TextView) view.findViewById(R.id.space_available_text);
    }

    /**
     * Returns this so calls can be chained.
     */
    public SpaceAvailableBar setLabel(String label) {
        mSpaceLabel.setText(label);
        return this;
    }

    /**
     * 更新存储空间总大小/空闲大小
     */
    public void refreshSpaceLabel(String strMusicDir) {
        long totalSpace = StorageUtils.getTotalSpace(strMusicDir);
        long availableSpace = StorageUtils.getAvailableSpace(strMusicDir);
        float utilizeRadio = 0.00f;

        // A max of 100 makes the progress value a used-space percentage.
        mProgressBar.setMax(100);
        // Locale.US keeps '.' as the decimal separator, so Float.parseFloat can read the formatted
        // value back.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

        float availableF = (float) availableSpace;
        float totalSpaceF = (float) totalSpace;
        utilizeRadio = availableF / totalSpaceF;
        try {
            // The ratio is rounded to two decimals; for example, 25 GB available of 100 GB gives
            // 0.25. If parsing fails, the ratio becomes 0, which shows the bar as full.
            utilizeRadio = Float.parseFloat(df.format(utilizeRadio));
        } catch (Exception e) {
            e.printStackTrace();
            utilizeRadio = 0;
        }
        // Used percentage, truncated: a ratio of 0.25 gives (int)(100 * 0.75) = 75.
        int i = (int) (100 * (1 - utilizeRadio));

        // Values above 100 arise only from a negative ratio and are capped at 100.
        if (i > 100) {
            i = 100;
        }
        mProgressBar.setProgress(i);

        String label = null;
        // The full label is used only at 100, that is, when the available ratio rounds to 0.00 or
        // could not be parsed.
        if (i < 100) {
            label = String.format(getResources().getString(R.string.lebo_download_sdspace),
                    FileUtils.formatFileSize(availableSpace, 2), FileUtils.formatFileSize(totalSpace, 2));
        } else {
            label = String.format(getResources().getString(R.string.lebo_download_sdspace_full),
                    FileUtils.formatFileSize(availableSpace, 2), FileUtils.formatFileSize(totalSpace, 2));
        }

        setLabel(label);
    }
}
