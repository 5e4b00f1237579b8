package com.cyrinor.component.customer.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * The customer repository of a repository business object (extension "CustomerBORepository").
 */
public interface RepositoryBOCustomerExtension extends CustomerBORepository, BusinessObjectExtension<RepositoryBO>
{
}
