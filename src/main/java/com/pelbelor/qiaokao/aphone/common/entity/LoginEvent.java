/*
 * Immutable event carrying a type and a message, both fixed at construction; LOGIN_OUT is its only
 * type.
 */
package com.pelbelor.qiaokao.aphone.common.entity;

public class LoginEvent {
    public enum EventType {
        LOGIN_OUT
    }

    public final EventType eventType;
    public final String message;

    public LoginEvent(EventType eventType, String message) {
        this.eventType = eventType;
        this.message = message;
    }
}
