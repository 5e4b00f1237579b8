/* Stand-in of the host's JMX annotation of a class whose objects are managed beans (the stand-in registers no
   MBeans). */
package com.cyrinor.beehive.jmx.capi.annotation.jsr255;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MBean
{
}
