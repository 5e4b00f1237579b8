/* Stand-in of the host server's web form formatter: gives the text that a form shows for the value of the
   target of its context. */
package com.cyrinor.beehive.core.capi.webform;

public interface Formatter
{
    String format(FormatterContext context);
}
