package com.cyrinor.component.urlrewrite.capi.configuration;

import com.cyrinor.component.urlrewrite.capi.RewriteRule;

import java.io.File;
import java.util.List;

/**
 * Interface which has to be implemented to be able to provide a {@link List} of {@link RewriteRule} for the URL
 * rewriting mechanism
 */
public interface RewriteRuleProvider
{
    /**
     * @return the {@link List} of available {@link RewriteRule}. You cannot be sure, the {@link List} will be the same when expanding or compacting a RewriteContext, so it is recommended to get this {@link List} only once
     */
    public List<RewriteRule> getRewriteRules();

    /**
     * Set the external source where the provider will retrieve it's information.
     * 
     * @param aSource
     *            a {@link File} to be used as a source for the provider to retrieve it's information
     */
    public void setSource(final File aSource);

}
