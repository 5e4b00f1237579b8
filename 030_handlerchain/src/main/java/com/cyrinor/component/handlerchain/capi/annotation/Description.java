package com.cyrinor.component.handlerchain.capi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for human-readable description to be documented on any type that is relevant for a chain definition DSL.
 * 
 * @see Parameter
 * @see ConfigurableProperty
 * @see Failure
 * @see Warning
 * @see Description
 */
@Target(value = { ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Description {

    /**
     * Description for documentational purposes.
     * 
     * @return a description as String
     */
    String value();
}
