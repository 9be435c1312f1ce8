// Stand-in for the IM SDK's (RongCloud) message-type annotation: the type's name on the wire and
// how it is kept.
package io.rong.imlib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTag {
    int NONE = 0;

    String value();

    int flag() default NONE;
}
