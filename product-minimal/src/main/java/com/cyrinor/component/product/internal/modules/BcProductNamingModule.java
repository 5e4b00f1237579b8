package com.cyrinor.component.product.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.product.internal.ORMProductBORepositoryExtensionFactory;

/**
 * Registers the product business object repository of each repository.
 * <p>
 * Part of the minimal product business objects that stand in for 049_product until it is in the build.
 */
public class BcProductNamingModule extends AbstractNamingModule
{
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding().to(ORMProductBORepositoryExtensionFactory.class);
    }
}
