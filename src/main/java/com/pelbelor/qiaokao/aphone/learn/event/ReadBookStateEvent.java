/*
 * An event with no fields, distinguished by its class alone.
 */
package com.pelbelor.qiaokao.aphone.learn.event;

public class ReadBookStateEvent {
}
