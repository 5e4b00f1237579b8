package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;
import java.util.Optional;

/**
 * The affiliate partner and program that brought an order.
 */
public interface OrderBOAffiliateExtension extends BusinessObjectExtension<OrderBO>
{
    /**
     * An order's partner and program can only be read here; unlike the basket extension, there are
     * no setters or remove methods.
     */
    public Optional<AffiliatePartnerBO> getAffiliatePartnerBO();
    public Optional<AffiliateProgramBO> getAffiliateProgramBO();
}
