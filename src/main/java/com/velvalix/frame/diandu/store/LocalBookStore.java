package com.velvalix.frame.diandu.store;

/**
 * The download side's name for the one local store in data.LocalBookStore.
 */
public class LocalBookStore {
    public static com.velvalix.frame.diandu.data.LocalBookStore getInstance() {
        return com.velvalix.frame.diandu.data.LocalBookStore.getInstance();
    }
}
