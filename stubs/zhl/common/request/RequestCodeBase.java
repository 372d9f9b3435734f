// Stand-in for the maker's request library: base of the app's request code table.
package zhl.common.request;

public class RequestCodeBase {
}
