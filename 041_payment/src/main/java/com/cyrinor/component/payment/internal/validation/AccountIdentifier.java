/*
 * Declares a marker annotation, kept at run time, for methods and types; it has no elements and
 * names no validator.
 */
package com.cyrinor.component.payment.internal.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AccountIdentifier
{
}
