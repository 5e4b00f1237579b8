/* Stand-in of the host's core model (EMF): the XMI resource of a model file. It knows the locales whose
   localized values the server has (the non-default ones and the default one). */
package com.cyrinor.beehive.emf.core.resource;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

public class CoreXMIResource extends XMIResourceImpl
{
    private String[] locales = new String[0];
    private String defaultLocale;

    public CoreXMIResource(URI uri)
    {
        super(uri);
    }

    public void setLocales(String[] locales)
    {
        this.locales = locales == null ? new String[0] : locales;
    }

    public String[] getLocales()
    {
        return locales;
    }

    public void setDefaultLocale(String defaultLocale)
    {
        this.defaultLocale = defaultLocale;
    }

    public String getDefaultLocale()
    {
        return defaultLocale;
    }
}
