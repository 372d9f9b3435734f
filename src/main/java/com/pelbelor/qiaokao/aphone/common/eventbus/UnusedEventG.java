/*
 * Empty class with no fields or methods; its type is its only content.
 */
package com.pelbelor.qiaokao.aphone.common.eventbus;

public class UnusedEventG {

}
