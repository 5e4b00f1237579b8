/* Stand-in of the host's annotation of a pipeline node's configuration value: the stand-in's pipeline runner
   sets the field from the node's configuration entry of that name. */
package com.cyrinor.beehive.pipeline.capi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PipelineNodeParameter
{
    String name();
}
