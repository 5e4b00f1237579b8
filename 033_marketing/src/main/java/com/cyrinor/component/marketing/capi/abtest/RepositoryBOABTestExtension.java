package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * This extension extends the repository with ab test specific functionality.
 */
public interface RepositoryBOABTestExtension extends BusinessObjectExtension<RepositoryBO>, ABTestBORepository
{
    /** Id of the extension marker for ABTestBORepository */
    public static final String EXTENSION_ID = "ABTestBORepository";
}
