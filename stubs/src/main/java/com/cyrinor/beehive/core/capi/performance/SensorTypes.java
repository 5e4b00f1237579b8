/* Stand-in of the host server's SensorTypes. */
package com.cyrinor.beehive.core.capi.performance;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface SensorTypes
{
}
