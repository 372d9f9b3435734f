// Stand-in for the maker's log printer interface: one line out per call.
package sdk.base.core.util.log;

public interface LogPrinter {
    void print(String tag, String msg);
}
