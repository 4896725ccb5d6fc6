// Stand-in for a share SDK platform: no service is reached; share() reports the post to the listener as done,
// with the params as the result, or as an error when they carry neither text nor image.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called synchronously on the caller's thread, and with no listener nothing
     * happens. The share SDK performs the share in the background and calls back later.
     */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (params.getText() == null && params.imageUrl == null && params.imagePath == null) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
            return;
        }
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("title", params.getTitle());
        result.put("text", params.getText());
        result.put("url", params.getUrl());
        result.put("titleUrl", params.titleUrl);
        result.put("imageUrl", params.imageUrl);
        result.put("imagePath", params.imagePath);
        result.put("musicUrl", params.musicUrl);
        result.put("shareType", params.shareType);
        listener.onComplete(this, ACTION_SHARE, result);
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String url;
        String titleUrl;
        String imageUrl;
        String imagePath;
        String musicUrl;
        int shareType;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
