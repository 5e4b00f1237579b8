/*
 * Supplies the FastCheckout extension to payment service business objects whose service supports
 * the FastCheckout capability. A CallbackURLProvider is stored through the setter and passed,
 * together with the capability looked up in createExtension, to each extension's constructor,
 * after which its members are injected. The provider has to be set before extensions are created,
 * since each extension receives whatever value the field holds at that moment.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.payment.v1.capability.FastCheckout;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.CallbackURLProvider;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

/**
 * Contribution {@link com.cyrinor.component.payment.capi.PaymentServiceBOFastCheckoutExtension} to
 * {@link com.cyrinor.component.payment.capi.PaymentServiceBO}.
 * 
 */
public class PaymentServiceBOFastCheckoutExtensionFactory extends AbstractBusinessObjectExtensionFactory<PaymentServiceBO>
{
    /**
     * Stays null until setCallbackURLProvider is called; a null value is then passed to every
     * extension created.
     */
    private CallbackURLProvider callbackURLProvider;

    @Override
    public BusinessObjectExtension<PaymentServiceBO> createExtension(PaymentServiceBO paymentServiceBO)
    {
        // Unlike the capture extension, the capability is looked up here and handed to the
        // constructor.
        FastCheckout fastCheckoutCapability = paymentServiceBO.getPaymentService().getCapability(FastCheckout.class);
        PaymentServiceBOFastCheckoutExtensionImpl extension = new PaymentServiceBOFastCheckoutExtensionImpl("FastCheckout",
                        paymentServiceBO, fastCheckoutCapability, callbackURLProvider);
        // Injection runs after construction, so members set by injection are not available inside
        // the extension's constructor.
        NamingMgr.injectMembers(extension);
        return extension;
    }

    public Class<PaymentServiceBO> getExtendedType()
    {
        return PaymentServiceBO.class;
    }

    /**
     * Replacing the provider affects only extensions created afterwards; existing ones keep the
     * one they were built with.
     */
    public void setCallbackURLProvider(CallbackURLProvider provider)
    {
        callbackURLProvider = provider;
    }

    @Override
    public boolean isApplicable(BusinessObject bo)
    {
        // Both the inherited check and FastCheckout support are required; failing either returns
        // false.
        if (super.isApplicable(bo))
        {
            PaymentServiceBO paymentServiceBO = (PaymentServiceBO) bo;
            if (paymentServiceBO.getPaymentService().isCapabilitySupported(FastCheckout.class))
            {
                return true;
            }
        }

        return false;
    }
}
