/* Stand-in of the host server's ExtensionPoint. */
package com.cyrinor.platform.extension.capi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExtensionPoint
{
}
