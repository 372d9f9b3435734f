/*
 * Maps a book's server record to its download URL, remote path and local files, and checks or
 * removes those files. A downloaded book needs both its PDF and an entry in the local store; a
 * cached copy only needs its file.
 */
package com.velvalix.frame.diandu.utils;

import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.config.AppConfig;
import com.velvalix.frame.diandu.data.LocalBookStore;

import java.io.File;

/**
 * Where books live: a package unzips into <bookDir>/<book_id>/ with <book_id>.pdf inside; online
 * copies go to <cacheDir>/book_cache/.
 */
public class FileStorage {
    public static String getRootPath() {
        return AppConfig.bookDir;
    }

    public static String getBookPath(String bookId) {
        // The path is relative to the root, so callers prepend getRootPath.
        return "/" + bookId;
    }

    public static String getDownloadUrl(BookList.TextbooksBean book) {
        // The HD URL is used only on a pad, and only when the book has one.
        return AppConfig.isPad && book.download_url_hd != null ? book.download_url_hd : book.download_url;
    }

    public static String getRemotePath(BookList.TextbooksBean book) {
        return book.book_url;
    }

    public static String getLocalPdfPath(BookList.TextbooksBean book) {
        return getRootPath() + getBookPath(book.book_id) + "/" + book.book_id + ".pdf";
    }

    public static String getCachePath(BookList.TextbooksBean book) {
        // The cache name changes with modify_time, so an updated book gets a new cached file. For
        // example, book 12 modified at 100 hashes "12_100".
        return AppConfig.cacheDir + "/book_cache/" + CacheKeyUtil.toKey(book.book_id + "_" + book.modify_time) + ".pdf";
    }

    /**
     * Checks only that the PDF exists; isDownloaded also asks the local store.
     */
    public static boolean isAvailable(BookList.TextbooksBean book) {
        return new File(getLocalPdfPath(book)).isFile();
    }

    public static boolean isDownloaded(BookList.TextbooksBean book) {
        return isAvailable(book) && LocalBookStore.getInstance().isDownloadedBook(book.book_id);
    }

    public static boolean isCached(BookList.TextbooksBean book) {
        return new File(getCachePath(book)).isFile();
    }

    public static boolean delete(String bookId) {
        // The zip beside the book folder is removed regardless, and its result is ignored.
        new File(getRootPath(), bookId + ".zip").delete();
        File dir = new File(getRootPath() + getBookPath(bookId));
        // Returns false when the book folder is missing, even if a zip was removed.
        return dir.exists() && PRFileUtil.deleteDir(dir);
    }

    public static boolean deleteBookFile(String bookId) {
        return delete(bookId);
    }
}
