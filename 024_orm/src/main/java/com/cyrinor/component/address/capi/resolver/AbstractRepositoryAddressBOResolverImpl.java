package com.cyrinor.component.address.capi.resolver;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;

/**
 * Base class of the resolvers of address URNs of the form &lt;prefix&gt;:&lt;repository ID&gt;:&lt;address ID&gt;:
 * the address is the one of that ID in the address repository of that ID.
 */
public abstract class AbstractRepositoryAddressBOResolverImpl implements AddressBOResolver
{
    /** The prefix of the URNs that the resolver resolves. */
    protected abstract String getURNPrefix();

    /** The address repository of that ID, or null. */
    protected abstract AddressBORepository getAddressBORepository(String repositoryID);

    @Override
    public boolean supports(String urn)
    {
        // The colon is part of the match, so a prefix "p" does not claim URNs that start with
        // "pq:".
        return urn != null && urn.startsWith(getURNPrefix() + ":");
    }

    @Override
    public AddressBO resolve(String urn)
    {
        if (!supports(urn))
        {
            return null;
        }
        // E.g. "p:r1:a7" gives ["r1", "a7"]; "p:r1", "p:r1:" and "p:r1:a7:x" give another count
        // and resolve to null.
        String[] ids = urn.substring(getURNPrefix().length() + 1).split(":");
        if (ids.length != 2)
        {
            return null;
        }
        AddressBORepository repository = getAddressBORepository(ids[0]);
        // An unknown repository gives null rather than an exception.
        return repository == null ? null : repository.getAddressBOByID(ids[1]);
    }
}
