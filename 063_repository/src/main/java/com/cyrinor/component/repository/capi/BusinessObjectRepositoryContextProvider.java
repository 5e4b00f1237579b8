package com.cyrinor.component.repository.capi;

/**
 * Interface to gain access to a BusinessObjectRepositoryContext from a BusinessObject
 */
public interface BusinessObjectRepositoryContextProvider
{
   /**
    * Returns the business object repository context
    * @return the context
    */
   BusinessObjectRepositoryContext getBusinessObjectRepositoryContext();
}
