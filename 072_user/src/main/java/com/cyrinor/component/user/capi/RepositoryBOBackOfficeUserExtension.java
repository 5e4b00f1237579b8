package com.cyrinor.component.user.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * An extension to the "classic" {@code RepositoryBO} prepared as backoffice extension.
 * 
 */
public interface RepositoryBOBackOfficeUserExtension extends BusinessObjectExtension<RepositoryBO>, UserBORepository
{
    /**
     * Lookup key for the back-office repository extension; it differs from the frontend key
     * "UserBORepository", so both can coexist on one RepositoryBO.
     */
    public static final String EXTENSION_ID = "BackOfficeUserBORepository";
}
