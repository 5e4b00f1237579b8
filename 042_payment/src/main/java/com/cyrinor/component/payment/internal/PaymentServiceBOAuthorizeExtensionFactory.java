/*
 * Registers the Authorize extension for payment service business objects, creating it under the
 * extension ID Authorize only for services whose payment service supports the Authorize
 * capability.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.payment.v1.capability.Authorize;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

public class PaymentServiceBOAuthorizeExtensionFactory extends AbstractBusinessObjectExtensionFactory<PaymentServiceBO>
{
    @Override
    public BusinessObjectExtension<PaymentServiceBO> createExtension(PaymentServiceBO paymentServiceBO)
    {
        PaymentServiceBOAuthorizeExtensionImpl extension = new
                        PaymentServiceBOAuthorizeExtensionImpl("Authorize", paymentServiceBO);
        // Fills the extension's injected members, including the application provider its
        // post-processing step reads, before it is handed back.
        NamingMgr.injectMembers(extension);
        return extension;
    }

    public Class<PaymentServiceBO> getExtendedType()
    {
        return PaymentServiceBO.class;
    }

    @Override
    public boolean isApplicable(BusinessObject object)
    {
        if(super.isApplicable(object))
        {
            final PaymentServiceBO paymentServiceBO = (PaymentServiceBO)object;

            // Pairs with the extension's constructor, which fetches the Authorize capability from
            // this same payment service.
            if(paymentServiceBO.getPaymentService().isCapabilitySupported(Authorize.class))
            {
                return true;
            }
        }
        return false;
    }
}
