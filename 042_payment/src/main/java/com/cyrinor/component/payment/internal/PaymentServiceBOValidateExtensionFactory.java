/*
 * Attaches a Validate extension to payment service business objects whose payment service supports
 * the Validate capability. isApplicable decides whether the extension applies, and createExtension
 * then builds it under the ID "Validate" and injects its members.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.payment.v1.capability.Validate;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

/**
 * Factory to create PaymentServiceBOValidateExtensionImpl for payment services supporting the Validate capability
 */
public class PaymentServiceBOValidateExtensionFactory extends AbstractBusinessObjectExtensionFactory<PaymentServiceBO>
{
    @Override
    public BusinessObjectExtension<PaymentServiceBO> createExtension(final PaymentServiceBO paymentServiceBO)
    {
        // The extension's constructor fetches and injects the Validate capability itself, so the
        // factory only supplies the ID and the extended object.
        final PaymentServiceBOValidateExtensionImpl extension = new PaymentServiceBOValidateExtensionImpl("Validate", paymentServiceBO);
        NamingMgr.injectMembers(extension);
        return extension;
    }

    /**
     * Return source object type for extension.
     *
     * @return {@link PaymentServiceBO} class
     */
    public Class<PaymentServiceBO> getExtendedType()
    {
        return PaymentServiceBO.class;
    }


    @Override
    public boolean isApplicable(final BusinessObject object)
    {
        // The object is cast to PaymentServiceBO only after the superclass check passes; otherwise
        // the answer is false without looking at any payment service.
        if (super.isApplicable(object))
        {
            final PaymentServiceBO paymentServiceBO = (PaymentServiceBO)object;
            // Applicability follows the payment service's own capability list, so a service
            // without Validate never gets this extension.
            return paymentServiceBO.getPaymentService().isCapabilitySupported(Validate.class);
        }

        return false;
    }
}
