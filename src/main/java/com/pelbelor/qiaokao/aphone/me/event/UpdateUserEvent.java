/*
 * An empty class declaring no fields, methods or constructors.
 */
package com.pelbelor.qiaokao.aphone.me.event;

public class UpdateUserEvent {
}
