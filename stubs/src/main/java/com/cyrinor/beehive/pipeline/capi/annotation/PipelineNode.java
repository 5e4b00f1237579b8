/* Stand-in of the host's annotation of a pipeline node class: the stand-in's pipeline runner runs its
   @PipelineNodeInput method over the dictionary. */
package com.cyrinor.beehive.pipeline.capi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PipelineNode
{
    enum Types
    {
        Node, StartNode, EndNode
    }

    String name() default "";

    Types type() default Types.Node;

    boolean transactional() default false;

    Attribute[] attributes() default {};
}
