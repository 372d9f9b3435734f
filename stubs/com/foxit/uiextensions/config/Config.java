// Stand-in for Foxit's UI-extensions configuration: keeps the JSON text it is read from.
package com.foxit.uiextensions.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Config {
    public final String json;

    public Config(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            in.close();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        json = out.toString();
    }
}
