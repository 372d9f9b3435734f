/*
 * Empty class with no fields or methods; only its type tells instances apart.
 */
package com.pelbelor.qiaokao.aphone.common.eventbus;

public class UnusedEventC {

}
