package com.cyrinor.component.shipping.internal.freightclass;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepositoryFactory;

/**
 *  Factory Implementation for Freight Class Repository
 */
public class FreightClassRepositoryFactoryImpl implements FreightClassRepositoryFactory
{
    /**
     * creates an Freight Class Repository
     *
     * @param domain The domain of the repository.
     * @return FreightClassRepositoryImpl
     */
    @Override
    public FreightClassRepository create(Domain domain)
    {
        FreightClassRepositoryImpl repository = new FreightClassRepositoryImpl();
        // The domain is set after construction, so the repository has none until this call.
        repository.setDomain(domain);
        return repository;
    }
}
