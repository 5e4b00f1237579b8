package com.cyrinor.component.service.capi.chain.adapter;

import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.ServiceChainMgr;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.service.ExecutorService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Base class of a service adapter with named operations: each operation has its executor, and each call runs
 * through the chain elements of the service configuration.
 */
public abstract class MultiOperationAdapter
{
    private final ServiceConfigurationBO serviceConfiguration;
    private final Class<?> serviceInterface;
    private final Map<String, ExecutorService<?, ?>> executors = new ConcurrentHashMap<>();

    /**
     * Injected after construction, so a subclass constructor cannot use it.
     */
    @Inject
    private ServiceChainMgr serviceChainMgr;

    protected MultiOperationAdapter(ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface)
    {
        this.serviceConfiguration = serviceConfiguration;
        this.serviceInterface = serviceInterface;
    }

    public ServiceConfigurationBO getServiceConfiguration()
    {
        return serviceConfiguration;
    }

    protected void setExecutor(String operation, ExecutorService<?, ?> executor)
    {
        // A second executor for the same operation replaces the first.
        executors.put(operation, executor);
    }

    /** Runs the operation on the question through the chain; an unknown operation ends in an error. */
    @SuppressWarnings("unchecked")
    protected <Q, A> Envelope<Q, A> invoke(String operation, Q question)
    {
        // Unchecked: the caller's question and answer types must match the executor registered for
        // the operation.
        ExecutorService<Q, A> executor = (ExecutorService<Q, A>)executors.get(operation);
        Envelope<Q, A> envelope = new Envelope<>(question);
        // An unknown operation fails without running the chain, so no chain element sees the call.
        if (executor == null)
        {
            envelope.receiveError(new ServiceException("CONFIGURATION_ERROR", "The service " + serviceInterface.getName()
                            + " has no operation " + operation));
            return envelope;
        }
        return serviceChainMgr.invoke(serviceConfiguration.getConfiguration(), envelope, executor::invoke);
    }
}
