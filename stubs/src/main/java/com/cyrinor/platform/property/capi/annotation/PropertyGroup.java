/* Stand-in of the host's mark of a property group interface (its getters are its properties). */
package com.cyrinor.platform.property.capi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyGroup
{
}
