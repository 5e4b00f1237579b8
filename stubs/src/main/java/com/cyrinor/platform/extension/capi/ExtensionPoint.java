/* Stand-in of the host platform's extension point marker: the method reads the Java extensions of that type
   and ID (see ApplicationType.getJavaExtensions). */
package com.cyrinor.platform.extension.capi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExtensionPoint
{
    Class<?> type();

    String id();
}
