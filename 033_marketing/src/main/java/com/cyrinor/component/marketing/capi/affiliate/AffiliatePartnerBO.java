package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * The business object of an affiliate partner.
 */
public interface AffiliatePartnerBO extends BusinessObject
{
}
