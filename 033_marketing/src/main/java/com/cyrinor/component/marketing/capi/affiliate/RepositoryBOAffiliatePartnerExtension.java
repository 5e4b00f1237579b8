package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The repository's extension that serves affiliate partner business objects.
 */
public interface RepositoryBOAffiliatePartnerExtension extends BusinessObjectExtension<RepositoryBO>, AffiliatePartnerBORepository
{
}
