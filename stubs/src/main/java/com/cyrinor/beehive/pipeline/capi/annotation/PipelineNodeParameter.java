/* Stand-in of the host's annotation of a pipeline node's configuration parameter: a field that takes the
   value of the node's configuration of that name (converted to the field's type). */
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
