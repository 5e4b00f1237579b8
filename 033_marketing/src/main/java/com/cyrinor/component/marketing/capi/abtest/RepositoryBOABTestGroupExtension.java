package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * This extension extends the repository with ab test group specific functionality.
 */
public interface RepositoryBOABTestGroupExtension extends BusinessObjectExtension<RepositoryBO>, ABTestGroupBORepository
{
    /** Id of the extension marker for ABTestGroupBORepository */
    public static final String EXTENSION_ID = "ABTestGroupBORepository";
}
