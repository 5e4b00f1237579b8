package com.cyrinor.component.repository.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;

/**
 * Factory definition for repository business object repositories.
 * 
 */
public interface RepositoryBORepositoryFactory extends
                BusinessObjectRepositoryFactory<RepositoryBORepository>
{
}
