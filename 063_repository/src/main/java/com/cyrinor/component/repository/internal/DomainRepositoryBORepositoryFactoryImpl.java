package com.cyrinor.component.repository.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.repository.capi.RepositoryBORepository;
import com.cyrinor.component.repository.capi.RepositoryBORepositoryFactory;

/**
 * Factory for the repository business object repository.
 * 
 */
public class DomainRepositoryBORepositoryFactoryImpl implements
                RepositoryBORepositoryFactory
{

   /**
    * Creates a repository business object repository.
    * 
    * @param context
    *           the business object context
    */
   @Override
   public RepositoryBORepository createRepository(
                   BusinessObjectContext context)
   {
      // Each call builds a new repository bound to the given context. Sharing repository business
      // objects depends on that context's instance cache, not on this factory.
      return new DomainRepositoryBORepositoryImpl(context);
   }

   /**
    * Returns class of the repository type which this factory creates as an
    * instance.
    * 
    * @return RepositoryBORepository.class
    */
   public Class<RepositoryBORepository> getRepositoryType()
   {
      // The engine uses this type to match requests for RepositoryBORepository to this factory.
      return RepositoryBORepository.class;
   }

}
