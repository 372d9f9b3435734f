// Stand-in for the maker's zhl.common PathHashUtil: the MD5 hex digest of a path.
package zhl.common.utils;

import java.security.MessageDigest;

public class PathHashUtil {

    public static String hash(String path) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(path.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
