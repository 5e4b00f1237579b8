/* Stand-in of the host's JMX annotation of the description of a managed operation. */
package com.cyrinor.beehive.jmx.capi.annotation.jsr255;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Description
{
    String value();
}
