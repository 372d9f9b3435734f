/*
 * An empty class declaring no fields, methods or constructors.
 */
package com.pelbelor.qiaokao.aphone.person.event;

public class LoginSuccessEvent {
}
