package com.cyrinor.component.costcenter.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Extends the {@link RepositoryBO} with cost center specific functionality.
 *
 */
public interface RepositoryBOCostCenterExtension extends BusinessObjectExtension<RepositoryBO>, CostCenterBORepository
{
    /**
     * The unique extension ID for the extension
     */
    public static final String EXTENSION_ID = "CostCenterBORepository";
}
