// Stand-in for the maker's request library: ties a request code constant to its request class.
package zhl.common.request;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiClass {
    Class<? extends RequestBase> ApiClassName();
}
