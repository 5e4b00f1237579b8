package com.cyrinor.component.service.capi.chain;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.chain.handler.BaseChainElement;
import com.cyrinor.component.service.capi.chain.message.Logable;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.inject.Singleton;

/**
 * Knows the chain elements by name and runs the calls of a service through the chain that its
 * configuration names.
 */
@Singleton
public class ServiceChainMgr
{
    /**
     * The configuration value that names the chain elements of a service, in order.
     */
    public static final String CHAIN = "chain";

    /**
     * A later registration under the same name replaces the earlier class.
     */
    private final Map<String, Class<? extends BaseChainElement>> elements = new ConcurrentHashMap<>();

    /**
     * Registers the chain element class under the name that service configurations use for it.
     */
    public void registerChainElement(String name, Class<? extends BaseChainElement> elementClass)
    {
        elements.put(name, elementClass);
    }

    /**
     * Runs a call of a service: each chain element of the configuration sees the envelope before the
     * service, then in reverse order after it. A ServiceException of an element or of the service ends
     * the call: the envelope receives it and the elements see it through onError.
     */
    public <Q, A> Envelope<Q, A> invoke(Configuration configuration, Envelope<Q, A> envelope, Consumer<Envelope<Q, A>> service)
    {
        List<BaseChainElement> chain = new ArrayList<>();
        try
        {
            // Names are split on commas and whitespace; a leading separator or a missing value
            // yields an empty name, which is skipped.
            for (String name : configuration.getString(CHAIN, "").split("[,\\s]+"))
            {
                if (!name.isEmpty())
                {
                    // All elements are created before any sees the request. If creating one fails,
                    // those already created still get onError without having had onRequest.
                    chain.add(createChainElement(name, configuration));
                }
            }
            if (envelope.getQuestion() instanceof Logable)
            {
                Logger.debug(this, "Service call: {}", ((Logable)envelope.getQuestion()).getLogString());
            }
            for (BaseChainElement element : chain)
            {
                element.onRequest(envelope);
            }
            service.accept(envelope);
            // Reverse order, so the first element sees the response last, as if each wrapped the
            // ones after it.
            for (int i = chain.size() - 1; i >= 0; i--)
            {
                chain.get(i).onResponse(envelope);
            }
        }
        catch(ServiceException e)
        {
            Logger.info(this, "Service call refused: {}", e.getMessage());
            envelope.receiveError(e);
            // Every created element gets onError, in reverse, whichever step failed.
            for (int i = chain.size() - 1; i >= 0; i--)
            {
                try
                {
                    chain.get(i).onError(envelope);
                }
                catch(ServiceException ignored)
                {
                    Logger.warn(this, "Chain element failed on an error.", ignored);
                }
            }
        }
        // The envelope is always returned; the caller finds a failure in it rather than as a
        // thrown exception.
        return envelope;
    }

    private BaseChainElement createChainElement(String name, Configuration configuration) throws ServiceException
    {
        Class<? extends BaseChainElement> elementClass = elements.get(name);
        if (elementClass == null)
        {
            throw new ServiceException("CONFIGURATION_ERROR", "No chain element is registered as " + name);
        }
        try
        {
            // An element class needs a public constructor taking the Configuration.
            return elementClass.getConstructor(Configuration.class).newInstance(configuration);
        }
        catch(InvocationTargetException e)
        {
            // Unwraps the reflection wrapper so the constructor's own exception becomes the cause.
            throw new ServiceException(e.getCause());
        }
        catch(ReflectiveOperationException e)
        {
            throw new ServiceException(e);
        }
    }
}
