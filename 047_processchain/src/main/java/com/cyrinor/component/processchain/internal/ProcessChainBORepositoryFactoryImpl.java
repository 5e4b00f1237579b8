/*
 * Builds a ProcessChainBORepository for a business object context, scoped to the domain of the
 * application that CurrentApplicationProvider supplies at call time. getRepositoryType reports the
 * interface it makes.
 */
package com.cyrinor.component.processchain.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.component.processchain.capi.ProcessChainBORepository;
import com.cyrinor.component.processchain.capi.ProcessChainBORepositoryFactory;

import javax.inject.Inject;

/**
 * Makes the repository of the process chains of the current application's domain.
 */
public class ProcessChainBORepositoryFactoryImpl implements ProcessChainBORepositoryFactory
{
    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Override
    public ProcessChainBORepository createRepository(BusinessObjectContext context)
    {
        // The domain is read on each call, so each repository stays bound to the application that
        // was current when it was made.
        return new ProcessChainBORepositoryImpl(context, currentApplicationProvider.get().getDomain());
    }

    @Override
    public Class<ProcessChainBORepository> getRepositoryType()
    {
        return ProcessChainBORepository.class;
    }
}
