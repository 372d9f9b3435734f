/*
 * Empty class with no fields or methods; an instance holds no data.
 */
package com.pelbelor.qiaokao.aphone.common.eventbus;

public class UnusedEventE {

}
