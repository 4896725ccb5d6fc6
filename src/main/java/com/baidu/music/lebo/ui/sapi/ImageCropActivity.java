/*
 * Screen for preparing a square portrait. It loads the image from the intent's data URI, lets the
 * user rotate it in 90-degree steps and crop it at 1:1. On save it hands the crop to
 * CropPortraitTask for compression and upload. The loaded original stays in bitmap, and each
 * rotation is applied to it afresh.
 */
package com.baidu.music.lebo.ui.sapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.widget.Button;

import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.music.lebo.R;
import com.edmodo.cropper.CropImageView;

public class ImageCropActivity extends Activity {

    private CropImageView cropView;

    /**
     * Shown and dismissed by PortraitUploadCallback around the upload.
     */
    ProgressDialog progressDialog;
    /**
     * The original image, set by ImageLoadCallback; rotations are always computed from it, and it
     * is recycled in onDestroy.
     */
    Bitmap bitmap;
    // 图片的EXIF信息，其中包括图片的拍摄时间，方向等信息。
    ExifInterface exif = null;
    /**
     * Cumulative rotation in degrees that is never wrapped, so four clicks give 360.
     */
    private int rotation = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageManager.clean();
        ImageManager.getInstance().setMaxNumOfPixels(1024 * 1024);
        initViews();
    }


    private void initViews() {
        setContentView(R.layout.layout_sapi_image_crop);
        cropView = (CropImageView) findViewById(R.id.sapi_image_crop_view);

        Button saveBtn = (Button) findViewById(R.id.image_corp_save);
        Button cancelBtn = (Button) findViewById(R.id.image_corp_cancel);
        Button rotateBtn = (Button) findViewById(R.id.image_corp_correct);
        // When the load completes, ImageLoadCallback either shows the image or finishes the
        // activity if there is no bitmap.
        ImageManager.getInstance().loadImage(this, getIntent().getData(), new ImageLoadCallback(this));

        cancelBtn.setOnClickListener(new CancelClickListener(this));
        saveBtn.setOnClickListener(new SaveClickListener(this));
        rotateBtn.setOnClickListener(new RotateClickListener(this));
    }


    private void setCropBitmap(Bitmap bitmap, ExifInterface exif) {
        if (cropView != null) {
            cropView.setImageBitmap(bitmap, this.exif);
            cropView.setFixedAspectRatio(true);
            // 设置为固定比例参数
            cropView.setAspectRatio(1, 1);
        }
    }


    void rotateAndShow(Bitmap bitmap, boolean rotate) {
        // The first display passes false, so the image is shown at the current rotation, which
        // starts at 0.
        if (rotate) {
            rotation += 90;
        }
        // A second click rotates the original by 180 degrees instead of rotating the displayed
        // copy by another 90.
        Bitmap newBitmap = rotateBitmap(bitmap, rotation);
        // A failed rotation returns null, and the crop view keeps its current image.
        if (newBitmap != null) {
            setCropBitmap(newBitmap, this.exif);
        }
    }


    private Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Bitmap newBitmap = null;
        try {
            Matrix matrix = new Matrix();
            matrix.postScale(1, 1);
            matrix.postRotate(rotation);
            // For 90 or 270 degrees, width and height swap in the new bitmap.
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newBitmap;
    }


    final void saveCroppedImage() {
        // The cropped bitmap goes to the task, which recycles it after compressing.
        Bitmap bitmap = cropView.getCroppedImage();

        CropPortraitTask task = new CropPortraitTask(this);
        task.execute(bitmap);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
