/* Stand-in of the host's JMX annotation of a method that is an operation of its managed bean. */
package com.cyrinor.beehive.jmx.capi.annotation.jsr255;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ManagedOperation
{
}
