// Stand-in for the maker's text helper: empty-string check.
package common.text;

public class TextUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
