/* Stand-in of the host's business object engine: holds the repository factories by repository type. */
package com.cyrinor.beehive.businessobject.capi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class BusinessObjectEngine
{
    private final Map<Class<?>, BusinessObjectRepositoryFactory<?>> repositoryFactories = new ConcurrentHashMap<>();

    public void addRepositoryFactory(BusinessObjectRepositoryFactory<?> factory)
    {
        repositoryFactories.put(factory.getRepositoryType(), factory);
    }

    @SuppressWarnings("unchecked")
    public <T extends BusinessObjectRepository> BusinessObjectRepositoryFactory<T> getRepositoryFactory(Class<T> repositoryType)
    {
        return (BusinessObjectRepositoryFactory<T>)repositoryFactories.get(repositoryType);
    }
}
