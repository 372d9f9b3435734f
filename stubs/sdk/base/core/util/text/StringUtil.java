// Stand-in for the maker's text helper: empty-string check.
package sdk.base.core.util.text;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
