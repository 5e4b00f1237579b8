/*
 * Adds the product gift extension factory to the business object extension factories, and the
 * gift-option changes provider to the set of BOChangesProvider. Both use Guice multibinders, so
 * each joins any other bindings of its set rather than replacing them.
 */
package com.cyrinor.component.gifting.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesProvider;
import com.cyrinor.component.gifting.capi.product.ProductBOGiftExtensionFactory;
import com.cyrinor.component.gifting.internal.product.ProductBOGiftBOChangesProviderImpl;

/**
 * Registers the gifting extension of product business objects and the provider of gift-option changes of
 * derived products.
 */
public class BcGiftingNamingModule extends AbstractNamingModule
{
    /**
     * Suppresses the raw-type warning for the BusinessObjectExtensionFactory class literal.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding().to(ProductBOGiftExtensionFactory.class);
        Multibinder.newSetBinder(binder(), BOChangesProvider.class).addBinding().to(ProductBOGiftBOChangesProviderImpl.class);
    }
}
