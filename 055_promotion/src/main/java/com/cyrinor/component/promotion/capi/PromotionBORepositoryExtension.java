package com.cyrinor.component.promotion.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Extension Point to extend PromotionBORepository
 *
 */
public interface PromotionBORepositoryExtension extends BusinessObjectExtension<RepositoryBO>, PromotionBORepository
{
    /** Extension ID of this extension point */
    String EXTENSION_ID = "PromotionBORepository";
}
