/*
 * Holds a book list result: an error code and message, one book in bookinfo, and a three-level
 * tree in which each grade holds terms and each term holds textbooks. Only the leaf TextbooksBean
 * is Parcelable, so single books can be passed through a Parcel but the grade and term wrappers
 * cannot. A textbook's identity is its book_id alone. equals and hashCode ignore every other
 * field, so two copies that differ in progress, download state or URLs still match in sets, maps
 * and list lookups.
 */
package com.velvalix.frame.diandu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookList {

    /**
     * errcode and errmsg report how the request went. Nothing in this class checks them, so
     * callers decide whether bookinfo and booklist can be used.
     */
    public String errmsg;
    public int errcode;
    /**
     * Uses the same type as the tree's leaves, so a single book carries the same fields and the
     * same id-based equality as any textbook in booklist.
     */
    public TextbooksBean bookinfo;
    /**
     * No list in this class or its nested classes is initialised, so each stays null until it is
     * assigned.
     */
    public List<GradeBean> booklist;

    /**
     * Middle-upper level of the tree: a grade name plus its terms, held in the list named grade.
     */
    public static class GradeBean {
        public String gradename;
        public List<TermBean> grade;
    }

    /**
     * Lower level of the tree: a term label plus the textbooks listed under it.
     */
    public static class TermBean {
        public String term;
        public List<TextbooksBean> textbooks;
    }


    /**
     * One textbook with its download links, display data and listening progress. It is compared by
     * book_id and flattened field by field in a fixed order so it can be rebuilt from a Parcel.
     */
    public static class TextbooksBean implements Parcelable {
        /**
         * Parcelable lookup point. createFromParcel hands the Parcel to the protected constructor,
         * which reads the values back in the order writeToParcel wrote them.
         */
        public static final Creator<TextbooksBean> CREATOR = new Creator<TextbooksBean>() {
            @Override
            public TextbooksBean createFromParcel(Parcel source) {
                return new TextbooksBean(source);
            }

            @Override
            public TextbooksBean[] newArray(int size) {
                return new TextbooksBean[size];
            }
        };

        public String book_id;
        public String book_name;
        public String book_url;
        public String catalog_url;
        public String download_url;
        public boolean evaluation_support;
        public String grade;
        public String icon_url;
        public String modify_time;
        public String preview_url;
        /**
         * size is a double while size_hd is kept as a String, so the two sizes are parcelled with
         * different calls and are never converted into each other.
         */
        public double size;
        public String term;
        public String version;
        public boolean isHeader;//是否为Header
        public String type;
        public String powertime;
        public int track_count;            //轨迹个数
        public int time_consume_sum;       //听读总时长
        public int total_words;           //该书总词数
        public float heard_time;            //听的单词总时长
        public int heard_num;              //听的单词总个数
        public int subState;       //是否是订阅书籍
        public boolean test_flag;          //是否开启测试
        public boolean hasTest;    //是否已完成测试
        public boolean is_practise;              //是否开启同步练习
        public String book_url_hd;         //高清书包地址
        public String size_hd;             //高清书包大小
        public String download_url_hd;


        public boolean isIs_practise() {
            return is_practise;
        }

        public void setIs_practise(boolean is_practise) {
            this.is_practise = is_practise;
        }

        /**
         * ex_pages, subject_id and the title fields below are declared after the accessors but are
         * still parcelled. They are written near the end, in the order ex_pages, titlePages,
         * titlePrefix, titleOffset, subject_id.
         */
        public int ex_pages;
        public String subject_id;

        /**
         * 起始页偏移量
         */
        public int titleOffset;
        /**
         * 起始页文字
         */
        public String titlePrefix;
        /**
         * 起始页页码
         */
        public int titlePages;

        /**
         * 下载状态
         */
        public int download_state;

        /**
         * 判断书籍类是否相等
         */
        @Override
        public boolean equals(Object obj) {
            // instanceof is false for null and for any other type, so equals(null) returns false
            // without a separate null check.
            if (!(obj instanceof TextbooksBean)) return false;
            TextbooksBean bean = (TextbooksBean) obj;
            // Only book_id is compared, and two books that both lack an id count as equal.
            // Example: ids "a" and "a" with download_state 0 and 2 are equal, while ids null and
            // "a" are not.
            return this.book_id == null ? bean.book_id == null : this.book_id.equals(bean.book_id);
        }

        @Override
        public int hashCode() {
            // Matches equals: equal ids give equal hashes, and a null id hashes to 0 just as it
            // compares equal only to another null id.
            return book_id == null ? 0 : book_id.hashCode();
        }

        public String getBook_id() {
            return book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_url() {
            return book_url;
        }

        public String getCatalog_url() {
            return catalog_url;
        }

        public String getDownload_urls() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public boolean isEvaluation_support() {
            return evaluation_support;
        }

        public String getGrade() {
            return grade;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getModify_time() {
            return modify_time;
        }

        public String getPreview_url() {
            return preview_url;
        }

        public double getSize() {
            return size;
        }

        public String getTerm() {
            return term;
        }

        public String getVersion() {
            return version;
        }

        public int getTrack_count() {
            return track_count;
        }

        public void setTrack_count(int track_count) {
            this.track_count = track_count;
        }

        public int getTime_consume_sum() {
            return time_consume_sum;
        }

        public void setTime_consume_sum(int time_consume_sum) {
            this.time_consume_sum = time_consume_sum;
        }

        public int getDownload_state() {
            return download_state;
        }

        public void setDownload_state(int download_state) {
            this.download_state = download_state;
        }

        public String getPowertime() {
            return powertime;
        }

        public void setPowertime(String powertime) {
            this.powertime = powertime;
        }

        public boolean getTest_flag() {
            return test_flag;
        }

        public void setTest_flag(boolean test_flag) {
            this.test_flag = test_flag;
        }

        public int getHeard_num() {
            return heard_num;
        }

        public void setHeard_num(int heard_num) {
            this.heard_num = heard_num;
        }

        public float getHeard_time() {
            return heard_time;
        }

        public void setHeard_time(float heard_time) {
            this.heard_time = heard_time;
        }

        public int getSubState() {
            return subState;
        }

        public void setSubState(int subState) {
            this.subState = subState;
        }

        public boolean isHasTest() {
            return hasTest;
        }

        public void setHasTest(boolean hasTest) {
            this.hasTest = hasTest;
        }

        public int getEx_pages() {
            return ex_pages;
        }

        public void setEx_pages(int ex_pages) {
            this.ex_pages = ex_pages;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }


        public String getBook_url_hd() {
            return book_url_hd;
        }

        public void setBook_url_hd(String book_url_hd) {
            this.book_url_hd = book_url_hd;
        }

        public String getDownload_url_hd() {
            return download_url_hd;
        }

        public void setDownload_url_hd(String download_url_hd) {
            this.download_url_hd = download_url_hd;
        }

        public String getSize_hd() {
            return size_hd;
        }

        public void setSize_hd(String size_hd) {
            this.size_hd = size_hd;
        }


        @Override
        public int describeContents() {
            // Returns 0 because the written contents are plain strings and numbers with no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.book_id);
            dest.writeString(this.book_name);
            dest.writeString(this.book_url);
            dest.writeString(this.catalog_url);
            dest.writeString(this.download_url);
            // Booleans travel as one byte, 1 or 0, and the reader treats any non-zero byte as
            // true.
            dest.writeByte(this.evaluation_support ? (byte) 1 : (byte) 0);
            dest.writeString(this.grade);
            dest.writeString(this.icon_url);
            dest.writeString(this.modify_time);
            dest.writeString(this.preview_url);
            dest.writeDouble(this.size);
            dest.writeString(this.term);
            dest.writeString(this.version);
            dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
            dest.writeString(this.type);
            // The write order here differs from declaration order, with time_consume_sum before
            // track_count, and the constructor follows this order rather than the declarations.
            dest.writeInt(this.time_consume_sum);
            dest.writeInt(this.track_count);
            dest.writeString(this.powertime);
            dest.writeInt(this.download_state);
            dest.writeInt(this.heard_num);
            dest.writeFloat(this.heard_time);
            dest.writeInt(this.subState);
            dest.writeByte(this.test_flag ? (byte) 1 : (byte) 0);
            dest.writeByte(this.hasTest ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_practise ? (byte) 1 : (byte) 0);
            dest.writeInt(this.ex_pages);
            dest.writeInt(this.titlePages);
            dest.writeString(this.titlePrefix);
            dest.writeInt(this.titleOffset);
            dest.writeString(this.subject_id);
            dest.writeInt(this.total_words);
            dest.writeString(this.book_url_hd);
            dest.writeString(this.download_url_hd);
            dest.writeString(this.size_hd);
        }


        /**
         * Leaves every field at its Java default (null, 0 or false), so book_id is null until set
         * and all such beans are equal to each other.
         */
        public TextbooksBean() {
        }

        /**
         * Rebuilds a bean from a Parcel by reading each value in the order writeToParcel wrote it.
         * Swapping two same-type reads would silently put data in the wrong field.
         */
        protected TextbooksBean(Parcel in) {
            this.book_id = in.readString();
            this.book_name = in.readString();
            this.book_url = in.readString();
            this.catalog_url = in.readString();
            this.download_url = in.readString();
            this.evaluation_support = in.readByte() != 0;
            this.grade = in.readString();
            this.icon_url = in.readString();
            this.modify_time = in.readString();
            this.preview_url = in.readString();
            this.size = in.readDouble();
            this.term = in.readString();
            this.version = in.readString();
            this.isHeader = in.readByte() != 0;
            this.type = in.readString();
            this.time_consume_sum = in.readInt();
            this.track_count = in.readInt();
            this.powertime = in.readString();
            this.download_state = in.readInt();
            this.heard_num = in.readInt();
            this.heard_time = in.readFloat();
            this.subState = in.readInt();
            this.test_flag = in.readByte() != 0;
            this.hasTest = in.readByte() != 0;
            this.is_practise = in.readByte() != 0;
            this.ex_pages = in.readInt();
            this.titlePages = in.readInt();
            this.titlePrefix = in.readString();
            this.titleOffset = in.readInt();
            this.subject_id = in.readString();
            this.total_words = in.readInt();
            this.book_url_hd = in.readString();
            this.download_url_hd = in.readString();
            this.size_hd = in.readString();
        }
    }
}
