/*
 * Supplies the Capture extension to payment service business objects whose service supports the
 * Capture capability. isApplicable gates creation, and createExtension builds the extension with
 * ID "Capture" and then injects its members so its application provider is available.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.payment.v1.capability.Capture;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

/**
 * Contribution {@link com.cyrinor.component.payment.capi.PaymentServiceBOCaptureExtension} to
 * {@link com.cyrinor.component.payment.capi.PaymentServiceBO}.
 * 
 */
public class PaymentServiceBOCaptureExtensionFactory extends AbstractBusinessObjectExtensionFactory<PaymentServiceBO>
{
    @Override
    public BusinessObjectExtension<PaymentServiceBO> createExtension(PaymentServiceBO paymentServiceBO)
    {
        // The capture extension fetches the Capture capability itself in its constructor.
        PaymentServiceBOCaptureExtensionImpl extension = new PaymentServiceBOCaptureExtensionImpl("Capture", paymentServiceBO);
        // Injection must follow construction; without it the extension's post-processing lookup
        // has no application provider.
        NamingMgr.injectMembers(extension);
        return extension;
    }

    public Class<PaymentServiceBO> getExtendedType()
    {
        return PaymentServiceBO.class;
    }

    @Override
    public boolean isApplicable(BusinessObject bo)
    {
        if (super.isApplicable(bo))
        {
            PaymentServiceBO paymentServiceBO = (PaymentServiceBO) bo;
            // Both the inherited check and capability support are required; failing either returns
            // false.
            if (paymentServiceBO.getPaymentService().isCapabilitySupported(Capture.class))
            {
                return true;
            }
        }

        return false;
    }
}
