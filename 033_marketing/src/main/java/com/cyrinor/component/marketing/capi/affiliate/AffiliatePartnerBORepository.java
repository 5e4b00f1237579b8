/*
 * Looks up an affiliate partner's business object by its ID.
 */
package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * Finds affiliate partner business objects.
 */
public interface AffiliatePartnerBORepository extends BusinessObjectRepository
{
    public AffiliatePartnerBO getAffiliatePartnerBOByID(String id);
}
