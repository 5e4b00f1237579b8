/* Stand-in of the host's annotation of a pipeline node's input method: its parameter is an interface whose
   getters read the dictionary entries of the same names. */
package com.cyrinor.beehive.pipeline.capi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PipelineNodeInput
{
    String name() default "";
}
