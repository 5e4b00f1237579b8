/* Stand-in of the host's pipeline node attribute annotation. */
package com.cyrinor.beehive.pipeline.capi.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Attribute
{
    String name();

    String value();
}
