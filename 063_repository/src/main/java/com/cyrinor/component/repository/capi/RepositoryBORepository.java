package com.cyrinor.component.repository.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * Business object repository for repository business objects.
 * 
 */
public interface RepositoryBORepository extends BusinessObjectRepository
{
   /**
    * Returns the repository bo with the given unique ID.
    * 
    * @return the repository bo
    */
   RepositoryBO getRepositoryBOByID(String uuid);
   
   /**
    * Returns the repository bo with the given unique ID.
    * 
    * @return the repository bo
    * @deprecated use {@link #getRepositoryBOByID(String)} instead
    */
   @Deprecated
   RepositoryBO getRepositoryByID(String uuid);

   /**
    * Returns the repository bo with the given unique name or null if there is none.
    * 
    * @return the repository bo or null
    */
   RepositoryBO getRepositoryBOByName(String name);

   /**
    * Returns the repository bo with the given unique name or null if there is none.
    * 
    * @return the repository bo or null
    * @deprecated use {@link #getRepositoryBOByName(String)} instead
    */
   @Deprecated
   RepositoryBO getRepositoryByName(String name);

   /**
    * Returns a collection of all available repository business objects.
    * If no repository objects could be found the collection is empty.
    * 
    * @return the collection of all repository business objects.
    */
   Collection<RepositoryBO> getAllRepositoryBOs();

   /**
    * Returns a collection of all available repository business objects. If no repository objects could be
    * found the collection is empty.
    * 
    * @return the collection of all repository business objects.
    * @deprecated use {@link #getAllRepositoryBOs()} instead
    */
   @Deprecated
   Collection<RepositoryBO> getAllRepositories();
}
