/*
 * Basket extension that holds the basket's affiliate partner and program. The getters return
 * Optional, so an unset link comes back as an empty value rather than null. Each link is set and
 * removed on its own.
 */
package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import java.util.Optional;

/**
 * The affiliate partner and program that brought a basket.
 */
public interface BasketBOAffiliateExtension extends BusinessObjectExtension<BasketBO>
{
    public Optional<AffiliatePartnerBO> getAffiliatePartnerBO();
    public Optional<AffiliateProgramBO> getAffiliateProgramBO();
    public void setAffiliatePartnerBO(AffiliatePartnerBO affiliatePartnerBO);
    public void setAffiliateProgramBO(AffiliateProgramBO affiliateProgramBO);
    public void removeAffiliatePartnerBO();
    public void removeAffiliateProgramBO();
}
