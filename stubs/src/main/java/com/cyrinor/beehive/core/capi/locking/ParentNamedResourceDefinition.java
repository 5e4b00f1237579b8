/* Stand-in of the host server's ParentNamedResourceDefinition. */
package com.cyrinor.beehive.core.capi.locking;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ParentNamedResourceDefinition
{
}
