package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;

/**
 * Implements a fallback of {@link AffiliatePartnerBO} for partners that no longer exist.
 */
public class FallbackAffiliatePartnerBOImpl extends AbstractBusinessObject implements AffiliatePartnerBO
{
    /**
     * Instantiates a new fallback affiliate partner with the given parameters.
     *
     * @param id
     *            The ID of the partner like it is stored in the order's attributes.
     * @param context
     *            The business object context.
     */
    public FallbackAffiliatePartnerBOImpl(final String id, final BusinessObjectContext context)
    {
        // The stored ID becomes this object's ID, so callers can still read which partner an order
        // referred to after the partner itself is gone.
        super(id, context);
    }
}
