/*
 * Empty marker event; subscribers react to its type alone, as it carries no data.
 */
package com.pelbelor.qiaokao.aphone.common.eventbus;

public class LoginOutEvent {
}
