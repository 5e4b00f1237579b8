/* Stand-in of the host server's web form validation target: what a validator checks, with its value. */
package com.cyrinor.beehive.core.capi.webform;

public interface ContextTarget
{
    Object getValue();
}
