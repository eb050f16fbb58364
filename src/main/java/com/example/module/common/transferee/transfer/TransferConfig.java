package com.example.module.common.transferee.transfer;

import android.widget.AbsListView;

import com.example.module.common.transferee.style.index.NumberIndexIndicator;
import com.example.module.common.transferee.style.progress.ProgressPieIndicator;

import java.util.List;

/**
 * What a Transferee preview shows: the image URLs, which one to open at, the indicators, and the
 * list view whose item image views (by id) hold the thumbnails shown while the full images load.
 */
public class TransferConfig {

    List<String> sourceImageList;
    /**
     * Position in sourceImageList to open at, also used to find the list item's thumbnail. show()
     * clamps it into range.
     */
    int nowThumbnailIndex;
    ProgressPieIndicator progressIndicator;
    NumberIndexIndicator indexIndicator;
    boolean justLoadHitImage;
    AbsListView listView;
    /**
     * Id of the ImageView inside each list item whose drawable serves as the thumbnail.
     */
    int imageId;

    public static Builder build() {
        return new Builder();
    }

    /**
     * The only setter outside the builder, so one config can be reopened at another index.
     */
    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setSourceImageList(List<String> sourceImageList) {
            config.sourceImageList = sourceImageList;
            return this;
        }

        public Builder setProgressIndicator(ProgressPieIndicator progressIndicator) {
            config.progressIndicator = progressIndicator;
            return this;
        }

        public Builder setIndexIndicator(NumberIndexIndicator indexIndicator) {
            config.indexIndicator = indexIndicator;
            return this;
        }

        /**
         * true: a page's image loads only when the page is shown.
         */
        public Builder setJustLoadHitImage(boolean justLoadHitImage) {
            config.justLoadHitImage = justLoadHitImage;
            return this;
        }

        /**
         * Ends the chain and returns the config rather than the builder, so it must come last.
         */
        public TransferConfig bindListView(AbsListView listView, int imageId) {
            config.listView = listView;
            config.imageId = imageId;
            return config;
        }
    }
}
