/*
 * Exposes the approval step repository operations, which look up steps by business object and
 * delete them by step or item ID, as an extension on a RepositoryBO.
 */
package com.cyrinor.component.approval.capi.step;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

public interface RepositoryBOApprovalStepExtension extends BusinessObjectExtension<RepositoryBO>,
                                                                    ApprovalStepBORepository
{
    /**
     * The ID of the extension.
     */
    String EXTENSION_ID = "ApprovalStepBORepository";
}
