package com.cyrinor.component.urlrewrite.capi.configuration;

import com.cyrinor.component.urlrewrite.capi.DomainSplitting;

import java.io.File;
import java.util.List;

/**
 * Interface which has to be implemented to be able to provide a {@code List List<DomainSplitting>} for the URL
 * rewriting mechanism
 */
public interface DomainSplittingProvider
{
    /**
     * @return the {@code List} of available {@code Domainsplitting}. You cannot be sure, the {@code List} will be the same when expanding or compacting a RewriteContext, so it is recommended to get this {@code List} only once
     */
    public List<DomainSplitting> getDomainSplittings();

    /**
     * Set the external source where the provider will retrieve it's information.
     * 
     * @param aSource
     *            a {@code File} to be used as a source for the provider to retrieve it's information
     */
    public void setSource(final File aSource);

}
