package com.cyrinor.component.repository.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * Definition of a context for business object repositories.
 * Behaviourally this class is much like an application context (AppContext) except, that it holds
 * business object repositories instead of other application (middle tier) objects.
 * 
 */
public interface BusinessObjectRepositoryContext
{
   /**
    * Identifier of the BusinessObjectRepositoryContext extension
    */
   public static final String EXTENSION_ID = "RepositoryBORepositories";

   /**
    * Beehive application variable holding a BusinessObjectRepositoryContext object
    */
   public static final String CURRENT = "CurrentBusinessObjectRepositoryContext";

   /**
    * Return the business object repository by given extension id.
    * 
    * @param extensionID
    *           The business object repository extension id
    * @param <T>
    *           The expected repository type.
    * @return the business object repository instance or <code>null</code> if
    *         there is none for the given extension id
    */
   public <T extends BusinessObjectRepository> T getRepository(String extensionID);
}
