/*
 * An empty class: no fields or methods, so instances hold no data.
 */
package com.pelbelor.qiaokao.aphone.assistant.event;

public class CommentCountEvent {
}
