package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.payment.v1.capability.Reduce;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

/**
 * Extension factory of a {@link PaymentServiceBO}
 */
public class PaymentServiceBOReduceExtensionFactory extends AbstractBusinessObjectExtensionFactory<PaymentServiceBO>
{

    /**
     * Create an instance of a {@link PaymentServiceBOReduceExtensionImpl} and wires the instance if necessary.
     */
    @Override
    public BusinessObjectExtension<PaymentServiceBO> createExtension(PaymentServiceBO paymentServiceBO)
    {
        // The ID "Reduce" names this extension on the payment service.
        PaymentServiceBOReduceExtensionImpl extension = new PaymentServiceBOReduceExtensionImpl("Reduce", paymentServiceBO);
        // Injection happens after construction, so the constructor cannot use injected members.
        NamingMgr.injectMembers(extension);
        return extension;
    };

    /**
     * Provides the type for which extensions can be created.
     *
     * @return The type of object that is extendable
     */
    public Class<PaymentServiceBO> getExtendedType()
    {
        return PaymentServiceBO.class;
    }

    @Override
    public boolean isApplicable(BusinessObject object)
    {
        // check if extension is available for specific candidate

        // parent class check first
        if (super.isApplicable(object))
        {
            // The cast relies on super.isApplicable accepting only PaymentServiceBO objects.
            PaymentServiceBO paymentServiceBO = (PaymentServiceBO) object;

            // Only services whose payment service supports the Reduce capability get this
            // extension; all others fall through to false.
            if (paymentServiceBO.getPaymentService().isCapabilitySupported(Reduce.class))
            {
                return true;
            }
        }

        return false;
    }
}
