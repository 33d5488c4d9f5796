package org.syvobex.aftermath;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Annotation used to identify and process method invocations returned from the onActivity methods
 * of Activities or Fragments. This annotation may only be applied to a method.
 */
@Target(ElementType.METHOD)
public @interface OnActivityResult {
    /**
     * @return The request code associated with the result that is sent to the method when it is invoked.
     */
    int value();
}
