package com.cyrinor.component.payment.internal;

import com.cyrinor.beehive.bts.capi.payment.PaymentCost;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.payment.capi.PaymentCostBO;

/**
 * Implementation of <code>PaymentCostBO</code>.
 */
public class PaymentCostBOImpl extends AbstractExtensibleObjectBO<PaymentCost> implements PaymentCostBO
{

    /**
     * public constructor.
     * 
     * @param paymentCost the PO Object
     * @param context business object context
     */
    public PaymentCostBOImpl(PaymentCost paymentCost, BusinessObjectContext context)
    {
        // Every value this BO returns is read directly from the wrapped cost PO on each call.
        super(paymentCost, context);
    }

    /**
     * @return The minimum order amount
     */
    @Override
    public Money getMinOrderAmount()
    {
        return getExtensibleObject().getMinOrderAmount();
    }

    /**
     * @return The maximum order amount
     */
    @Override
    public Money getMaxOrderAmount()
    {
        // Returned exactly as stored, with no conversion to another currency.
        return getExtensibleObject().getMaxOrderAmount();
    }

    /**
     * @return The cost for the payment
     */
    @Override
    public Money getPaymentCost()
    {
        return getExtensibleObject().getPaymentCost();
    }

    /**
     * @return The payment threshold
     */
    @Override
    public Money getThreshold()
    {
        return getExtensibleObject().getThreshold();
    }

    /**
     * @return The TaxclassID
     */
    @Override
    public String getTaxClassID()
    {
        return getExtensibleObject().getTaxClassID();
    }

    /**
     * Returns the extensible object of PaymentCost
     * 
     * @return the Extensible object of the paymentcost
     */
    @Override
    @Deprecated
    public Extensible getCustomAttributes()
    {
        // The persistent object itself is returned, so changes to the custom attributes are made
        // on it directly.
        return getExtensibleObject();
    }
}
