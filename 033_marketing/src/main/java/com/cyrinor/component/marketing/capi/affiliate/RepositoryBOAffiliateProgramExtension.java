package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The repository's extension that serves affiliate program business objects.
 */
public interface RepositoryBOAffiliateProgramExtension extends BusinessObjectExtension<RepositoryBO>, AffiliateProgramBORepository
{
}
