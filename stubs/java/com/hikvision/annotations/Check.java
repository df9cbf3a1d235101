/*
 * Stand-in for the outside annotation library's @Check marker: it carries nothing at run time.
 */
package com.hikvision.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Check {
}
