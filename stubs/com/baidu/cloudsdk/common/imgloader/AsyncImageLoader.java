// Stand-in for the cloud SDK's image loader callback holder.
package com.baidu.cloudsdk.common.imgloader;

import android.graphics.Bitmap;

public class AsyncImageLoader {

    public interface IAsyncImageLoaderListener {
        void onComplete(Bitmap bitmap);
    }
}
