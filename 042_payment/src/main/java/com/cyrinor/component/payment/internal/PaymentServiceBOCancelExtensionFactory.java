/*
 * Registers the Cancel extension for payment service business objects, creating it under the
 * extension ID Cancel only for services whose payment service supports the Cancel capability.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.payment.v1.capability.Cancel;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

public class PaymentServiceBOCancelExtensionFactory extends AbstractBusinessObjectExtensionFactory<PaymentServiceBO>
{
    @Override
    public BusinessObjectExtension<PaymentServiceBO> createExtension(PaymentServiceBO paymentServiceBO)
    {
        PaymentServiceBOCancelExtensionImpl extension = new
                        PaymentServiceBOCancelExtensionImpl("Cancel", paymentServiceBO);
        // Fills the new extension's injected members before it is handed back to the caller.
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
            // Both the base check and Cancel support are required; if either fails, the factory
            // reports itself not applicable.
            final boolean capabilitySupported = paymentServiceBO.getPaymentService().isCapabilitySupported(Cancel.class);
            if(capabilitySupported)
            {
                return true;
            }
        }
        return false;
    }
}
