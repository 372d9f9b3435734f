/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.velvalix.frame.diandu.event;

public class ShowBuyDialog {
}
