package com.qihoo.webkit.internal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Applies only to other annotations; kept in class files but not readable through reflection at
 * runtime.
 */
@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface IntDef {
  /** Defines the allowed constants for this element */
  long[] value() default {};
  boolean flag() default false;
}
