// Stand-in for the Unisound oral evaluation SDK's error (unpublished; named as the app calls it): b is the error code.
package com.unisound.a.a.a.a;

public class e_2 {
    public final int b;

    public e_2(int code) {
        b = code;
    }
}
