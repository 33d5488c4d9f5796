/*
 * Stand-in for me.everything.providers.core.IgnoreMapping (easy-content-providers, not served
 * here): marks an Entity field that is not a cursor column.
 */
package me.everything.providers.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IgnoreMapping {
}
