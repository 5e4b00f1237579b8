package com.cyrinor.component.handlerchain.capi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for warnings emitted in handler, specifying each warning's meaning in business understanding, to be used
 * for documentational purposes. Annotations may also be used for automated extraction of warnings from handler.
 * 
 * @see Parameter
 * @see ConfigurableProperty
 * @see Failure
 * @see Warning
 * @see Description
 */
@Target(value = { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Warning {

    /**
     * Description for documentational purposes.
     * 
     * @return a description as String
     */
    String value();
}
