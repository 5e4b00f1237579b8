package com.cyrinor.component.i18n.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.i18n.internal.timezone.TimeZoneBOOffsetViewExtensionFactory;
import com.cyrinor.component.i18n.internal.timezone.TimeZoneBORepositoryExtensionFactory;

/**
 * Registers the time zone business object extensions: the time zone repository of each repository and the
 * offset view of each time zone.
 */
public class BcI18nNamingModule extends AbstractNamingModule
{
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // Each addBinding adds one factory to the shared set of extension factories that other
        // modules can also contribute to, so nothing is replaced.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(TimeZoneBORepositoryExtensionFactory.class);
        factories.addBinding().to(TimeZoneBOOffsetViewExtensionFactory.class);
    }
}
