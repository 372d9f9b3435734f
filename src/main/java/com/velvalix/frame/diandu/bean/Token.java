/*
 * Holds one access token string in a public field, with no methods.
 */
package com.velvalix.frame.diandu.bean;

public class Token {
    public String access_token;
}
