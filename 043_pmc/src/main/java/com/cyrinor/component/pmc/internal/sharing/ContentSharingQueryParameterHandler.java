/*
 * Gets its provider injected when constructed and, for each Domain input, returns the helper the
 * provider supplies; any other input, null included, is rejected with an IllegalArgumentException.
 */
package com.cyrinor.component.pmc.internal.sharing;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryParameterHandler;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;

import javax.inject.Inject;

/**
 * Query parameter handler that turns a {@link Domain} into its <code>ContentSharingHelper</code>.
 */
public class ContentSharingQueryParameterHandler implements QueryParameterHandler
{
    @Inject
    private ContentSharingHelperProvider provider;

    public ContentSharingQueryParameterHandler()
    {
        // Injection happens in the constructor, so the provider is set before process can be
        // called.
        NamingMgr.injectMembers(this);
    }

    @Override
    public Object process(final Object input)
    {
        if (input instanceof Domain)
        {
            return provider.get((Domain) input);
        }
        throw new IllegalArgumentException(this.getClass() + " needs a Domain object as input.");
    }
}
