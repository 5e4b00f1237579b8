package com.cyrinor.component.address.internal.resolver;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The address resolver that the parts call: it asks the resolvers that the parts' naming modules register
 * (named "AddressBOResolvers") that support the URN, in turn, for the address.
 */
public class AddressBOResolverImpl implements AddressBOResolver
{
    @Inject
    @Named("AddressBOResolvers")
    private Set<AddressBOResolver> resolvers;

    @Override
    public AddressBO resolve(String urn)
    {
        // The first resolver that supports the URN and finds an address wins. One that supports it
        // but finds nothing hands on to the next.
        for (AddressBOResolver resolver : resolvers)
        {
            AddressBO addressBO = resolver.supports(urn) ? resolver.resolve(urn) : null;
            if (addressBO != null)
            {
                return addressBO;
            }
        }
        // Null when no resolver supports the URN, or when none that does finds an address.
        return null;
    }

    @Override
    public boolean supports(String urn)
    {
        // True as soon as one resolver supports the URN, even if every resolver would then resolve
        // it to null.
        return resolvers.stream().anyMatch(resolver -> resolver.supports(urn));
    }
}
