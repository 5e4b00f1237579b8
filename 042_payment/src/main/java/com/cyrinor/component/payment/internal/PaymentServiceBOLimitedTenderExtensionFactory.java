/*
 * Creates the limited-tender extension for a payment service business object, but only for objects
 * where the base factory agrees and whose payment service reports support for the LimitedTender
 * capability. Each extension is created with the fixed ID "LimitedTender" and has its members
 * injected before it is returned.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.payment.v1.capability.LimitedTender;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.PaymentServiceBO;

/**
 * The factory for payment service BO extension with internal factory methods for
 * creation of limited tender extension business object classes.
 */
public class PaymentServiceBOLimitedTenderExtensionFactory extends AbstractBusinessObjectExtensionFactory<PaymentServiceBO>
{
    @Override
    public BusinessObjectExtension<PaymentServiceBO> createExtension(PaymentServiceBO paymentServiceBO)
    {
        // The extension is created with new, so its injected members are filled by NamingMgr
        // before it is handed back.
        PaymentServiceBOLimitedTenderExtensionImpl extPart = new PaymentServiceBOLimitedTenderExtensionImpl("LimitedTender", paymentServiceBO);
        NamingMgr.injectMembers(extPart);
        return extPart;
    }

    public Class<PaymentServiceBO> getExtendedType()
    {
        return PaymentServiceBO.class;
    }

    @Override
    public boolean isApplicable(BusinessObject object)
    {
         // The cast to PaymentServiceBO relies on the base applicability check having passed
         // first. Objects that fail the check return false without the capability being queried.
         if (super.isApplicable(object))
         {
             PaymentServiceBO paymentServiceBO = (PaymentServiceBO)object;
             return paymentServiceBO.getPaymentService().isCapabilitySupported(LimitedTender.class);
         }

         return false;
     }
}
