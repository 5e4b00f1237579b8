/*
 * Gathers shipping information for a request from one optional handler plus a registry of further
 * providers keyed by request class. Registering a provider files it under its request type and
 * then copies providers into the sets of every registered key they can serve, so a provider for a
 * general request type also answers more specific ones. getInformation first adds the handler's
 * result and then merges the answers of the providers found for the request's exact class and its
 * superclasses. The map is created on the first registration, so a provider that never registers
 * anything answers with the handler alone.
 */
package com.cyrinor.component.shipping.internal.shippinginformation;

import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationProvider;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationRequest;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationResponse;
import com.cyrinor.component.shipping.capi.shippinginformation.handler.ShippingInformationHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 *  Allows to fetch the shipping information for an {@link ShippingInformationRequest}.
 */

public class ShippingInformationProviderImpl implements ShippingInformationProvider
{

    /**
     * Optional; when set, it decides both the first piece of each response and the request type
     * this provider reports.
     */
    private ShippingInformationHandler<?> handler;
    /**
     * Maps a request class to the providers that answer it; after assignProviders a set may also
     * hold providers registered for a supertype.
     */
    protected Map<Class<? extends ShippingInformationRequest>, Set<ShippingInformationProvider>> providers;

    public void setHandler(ShippingInformationHandler<?> handler)
    {
        this.handler = handler;
    }

    @Override
    public void addShippingInformationProvider(ShippingInformationProvider provider)
    {
        // Created lazily here, so until the first registration getInformation skips the provider
        // merge entirely.
        if (providers == null)
        {
            providers = new HashMap<>();
        }

        Set<ShippingInformationProvider> informationProvider = providers.get(provider.getRequestType());
        if (informationProvider == null)
        {
            informationProvider = new HashSet<>();
            providers.put(provider.getRequestType(), informationProvider);
        }

        // Backed by a HashSet, so registering an equal provider twice leaves one entry.
        informationProvider.add(provider);
        // Re-runs the propagation over the whole map after each add, so earlier providers also
        // reach keys registered later.
        assignProviders();
    }

    @Override
    public ShippingInformationResponse getInformation(ShippingInformationRequest request)
    {
        ShippingInformationResponse response = new ShippingInformationResponse();
        if (handler != null)
        {
            response.addShippingInformation(handler.handle(request));
        }

        // With no registered providers, the response holds only the handler's contribution, which
        // may be nothing.
        if (providers != null)
        {
            mergeShippingInformationResponseFromShippingInformationProvider(request, response);
        }

        return response;
    }

    private void mergeShippingInformationResponseFromShippingInformationProvider(ShippingInformationRequest request,
                    ShippingInformationResponse response)
    {
        // Exact-class lookup first; the superclass walk below widens it.
        Set<ShippingInformationProvider> informationProvider = providers.get(request.getClass());

        informationProvider = addShippingInformationProviderByClass(request, informationProvider);

        if (informationProvider != null)
        {
            for (ShippingInformationProvider provider : informationProvider)
            {
                // Merge order follows HashSet iteration, so no provider is guaranteed to go first.
                response.merge(provider.getInformation(request));
            }
        }
    }

    private Set<ShippingInformationProvider> addShippingInformationProviderByClass(ShippingInformationRequest request,
                    Set<ShippingInformationProvider> informationProvider)
    {
        if (request.getClass().getSuperclass() != null)
        {
            // Walks upward from the direct superclass and stops at a class whose own superclass is
            // null, so Object is never visited. For a request C extends B extends Object, only B
            // is checked.
            for (Class<?> clazz = request.getClass().getSuperclass(); clazz.getSuperclass() != null
                            && clazz.getSuperclass() != ShippingInformationRequest.class; clazz = clazz.getSuperclass())
            {
                if (informationProvider != null)
                {
                    if (providers.get(clazz) != null)
                    {
                        // This writes the superclass providers into the set stored in the map for
                        // the exact class, so they remain in that set for later calls.
                        informationProvider.addAll(providers.get(clazz));
                    }
                }
                else
                {
                    // With no set for the exact class yet, the superclass's own stored set is
                    // adopted and any later superclass adds go into it.
                    informationProvider = providers.get(clazz);
                }
            }
        }

        return informationProvider;
    }

    @Override
    public Class<? extends ShippingInformationRequest> getRequestType()
    {
        // Without a handler this provider has no request type of its own and returns null.
        if (handler == null)
        {
            return null;
        }
        else
        {
            return handler.getRequestType();
        }
    }

    /**
     * For each registered provider and each key class, the provider is added to that key's set
     * when its request type is the key or a supertype of it. Example: P is registered for A and Q
     * for B extends A; afterwards B's set holds Q and P, while A's set still holds only P.
     */
    private void assignProviders()
    {
        for (Set<ShippingInformationProvider> providerSet : providers.values())
        {
            for (ShippingInformationProvider provider : providerSet)
            {
                for (Class<? extends ShippingInformationRequest> clazz : providers.keySet())
                {
                    // True when the key class is the provider's request type or a subtype of it.
                    if (provider.getRequestType().isAssignableFrom(clazz))
                    {
                        if (!providers.containsKey(clazz))
                        {
                            providers.put(clazz, new HashSet<>());
                        }
                        providers.get(clazz).add(provider);
                    }
                }
            }
        }
    }
}
