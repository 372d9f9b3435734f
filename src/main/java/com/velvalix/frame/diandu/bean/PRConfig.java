/*
 * Collects startup settings built through the nested Builder: an app key, cache and book
 * directories, a speech service id, and feature switches. build copies each Builder field into a
 * new PRConfig. The config's fields are public and not final, so they can still be changed after
 * building. Any value not set on the Builder keeps the Java default, which is null for strings and
 * false for flags.
 */
package com.velvalix.frame.diandu.bean;

public class PRConfig {
    public String appkey;
    public String cache_dir;
    public String book_dir;
    public String xunfeiId;
    public boolean isShowCustomDialog;
    public boolean isShowPractice;
    public boolean needLoadSo;

    public boolean isPad;

    public boolean canRotate;


    public boolean useYQ;
    /**
     * Private, so a PRConfig can only come from Builder.build. It copies all ten Builder fields
     * one to one.
     */
    private PRConfig(Builder builder) {
        this.isShowCustomDialog = builder.isShowCustomDialog;
        this.isShowPractice = builder.isShowPractice;
        this.appkey = builder.appkey;
        this.cache_dir = builder.cache_dir;
        this.book_dir = builder.book_dir;
        this.xunfeiId = builder.xunfeiId;
        this.needLoadSo = builder.needLoadSo;
        this.isPad = builder.isPad;
        this.canRotate = builder.canRotate;
        this.useYQ = builder.useYQ;
    }

    public static class Builder {
        private boolean isShowCustomDialog;
        private boolean isShowPractice;
        private String cache_dir;
        private String appkey;
        private String book_dir;
        private String xunfeiId;
        private boolean needLoadSo;
        private  boolean isPad;
        private boolean canRotate;
        private  boolean useYQ;

        public Builder setUseYQ(boolean useYQ) {
            this.useYQ = useYQ;
            return this;
        }

        public Builder setCanRotate(boolean canRotate) {
            this.canRotate = canRotate;
            return this;
        }

        public Builder setPad(boolean pad) {
            isPad = pad;
            return this;
        }

        public Builder setIsNeedLoadSo(boolean isNeedLoadSo) {
            this.needLoadSo = isNeedLoadSo;
            return this;
        }

        /**
         * Stores into isShowCustomDialog, so this setter name and the config field name differ.
         */
        public Builder setIsShowCustomBuyTip(boolean isShowCustomBuyTip) {
            this.isShowCustomDialog = isShowCustomBuyTip;
            return this;
        }

        public Builder setShowPractice(boolean isShowPractice) {
            this.isShowPractice = isShowPractice;
            return this;
        }

        public Builder setCache_dir(String cache_dir) {
            this.cache_dir = cache_dir;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appkey = appKey;
            return this;
        }

        public Builder setBook_dir(String book_dir) {
            this.book_dir = book_dir;
            return this;
        }

        public Builder setXunfeiId(String xunfeiId) {
            this.xunfeiId = xunfeiId;
            return this;
        }

        /**
         * Each call makes a fresh config from the Builder's current values. Setters called later
         * do not change configs that were already built, so one Builder can produce several
         * variants.
         */
        public PRConfig build() {
            return new PRConfig(this);
        }
    }
}
