/*
 * Adds BusinessObjectCostObjectTypeExtensionFactory to the Guice multibound set of
 * BusinessObjectExtensionFactory, beside any other factories bound into that set.
 */
package com.cyrinor.component.costobject.orm.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.costobject.orm.internal.BusinessObjectCostObjectTypeExtensionFactory;

/**
 * Registers the cost object type extension of business objects.
 */
public class BcCostObjectOrmNamingModule extends AbstractNamingModule
{
    /**
     * Raw types because the generic factory interface is bound without its type argument.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(BusinessObjectCostObjectTypeExtensionFactory.class);
    }
}
