/*
 * Keeps one in-memory Data object per process and, after every change, writes all of it as one
 * JSON string under "data" in the "pr_books" preferences. init must run before loadLocalData,
 * which reads those preferences and replaces the in-memory data. Until init, save does nothing, so
 * earlier changes live only in memory. For each book, a Record holds its state (4 meaning ready,
 * as in PRDownloadInfo) and, once ready, the modify time and version of that download. Most
 * methods are synchronized on the singleton, so calls from different threads do not interleave.
 */
package com.velvalix.frame.diandu.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velvalix.frame.diandu.bean.BookList;
import com.velvalix.frame.diandu.bean.DeviceInfo;
import com.velvalix.frame.diandu.bean.OpenBookLogBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's local records, kept in preferences: the account's devices and bought books, the
 * download state of each book and the direct-open log.
 */
public class LocalBookStore {
    private static final LocalBookStore INSTANCE = new LocalBookStore();
    private SharedPreferences sp;
    private Data data = new Data();

    /**
     * Per-book download record; book stays null while the id is not in the bought-books list.
     */
    static class Record {
        BookList.TextbooksBean book;
        int state;
        String modifyTime;
        String version;
    }

    /**
     * Serialized as a whole; records is a LinkedHashMap, so in memory the downloaded and
     * downloading lists follow the order in which records were first made.
     */
    static class Data {
        List<DeviceInfo> devices = new ArrayList<>();
        List<BookList.TextbooksBean> books = new ArrayList<>();
        Map<String, Record> records = new LinkedHashMap<>();
        List<OpenBookLogBean> logs = new ArrayList<>();
    }

    public static LocalBookStore getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        sp = app.getSharedPreferences("pr_books", Context.MODE_PRIVATE);
    }

    public synchronized void loadLocalData() {
        // An empty store reads as "{}" and gives an empty Data; a stored JSON null gives null,
        // which is replaced by a fresh Data.
        Data d = new Gson().fromJson(sp.getString("data", "{}"), Data.class);
        data = d != null ? d : new Data();
    }

    private void save() {
        // apply writes in the background; the in-memory data is already current when save returns.
        if (sp != null) sp.edit().putString("data", new Gson().toJson(data)).apply();
    }

    public synchronized void saveOpenBookLog(OpenBookLogBean log) {
        data.logs.add(log);
        save();
    }

    public synchronized void saveDevices(List<DeviceInfo> devices) {
        // null is stored as an empty list, so later reads never see null.
        data.devices = devices != null ? devices : new ArrayList<DeviceInfo>();
        save();
    }

    public synchronized List<DeviceInfo> getDevices() {
        // Returns a copy, so callers cannot change the stored list through it.
        return new ArrayList<>(data.devices);
    }

    public synchronized void saveBooks(List<BookList.TextbooksBean> books) {
        // This list feeds getBook, hasBook and the book lookup in setState.
        data.books = books != null ? books : new ArrayList<BookList.TextbooksBean>();
        save();
    }

    public synchronized boolean hasBook(String bookId) {
        return getBook(bookId) != null;
    }

    /** A bought book by id, or null. */
    public synchronized BookList.TextbooksBean getBook(String bookId) {
        // Linear scan: the first match wins if an id appears twice, and a null bookId matches
        // nothing.
        for (BookList.TextbooksBean b : data.books) {
            if (b.book_id != null && b.book_id.equals(bookId)) return b;
        }
        return null;
    }

    public synchronized void removeBook(String bookId) {
        // Drops only the download record; the book stays in the bought-books list.
        data.records.remove(bookId);
        save();
    }

    /** Drops the records of downloads that never finished. */
    public synchronized void clearCache() {
        // Loops over a copy of the keys, because removing from the map while iterating its own key
        // set would throw ConcurrentModificationException; only records in state 4 survive.
        for (String id : new ArrayList<>(data.records.keySet())) {
            if (data.records.get(id).state != 4) data.records.remove(id);
        }
        save();
    }

    /** State 4 (ready) also keeps the version of the book as downloaded. */
    public synchronized void setState(String bookId, int state) {
        // Trace: setState("b1", 4) with no record makes one, takes the book from the bought list
        // if found, stores 4 and copies that book's modify_time and version; a later
        // setState("b1", 2) leaves those two values as they were.
        Record r = data.records.get(bookId);
        if (r == null) {
            r = new Record();
            data.records.put(bookId, r);
        }
        // A record made before its book was in the bought list picks the book up on a later call.
        if (r.book == null) r.book = getBook(bookId);
        r.state = state;
        if (state == 4 && r.book != null) {
            r.modifyTime = r.book.modify_time;
            r.version = r.book.version;
        }
        save();
    }

    /**
     * Same as setState; synchronization comes from setState.
     */
    public void updateState(String bookId, int state) {
        setState(bookId, state);
    }

    public synchronized int getState(String bookId) {
        Record r = data.records.get(bookId);
        // An unknown id reads as state 0, which is none of the states PRDownloadInfo lists.
        return r == null ? 0 : r.state;
    }

    public boolean isDownloadedBook(String bookId) {
        return getState(bookId) == 4;
    }

    /**
     * null when there is no record, or when it never reached state 4 with a known book.
     */
    public synchronized String getModifyTime(String bookId) {
        Record r = data.records.get(bookId);
        return r == null ? null : r.modifyTime;
    }

    public synchronized String getLocalVersion(String bookId) {
        Record r = data.records.get(bookId);
        return r == null ? null : r.version;
    }

    public synchronized List<String> getDownloadedBookIds() {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Record> e : data.records.entrySet()) {
            if (e.getValue().state == 4) ids.add(e.getKey());
        }
        return ids;
    }

    public List<BookList.TextbooksBean> getDownloadedBooks() {
        return books(true);
    }

    public List<BookList.TextbooksBean> getDownloadingBooks() {
        return books(false);
    }

    /**
     * ready true keeps state 4; false keeps every other state, including paused and error. Records
     * without a book appear in neither list.
     */
    private synchronized List<BookList.TextbooksBean> books(boolean ready) {
        List<BookList.TextbooksBean> list = new ArrayList<>();
        for (Record r : data.records.values()) {
            if (r.book != null && (r.state == 4) == ready) list.add(r.book);
        }
        return list;
    }
}
