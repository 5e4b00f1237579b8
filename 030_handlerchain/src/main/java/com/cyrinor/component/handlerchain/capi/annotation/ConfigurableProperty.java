package com.cyrinor.component.handlerchain.capi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for configurable properties, e.g. for custom handlers.
 */
@Target(value = { ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ConfigurableProperty {

    /**
     * Description of method that will be referenced in DSL as {@code setName}.
     * 
     * @return a description of param
     */
    String value();
}
