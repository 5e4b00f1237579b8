/* Stand-in of the host server's validation element: a validation target that may be left empty. */
package com.cyrinor.beehive.core.capi.webform;

public interface ValidationElement extends ContextTarget
{
    boolean isOptional();
}
