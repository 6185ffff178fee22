// Replaces PictureViewer's PictureConfig (no registry serves that library): the images to page
// through, the one to start at, and whether and where (a folder on the shared storage) they may be
// saved.
package com.SuperKotlin.pictureviewer;

import java.io.Serializable;
import java.util.ArrayList;

public class PictureConfig implements Serializable {
    ArrayList<String> list = new ArrayList<>();
    int position;
    String downloadPath = "pictureviewer";
    boolean needDownload;

    public static class Builder {
        private final PictureConfig config = new PictureConfig();

        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        public Builder setListData(ArrayList<String> list) {
            config.list = list;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            config.downloadPath = downloadPath;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            config.needDownload = needDownload;
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}
