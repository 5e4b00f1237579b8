/*
 * Builds the payment extension for each basket on request. createExtension wraps the basket in a
 * new BasketBOPaymentExtensionImpl under the ID "Payment" and runs member injection on it before
 * returning it. getExtendedType binds the factory to BasketBO.
 */
package com.cyrinor.component.orderprocess.internal.payment;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * Creates the payment extension of baskets (extension "Payment").
 */
public class BasketBOPaymentExtensionFactory extends AbstractBusinessObjectExtensionFactory<BasketBO>
{
    private static final Class<?> EXTENSION_CLASS = BasketBOPaymentExtensionImpl.class;
    private static final String EXTENSION_ID = "Payment";

    @Override
    public BusinessObjectExtension<BasketBO> createExtension(BasketBO basket)
    {
        BasketBOPaymentExtensionImpl extension = new BasketBOPaymentExtensionImpl(EXTENSION_ID, basket);
        // Injection fills the extension's @Inject paymentInstrumentInfoPOFactory field.
        // deletePaymentBO and createPaymentInstrumentBO call through that field, so without this
        // step they would find it null.
        NamingMgr.injectMembers(extension);
        return extension;
    }

    @Override
    public Class<BasketBO> getExtendedType()
    {
        return BasketBO.class;
    }
}
