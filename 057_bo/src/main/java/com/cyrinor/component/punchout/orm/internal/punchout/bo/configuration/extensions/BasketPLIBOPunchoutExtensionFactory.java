/*
 * Creates the "Punchout" extension for basket product line items. createExtension wraps the given
 * line item in a new BasketPLIBOPunchoutExtensionImpl registered under the ID "Punchout". It then
 * has the Guice injector fill that instance's @Inject fields before returning it. getExtendedType
 * names BasketProductLineItemBO as the business object type this factory serves.
 */
package com.cyrinor.component.punchout.orm.internal.punchout.bo.configuration.extensions;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

import javax.inject.Inject;

/**
 * Factory to create extensions for {@link BasketProductLineItemBO} objects.
 */
public class BasketPLIBOPunchoutExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<BasketProductLineItemBO>
{
    @Inject
    private Injector injector;

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#createExtension(com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<BasketProductLineItemBO> createExtension(BasketProductLineItemBO object)
    {
        final BusinessObjectExtension<BasketProductLineItemBO> instance = new BasketPLIBOPunchoutExtensionImpl(
                                                                                                                "Punchout",
                                                                                                                object);
        // Injection must run before the instance is handed out. It sets the inherited
        // placeholderFormatterProvider field, which replacePlaceholders and format call; without
        // it that field stays null.
        injector.injectMembers(instance);
        return instance;

    }

    public Class<BasketProductLineItemBO> getExtendedType()
    {
        return BasketProductLineItemBO.class;
    }
}
