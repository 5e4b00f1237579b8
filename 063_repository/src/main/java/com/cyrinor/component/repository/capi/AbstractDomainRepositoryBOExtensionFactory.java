package com.cyrinor.component.repository.capi;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.RelationNameProvider;
import com.cyrinor.component.repository.internal.DomainRepositoryBOImpl;

/**
 * Abstract base class for implementation of business object extension factories on top of a persistent object
 * extension taking advantage of the beehive extensibility framework.
 * 
 */
public abstract class AbstractDomainRepositoryBOExtensionFactory extends
                AbstractBusinessObjectExtensionFactory<RepositoryBO>
                implements RelationNameProvider
{
   public abstract String getExtensionID();

   /**
    * Returns class of the object which is extended by the extension
    * implementation. For this class the factory is engaged to create an
    * extension instance.
    * 
    * @return class to extend
    */
   public Class<RepositoryBO> getExtendedType()
   {
      return RepositoryBO.class;
   }

   public boolean isApplicable(BusinessObject bo)
   {
      // Only the domain-backed implementation gets these extensions, even though the extended type
      // is the wider RepositoryBO interface.
      return bo instanceof DomainRepositoryBOImpl;
   }

   public String getRelationName()
   {
      // The relation name is the extension ID, so every subclass's extension ID also names its
      // persistent relation.
      return getExtensionID();
   }
}
