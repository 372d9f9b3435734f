// Stand-in for the maker's request library: the answer of a request, delivered on the main thread.
package zhl.common.request;

public interface RequestCallback {

    /** The server answered; result.isSuccess() tells whether it accepted the request. */
    void onRequestResult(RequestTag tag, RequestResult result);

    /** No answer: the server could not be reached or its reply could not be read. */
    void onRequestMessage(RequestTag tag, String message);

    /** The request was cancelled before its answer was delivered. */
    default void onRequestCancel() {
    }
}
