/*
 * Holds an edition id and name, with a nested static BookEntity of id and name.
 */
package com.pelbelor.qiaokao.aphone.learn.entity.rsp;

/**
 * 教材版本及其课本
 */
public class RspTeachingMaterialEntity {
    public long edition_id;
    public String edition_name;

    public static class BookEntity {
        public long book_id;
        public String name;
    }
}
