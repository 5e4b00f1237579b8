/* Stand-in of the host's annotation of a pipeline node's output connector: a field of an interface type
   whose setters write the dictionary entries of the same names. */
package com.cyrinor.beehive.pipeline.capi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PipelineNodeOutput
{
    String name() default "";
}
