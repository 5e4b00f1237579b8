/*
 * Creates the "Affiliate" extension for basket business objects: each call wraps the given basket
 * in a new extension object, then has the injected Guice injector fill that object's fields before
 * handing it back.
 */
package com.cyrinor.component.marketing.internal.affiliate;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.component.basket.capi.BasketBO;

import javax.inject.Inject;

public class BasketBOAffiliateExtensionFactory extends AbstractPersistentObjectBOExtensionFactory<BasketBO>
{
    @Inject
    private Injector injector;

    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO basketBO)
    {
        ORMBasketBOAffiliateExtensionImpl ext = new ORMBasketBOAffiliateExtensionImpl("Affiliate", basketBO);
        // The extension is built with new, not by the injector, so its injected members stay unset
        // without this call.
        injector.injectMembers(ext);
        return ext;
    }

    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }
}
