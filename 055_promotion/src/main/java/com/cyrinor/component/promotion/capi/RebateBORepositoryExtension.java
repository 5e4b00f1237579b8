package com.cyrinor.component.promotion.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Extension Point to extend RebateBORepository
 *
 */
public interface RebateBORepositoryExtension extends BusinessObjectExtension<RepositoryBO>, RebateBORepository
{
    /** Extension ID of this extension point */
    String EXTENSION_ID = "RebateBORepository";
}
