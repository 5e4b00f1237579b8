/*
 * Plugs an additional-information extension into basket business objects: for each basket it is
 * given, it builds one extension bound to that basket under a fixed extension ID, and it declares
 * BasketBO as the extended type.
 */
package com.cyrinor.component.b2b.internal.basket;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;

public class ORMBasketBOAdditionalInformationExtensionFactory extends AbstractBusinessObjectExtensionFactory<BasketBO>
{

    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO object)
    {
        return new ORMBasketBOAdditionalInformationExtensionImpl("BasketBOAdditionalInformationExtension", object);
    }

    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }

}
