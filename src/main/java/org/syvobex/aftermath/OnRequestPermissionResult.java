package org.syvobex.aftermath;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to identify and process method invocations returned from onRequestPermissionResult
 * methods in Activities or Fragments. This annotation may only be applied to a method.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface OnRequestPermissionResult {
    /**
     * @return The request code assigned to the permission request that the method will be invoked with.
     */
    int value();
}
