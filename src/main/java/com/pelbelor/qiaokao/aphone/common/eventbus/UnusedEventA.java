/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.pelbelor.qiaokao.aphone.common.eventbus;

public class UnusedEventA {

}
