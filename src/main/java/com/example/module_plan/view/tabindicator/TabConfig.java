package com.example.module_plan.view.tabindicator;

/**
 * Look of the tabs of an EasyIndicator: text and background colours (colour resource ids) for the
 * normal and the selected tab, text size in sp, and whether the selected tab is underlined and how
 * thick the line is in px.
 */
public class TabConfig {

    /**
     * Package-private so TabView reads them directly; set only through Builder.
     */
    int textColorNor;
    int textColorSel;
    int bgColorNor;
    int bgColorSel;
    int textSize;
    int lineHight;
    boolean showLine;

    /**
     * Copies the values, so later Builder changes leave this config as it is.
     */
    private TabConfig(Builder builder) {
        textColorNor = builder.textColorNor;
        textColorSel = builder.textColorSel;
        bgColorNor = builder.bgColorNor;
        bgColorSel = builder.bgColorSel;
        textSize = builder.textSize;
        lineHight = builder.lineHight;
        showLine = builder.showLine;
    }

    public static class Builder {
        /**
         * Defaults: black text, dark red when selected, no background, 15 sp text, 4 px underline
         * shown.
         */
        private int textColorNor = android.R.color.black;
        private int textColorSel = android.R.color.holo_red_dark;
        private int bgColorNor = android.R.color.transparent;
        private int bgColorSel = android.R.color.transparent;
        private int textSize = 15;
        private int lineHight = 4;
        private boolean showLine = true;

        /**
         * Colour setters take a colour resource id such as android.R.color.black, not an ARGB
         * value, since TabView looks each one up.
         */
        public Builder setTextColorNor(int textColorNor) {
            this.textColorNor = textColorNor;
            return this;
        }

        public Builder setTextColorSel(int textColorSel) {
            this.textColorSel = textColorSel;
            return this;
        }

        public Builder setBgColorNor(int bgColorNor) {
            this.bgColorNor = bgColorNor;
            return this;
        }

        public Builder setBgColorSel(int bgColorSel) {
            this.bgColorSel = bgColorSel;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Bar height in px measured up from the bottom edge.
         */
        public Builder setLineHight(int lineHight) {
            this.lineHight = lineHight;
            return this;
        }

        public Builder setShowLine(boolean showLine) {
            this.showLine = showLine;
            return this;
        }

        /**
         * Each call makes a separate config, so the Builder can be reused.
         */
        public TabConfig builder() {
            return new TabConfig(this);
        }
    }
}
