/*
 * Adds the approval repository operations as an extension of a RepositoryBO, registered under the
 * ID held in EXTENSION_ID.
 */
package com.cyrinor.component.product.capi.approval;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

public interface ProductApprovalBORepositoryExtension extends BusinessObjectExtension<RepositoryBO>, ProductApprovalBORepository
{

    String EXTENSION_ID = "ProductApprovalBORepository";

}
