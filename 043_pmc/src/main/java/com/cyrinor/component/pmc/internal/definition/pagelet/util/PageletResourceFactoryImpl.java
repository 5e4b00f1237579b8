/*
 * Creates PageletResourceImpl instances for EMF resource URIs. When the factory is built with
 * localized loading turned on, it also gives each resource the locale IDs known to the LocaleMgr
 * found through NamingMgr: the lead locale becomes the default, and every other locale goes into
 * the extra list. The non-default list is computed once under a class lock and kept in a static
 * field shared by all factory instances. The default locale is looked up again on every call.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet.util;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.util.Collection;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

/**
 * This class provides the factory for creating {@link PageletResourceImpl}s.
 *
 */
public class PageletResourceFactoryImpl extends ResourceFactoryImpl
{
    /**
     * Shared by all factory instances and assigned only inside the lock, this stays null until a
     * LocaleMgr is found. After that it keeps the same non-lead locale IDs, so locales registered
     * later are never seen.
     */
    private static String[] locales = null;

    /**
     * False unless the boolean constructor sets it, so the no-argument constructor yields
     * resources without locale settings.
     */
    private boolean loadLocalizedResources = false;

    /**
     * Constructor to avoid improperly invoking default constructor while extending the class.
     */
    public PageletResourceFactoryImpl()
    {
        super();
    }

    /**
     * This constructor allows to define if localized files should be loaded for created resource or not
     * 
     * @param loadLocalizedResources
     */
    public PageletResourceFactoryImpl(boolean loadLocalizedResources)
    {
        this();
        this.loadLocalizedResources = loadLocalizedResources;
    }

    public Resource createResource(URI uri)
    {
        PageletResourceImpl result = new PageletResourceImpl(uri);
        // Locale settings are applied only when localized loading was requested; otherwise the
        // resource is returned as constructed.
        if (this.loadLocalizedResources)
        {
            result.setLocales(getNonDefaultLocales());
            result.setDefaultLocale(getDefaultLocale());
        }
        return result;
    }

    private static String[] getNonDefaultLocales()
    {
        LocaleMgr mgr = NamingMgr.getManager(LocaleMgr.class);
        // If no LocaleMgr is registered, this falls through and returns the cached array, which is
        // still null if no earlier call filled it. The null check is repeated inside the lock so
        // that only the first thread to enter builds the array.
        if (mgr != null && locales == null)
        {
            synchronized (PageletResourceFactoryImpl.class)
            {
                if (locales == null)
                {
                    Function<LocaleInformation, String> localeIdFunction = new Function<LocaleInformation, String>()
                    {
                        @Override
                        public String apply(LocaleInformation localeInformation)
                        {
                            return localeInformation.getLocaleID();
                        }
                    };

                    // Example: with en_US as lead locale plus de_DE and fr_FR, the filter drops
                    // en_US and the transform yields {"de_DE", "fr_FR"}.
                    Predicate<LocaleInformation> notLeadLocale = Predicates.not(Predicates.equalTo(mgr.getLeadLocale()));
                    Collection<LocaleInformation> filtered =
                                    Collections2.filter(mgr.getLocales(), notLeadLocale);
                    // The filtered and transformed collections are lazy views, so toArray is what
                    // actually runs the predicate and the ID function, in the iteration order of
                    // getLocales().
                    locales = Collections2.transform(filtered, localeIdFunction).toArray(new String[0]);
                }
                else
                {
                    return locales;
                }
            }
        }
        return locales;
    }

    private static String getDefaultLocale()
    {
        LocaleMgr mgr = NamingMgr.getManager(LocaleMgr.class);
        if (mgr != null)
        {
            LocaleInformation leadLocale = mgr.getLeadLocale();
            // Unlike the non-default list, this value is not cached; it is null when there is no
            // manager or no lead locale.
            return leadLocale != null ? leadLocale.getLocaleID() : null;
        }
        else
        {
            return null;
        }
    }

}
