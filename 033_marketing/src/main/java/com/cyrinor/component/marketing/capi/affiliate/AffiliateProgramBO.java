/*
 * Business-object view of an affiliate program: expiry checked at a date the caller passes, an
 * enabled flag, and its affiliate partner's business object.
 */
package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import java.util.Date;

/**
 * The business object of an affiliate program.
 */
public interface AffiliateProgramBO extends BusinessObject
{
    public boolean isExpired(Date atDate);
    public boolean isEnabled();
    public AffiliatePartnerBO getAffiliatePartnerBO();
}
