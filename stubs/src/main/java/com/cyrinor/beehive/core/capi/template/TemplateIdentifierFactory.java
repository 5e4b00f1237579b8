/* Stand-in of the host server's template identifier factory: the identifier of a template by its name. */
package com.cyrinor.beehive.core.capi.template;

import javax.inject.Singleton;

@Singleton
public class TemplateIdentifierFactory
{
    public TemplateIdentifier create(String name)
    {
        return new TemplateIdentifier(name);
    }
}
