package com.cyrinor.component.handlerchain.capi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for declaring a StopAction for a handler.
 * 
 * @see Parameter
 * @see ConfigurableProperty
 * @see Failure
 * @see Warning
 * @see Description
 */
@Target(value = { ElementType.FIELD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface StopAction {

    /**
     * Declares the associated type of the stop action.
     * 
     * @return type of the stop action
     */
    public Class<?> type();

    /**
     * Description for documentational purposes.
     * 
     * @return a description as String
     */
    String description();
}
