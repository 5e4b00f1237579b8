package com.cyrinor.component.repository.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;

import java.util.Collection;

/**
 * Repository implementation for the repository business objects.
 */
public class DomainRepositoryBORepositoryImpl implements RepositoryBORepository
{
	private final BusinessObjectContext context;
   /**
    * The domain manager is looked up once, when the repository is built, and is reused for every
    * later lookup.
    */
   private final DomainMgr domainMgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);

   public DomainRepositoryBORepositoryImpl(BusinessObjectContext context)
   {
      this.context = context;
   }

   /**
    * Returns the repository bo with the given unique ID.
    * 
    * @return the repository bo
    */
   @Override
   public RepositoryBO getRepositoryBOByID(String uuid)
   {
      // The newer method delegates to the deprecated one, so both always return the same result.
      return getRepositoryByID(uuid);
   }
   
   /**
    * Returns the repository bo with the given unique ID.
    * 
    * @return the repository bo
    * @deprecated use {@link #getRepositoryBOByID(String)} instead
    */
   @Override
   @Deprecated
   public RepositoryBO getRepositoryByID(String uuid)
   {
      // An unknown UUID gives null rather than an exception.
      Domain domain = domainMgr.getDomainByUUID(uuid);
      
      if (domain == null)
         return null;
      else
         return getRepositoryBOByDomain(domain);
   }

   /**
    * Returns the repository bo with the unique name or null if there is none.
    * 
    */
   @Override
   public RepositoryBO getRepositoryBOByName(String name)
   {
      return getRepositoryByName(name);
   }

   /**
    * Returns the repository bo with the unique name or null if there is none.
    * 
    * @deprecated use {@link #getRepositoryBOByName(String)} instead
    */
   @Override
   @Deprecated
   public RepositoryBO getRepositoryByName(String name)
   {
      Domain domain = domainMgr.getDomainByName(name);
      
      // A name that matches no domain gives null.
      if (domain == null)
         return null;
      else
         return getRepositoryBOByDomain(domain);
   }
   
   /**
    * The method is synchronized so that two concurrent calls cannot both miss the cache and store
    * two different objects for one domain. This only holds within a single repository instance
    * that shares this context.
    */
   private synchronized DomainRepositoryBOImpl getRepositoryBOByDomain(Domain domain)
   {
      // keep only one business object instance per domain within the business object context
      DomainRepositoryBOImpl result = (DomainRepositoryBOImpl) this.context.getCachedInstance(domain, DomainRepositoryBOImpl.class);
      if (result == null)
      {
         // The new object is cached under its domain, so later lookups by ID, by name, or through
         // the collection all return this same instance.
         result = new DomainRepositoryBOImpl(domain, this);
         this.context.setCachedInstance(domain, result);
      }
      return result;
   }
   
   /**
    * Returns a collection of all available repository business objects. If no
    * repository objects could be found the collection is empty.
    * 
    * @return the collection of all repository business objects.
    */
   @Override
   public Collection<RepositoryBO> getAllRepositoryBOs()
   {
      return getAllRepositories();
   }

   /**
    * Returns a collection of all available repository business objects. If no
    * repository objects could be found the collection is empty.
    * 
    * @return the collection of all repository business objects.
    * @deprecated use {@link #getAllRepositoryBOs()} instead
    */
   @Override
   @Deprecated
   public Collection<RepositoryBO> getAllRepositories()
   {
      // Domains are mapped to business objects through the shared cache, so the collection holds
      // the same instances that single lookups return. An empty iterator gives an empty
      // collection.
      return new ObjectMappingCollection(domainMgr.createDomainsIterator(),
                      new ObjectMapper<Domain, RepositoryBO>()
                      {
                         @Override
                         public RepositoryBO resolve(Domain object)
                         {
                            return getRepositoryBOByDomain(object);
                         }
                      });
   }

   /**
    * Returns a repository id (extension id) to be used within a repository context.
    * 
    * @return repository id
    */
   public String getRepositoryID()
   {
      // The repository ID is the interface's fully qualified class name, which is the key used to
      // find this repository in a repository context.
      return RepositoryBORepository.class.getName();
   }
   
   /**
    * Returns the context that was used for the creation of this repository.
    * @return the business object context
    */
   public BusinessObjectContext getContext()
   {
      return context;
   }
}
