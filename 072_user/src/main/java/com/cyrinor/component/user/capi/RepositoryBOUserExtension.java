package com.cyrinor.component.user.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * An extension to the "classic" {@code RepositoryBO} prepared as frontend extension.
 * 
 */
public interface RepositoryBOUserExtension extends BusinessObjectExtension<RepositoryBO>, UserBORepository
{
    /**
     * Lookup key for the frontend repository extension; renaming it breaks every lookup that
     * passes this string.
     */
    public static final String EXTENSION_ID = "UserBORepository";
}
