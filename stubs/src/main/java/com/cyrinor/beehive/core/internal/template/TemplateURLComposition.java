/* Stand-in of the host server's URL composition of templates (its template execution options are those of
   AbstractTemplate). */
package com.cyrinor.beehive.core.internal.template;

public abstract class TemplateURLComposition extends AbstractTemplate
{
}
