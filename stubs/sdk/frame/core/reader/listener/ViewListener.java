// Stand-in for the reader's view-mode listener type (the reader calls no member of it).
package sdk.frame.core.reader.listener;

public interface ViewListener {
}
