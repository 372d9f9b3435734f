/*
 * An empty class declaring no fields, methods or constructors.
 */
package com.pelbelor.qiaokao.aphone.subscribe.event;

public class SubscribeListEvent {
}
