/*
 * An empty class declaring no fields, methods or constructors.
 */
package com.pelbelor.qiaokao.aphone.live.event;

public class LiveBDEvent {
}
