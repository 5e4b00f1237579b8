/* Stand-in of the host server's web form validation target: what a validator checks, with its value, and the
   form it belongs to. */
package com.cyrinor.beehive.core.capi.webform;

public interface ContextTarget
{
    Object getValue();

    Form getForm();
}
