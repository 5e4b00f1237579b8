package com.cyrinor.component.urlrewrite.capi.configuration;

import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;

/**
 *  Defines common rewriting utility operations to be performed using RewriteRules
 */
public interface RewriteRuleConfigurationHandler
{

    /**
     * Compacts the incoming {@code RewriteContext}, converting a query to a URL-friendly short path, using the
     * specified rewrite rule configuration if it matches the provided incoming rewrite context
     * 
     * @param incomingRewriteRule
     *            the context to compact indicating the {@code RewriteRuleConfiguration} to use for compacting
     * @return an {@code Optional<String>} containing the compacted path if the {@code RewriteRuleConfiguration}
     *         successfully matched and compacted the incoming context, {@code Optional#empty} if not.
     */
    public Optional<String> compact(final RewriteContext incomingRewriteRule);

    /**
     * Expands the incoming {@code RewriteContext}, converting a URL-friendly short path to a query string, using the
     * specified {@code RewriteRuleConfiguration} if it matches the provided incoming rewrite context
     * 
     * @param incomingRewriteRule
     *            the context to modify/expand
     * @return an {@code Optional<String>} containing the expanded query string if the {@code RewriteRuleConfiguration} successfully matched
     *         and expanded the incoming context, {@code Optional#empty} if not.
     */
    public Optional<String> expand(final RewriteContext incomingRewriteRule);
}
