/*
 * Wraps the outcome of a request as a status code with an optional message and data; success
 * carries only data, error only a message.
 */
package com.pelbelor.qiaokao.aphone.common.entity;

/**
 * 请求状态：加载中、成功、失败（message 为提示）
 */
public class Resource<T> {
    /**
     * LOADING has no factory here, so build it with the constructor.
     */
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    public int status;
    public String message;
    public T data;

    public Resource(int status, String message, T data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(SUCCESS, null, data);
    }

    public static <T> Resource<T> error(String message) {
        return new Resource<>(ERROR, message, null);
    }
}
