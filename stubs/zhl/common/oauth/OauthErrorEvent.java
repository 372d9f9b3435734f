// Stand-in for the maker's zhl.common OauthErrorEvent: the sign-in error event (no fields are read).
package zhl.common.oauth;

public class OauthErrorEvent {
}
