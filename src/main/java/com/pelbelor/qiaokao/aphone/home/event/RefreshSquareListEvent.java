/*
 * Class with no fields or methods; only its type carries meaning.
 */
package com.pelbelor.qiaokao.aphone.home.event;

public class RefreshSquareListEvent {
}
