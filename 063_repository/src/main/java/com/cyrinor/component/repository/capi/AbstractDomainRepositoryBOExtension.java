package com.cyrinor.component.repository.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;

/**
 * Abstract base class for implementation of business object extensions on top of a persistent object extension
 * taking advantage of the beehive extensibility framework.
 * 
 */
public abstract class AbstractDomainRepositoryBOExtension extends
                AbstractPersistentObjectBOExtension<RepositoryBO> implements BusinessObjectRepository
{

   /**
    * Creates a new instance of this business object extension.
    * 
    * @param extensionID
    *           the id of the extension
    * @param extendedObject
    *           the extended repository business object
    */
   public AbstractDomainRepositoryBOExtension(String extensionID,
                   RepositoryBO extendedObject)
   {
      super(extensionID, extendedObject);
   }

   public String getRepositoryID()
   {
      // The repository ID is the ID of the extended repository business object, not the extension
      // ID.
      return ((RepositoryBO)getExtendedObject()).getID();
   }

   /** The repository's name is the name of the extended repository business object (its domain's). */
   public String getRepositoryName()
   {
      return ((RepositoryBO)getExtendedObject()).getName();
   }

   protected Domain getDomain()
   {
      // The persistent object behind a repository business object is its Domain, so the cast holds
      // for extensions of DomainRepositoryBOImpl.
      return (Domain)getPersistentObject();
   }

   protected <T extends BusinessObjectRepository> T getRepository(
                   String extensionID)
   {
      // Sibling repositories are resolved through the BusinessObjectRepositoryContext extension of
      // the extended object. That extension must be present, or a NullPointerException follows,
      // and the lookup returns null for an unknown extension ID.
      RepositoryBO extendedObject = (RepositoryBO)getExtendedObject();
      BusinessObjectRepositoryContext ctx = (BusinessObjectRepositoryContext)extendedObject
                      .getExtension(BusinessObjectRepositoryContext.class);
      return ctx.getRepository(extensionID);
   }
}
