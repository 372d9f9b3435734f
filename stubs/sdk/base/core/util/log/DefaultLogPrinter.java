// Stand-in for the maker's console log printer: prints to standard output.
package sdk.base.core.util.log;

public class DefaultLogPrinter implements LogPrinter {
    @Override
    public void print(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }
}
