package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

/**
 * Factory to create a refund extension instance on payment service business object.
 */
public class PaymentServiceBORefundExtensionFactory extends AbstractBusinessObjectExtensionFactory<PaymentServiceBO>
{

    /**
     * Create the extension of the business object.
     *
     * @param paymentServiceBO  Business object to be extended.
     *
     * @return Created extension.
     */
    @Override
    public BusinessObjectExtension<PaymentServiceBO> createExtension(PaymentServiceBO paymentServiceBO)
    {
        PaymentServiceBORefundExtensionImpl extension =
                        new PaymentServiceBORefundExtensionImpl("Refund",
                                                                paymentServiceBO);
        // Injection must happen after construction, since the applicable extension depends on
        // injected members.
        NamingMgr.injectMembers(extension);
        return extension;
    }

    /**
     * Get the extended type.
     *
     * @return Extended type.
     */
    public Class<PaymentServiceBO> getExtendedType()
    {
        return PaymentServiceBO.class;
    }

    /**
     * Check if the extension is applicable.
     *
     * @return The flag if the extension is applicable.
     */
    @Override
    public boolean isApplicable(BusinessObject object)
    {
        // The base check must hold first, so the cast to PaymentServiceBO below does not fail.
        if (super.isApplicable(object))
        {
            PaymentServiceBO paymentServiceBO = (PaymentServiceBO)object;
            // Creates the extension only for services with the Refund capability, so its methods
            // can assume that capability exists.
            if (paymentServiceBO.getPaymentService().isCapabilitySupported(Refund.class))
            {
                return true;
            }
        }
        return false;
    }

}
