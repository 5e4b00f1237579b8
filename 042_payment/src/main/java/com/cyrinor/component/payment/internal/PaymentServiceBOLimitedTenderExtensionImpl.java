/*
 * Exposes the payment service's LimitedTender capability to business-object callers. The
 * constructor looks the capability up once from the extended payment service.
 * determineTenderBalance wraps the instrument business object in a delegate, asks the capability
 * for the remaining balance, and converts the API money type into the foundation Money type.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.data.internal.payment.PaymentInstrumentDelegate;
import com.cyrinor.api.service.payment.v1.capability.LimitedTender;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOLimitedTenderExtension;

import java.util.Objects;

/**
 * Implementation of the limited tender extension for payment service business objects.
 */
public class PaymentServiceBOLimitedTenderExtensionImpl
                extends AbstractBusinessObjectExtension<PaymentServiceBO>
                implements PaymentServiceBOLimitedTenderExtension<PaymentServiceBO>
{

    private LimitedTender capability;

    public PaymentServiceBOLimitedTenderExtensionImpl(String aExtensionID, PaymentServiceBO aExtendedObject)
    {
        super(aExtensionID, aExtendedObject);
        // The capability is resolved once here and reused by every balance query made through this
        // extension instance.
        capability = aExtendedObject.getPaymentService().getCapability(LimitedTender.class);
    }

    public Money determineTenderBalance(PaymentInstrumentBO aPaymentInstrumentBO)
    {

        // A null instrument fails here with NullPointerException, before any delegate is built or
        // the capability is called.
        Objects.requireNonNull(aPaymentInstrumentBO);
        com.cyrinor.api.data.common.v1.Money tenderBalance = capability
                        .determineTenderBalance(new PaymentInstrumentDelegate(aPaymentInstrumentBO));
        // A null balance from the capability becomes Money.NOT_AVAILABLE, so this method never
        // returns null.
        return tenderBalance != null
                        ? new Money(tenderBalance.getCurrency(), tenderBalance.getValue())
                        : Money.NOT_AVAILABLE;
    }

}
