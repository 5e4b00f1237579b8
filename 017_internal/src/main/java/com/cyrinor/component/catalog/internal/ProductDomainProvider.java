package com.cyrinor.component.catalog.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * Provides the product domain
 */
@Deprecated
public interface ProductDomainProvider
{
    /**
     * @return domain of the current application.
     */
    @Deprecated
    Domain getProductDomain(BusinessObjectContext context);
}
