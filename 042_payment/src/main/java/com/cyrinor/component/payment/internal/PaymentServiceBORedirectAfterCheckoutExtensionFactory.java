package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.payment.v1.capability.RedirectAfterCheckout;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.CallbackURLProvider;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

/**
 * The payment service business object redirect after checkout extension factory.
 */
public class PaymentServiceBORedirectAfterCheckoutExtensionFactory extends AbstractBusinessObjectExtensionFactory<PaymentServiceBO>
{

    /**
     * Set through setCallbackURLProvider and shared by every extension this factory creates.
     */
    private CallbackURLProvider callbackURLProvider;

    /**
     * Creates and returns a new extension object for the specified business object.
     *
     * @param aBusinessObject The business object for which a new extension object is created.
     * @return the created extension.
     */
    @Override
    public BusinessObjectExtension<PaymentServiceBO> createExtension(PaymentServiceBO aBusinessObject)
    {
        // The extension ID is fixed and the provider is handed over as it stands, so
        // setCallbackURLProvider must run before any extension is created or the extension holds
        // null.
        PaymentServiceBORedirectAfterCheckoutExtensionImpl ext = new PaymentServiceBORedirectAfterCheckoutExtensionImpl("RedirectAfterCheckout", aBusinessObject, callbackURLProvider);

        // inject dependencies
        NamingMgr.injectMembers(ext);

        return ext;
    }

    /**
     * Sets the callback URL provider.
     *
     * @param aCallbackURLProvider The callback URL provider.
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
     * @param aBusinessObject The business object.
     * @return true, if the business object can be extended. Otherwise false.
     */
    @Override
    public boolean isApplicable(BusinessObject aBusinessObject)
    {
        // check type and ensure that the supported capability is available
        if (super.isApplicable(aBusinessObject))
        {
            PaymentServiceBO paymentServiceBO = (PaymentServiceBO) aBusinessObject;
            // The extension is only offered when the service supports RedirectAfterCheckout, which
            // the extension's constructor relies on when it fetches that capability.
            return paymentServiceBO.getPaymentService().isCapabilitySupported(RedirectAfterCheckout.class);
        }
        else
        {
            return false;
        }
    }
}
