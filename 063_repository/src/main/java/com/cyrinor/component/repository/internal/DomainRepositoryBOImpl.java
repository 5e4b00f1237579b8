package com.cyrinor.component.repository.internal;

import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Business object implementation of the RepositoryBO interface.
 */
public class DomainRepositoryBOImpl extends
                AbstractExtensibleObjectBO<Domain> implements RepositoryBO
{

   /**
    * Creates a new instance of this business object.<br>
    * The business object context is taken from the given repository.
    * 
    * @param extendedObject
    *           extended PO object
    * @param businessObjectRepository
    *           repository of the business object
    */
   public DomainRepositoryBOImpl(Domain extendedObject,
                   DomainRepositoryBORepositoryImpl businessObjectRepository)
   {
      // The business object shares the business object context of the repository that created it.
      super(extendedObject, businessObjectRepository.getContext());
   }

   public int getType()
   {
      // The type is the domain's type code.
      return getExtensibleObject().getTypeCode();
   }

   @Override
   public String getName()
   {
      // The repository name is the domain name.
      return getExtensibleObject().getDomainName();
   }
}
