// Plain stand-in for the maker's security SDK: init only marks it started.
package com.pelbelor.security.sdk;

public class SecurityTool {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
