package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.payment.v1.capability.FastCheckout;
import com.cyrinor.api.service.payment.v1.capability.RedirectBeforeCheckout;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.CallbackURLProvider;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

/**
 * The payment service business object redirect before checkout extension factory
 */
public class PaymentServiceBORedirectBeforeCheckoutExtensionFactory extends AbstractBusinessObjectExtensionFactory<PaymentServiceBO>
{
    /**
     * Injected through setCallbackURLProvider and handed to every extension created later; if it
     * is not set, those extensions get null.
     */
    private CallbackURLProvider callbackURLProvider;

    /**
     * Creates and returns a new extension object for the specified business object.
     *
     * @param aBusinessObject   The business object for which a new extension object is created.
     * @return the created extension.
     */
    @Override
    public BusinessObjectExtension<PaymentServiceBO> createExtension(PaymentServiceBO aBusinessObject)
    {
        // Resolved before the extension is created and passed in; isApplicable has already made
        // sure the capability is supported.
        RedirectBeforeCheckout redirectCapability = (RedirectBeforeCheckout) aBusinessObject.getPaymentService().getCapability(RedirectBeforeCheckout.class);
        PaymentServiceBORedirectBeforeCheckoutExtensionImpl ext =
                        new PaymentServiceBORedirectBeforeCheckoutExtensionImpl("RedirectBeforeCheckout",
                                                                                    aBusinessObject, redirectCapability, callbackURLProvider);

        // inject dependencies
        NamingMgr.injectMembers(ext);

        return ext;
    }

    /**
     * Sets the callback URL provider.
     *
     * @param aCallbackURLProvider the callback URL provider.
     */
    public void setCallbackURLProvider(CallbackURLProvider aCallbackURLProvider)
    {
        callbackURLProvider = aCallbackURLProvider;
    }

    /**
     * Returns the class of the business objects for which the extension is applicable.
     *
     * @return the type of business objects to extend.
     */
    public Class<PaymentServiceBO> getExtendedType()
    {
        return PaymentServiceBO.class;
    }

    /**
     * Checks if a business object can be extended.
     *
     * @param aBusinessObject   The business object.
     * @return true, if the business object can be extended. Otherwise false.
     */
    @Override
    public boolean isApplicable(BusinessObject aBusinessObject)
    {
        // check type and ensure that the supported capability is available
        if (super.isApplicable(aBusinessObject))
        {
            PaymentServiceBO paymentServiceBO = (PaymentServiceBO) aBusinessObject;
            // Services that also support FastCheckout are left out, so this extension only applies
            // to services offering RedirectBeforeCheckout without FastCheckout.
            return paymentServiceBO.getPaymentService().isCapabilitySupported(RedirectBeforeCheckout.class) &&
                            !paymentServiceBO.getPaymentService().isCapabilitySupported(FastCheckout.class);
        }
        else
        {
            return false;
        }
    }
}
