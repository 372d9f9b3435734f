// Stand-in for the maker's text helper: empty-string check.
package sdk.frame.core.util.text;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
