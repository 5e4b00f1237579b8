package com.cyrinor.component.pmc.capi.pagelet;

import java.util.Set;

/**
 * The extension interface for pagelet ref.
 */
public interface PageletRefOOProviderExtension
{
    /**
     * Add pagelet references.
     *
     * @param pagelet the pagelet to add the references for.
     * @return the pagelet references.
     */
    Set<Object> getPageletReferences(Pagelet pagelet);
}
