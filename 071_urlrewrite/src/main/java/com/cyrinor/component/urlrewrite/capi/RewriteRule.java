package com.cyrinor.component.urlrewrite.capi;

import com.cyrinor.component.urlrewrite.capi.configuration.RewriteRuleConfiguration;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;

/**
 * The Rewrite Rule as described in the URL Rewrite configuration file documentation. It may be applied to an {@code RewriteContext}
 * to be expanded (short path to parameters) or compacted (parameters to short path).
 */
public interface RewriteRule
{

    /**
     * Compacts the incoming rewrite context, converting a query to a URL-friendly short path, using the rewrite rule
     * configuration if the rule matches the incoming context.
     *
     * @param incomingRewriteContext
     *            the RewriteContext to compact using the rule
     * @return an optional compacted RewriteContext
     */
    public Optional<RewriteContext> applyCompact(final RewriteContext incomingRewriteContext);

    /**
     * Expands the incoming rewrite context, converting a URL-friendly short path to a query string , using the rewrite
     * rule configuration
     *
     * @param incomingRewriteContext
     *            the RewriteContext to expand using the rule
     * @return an optional expanded RewriteContext
     */
    /*
     * If no transformation takes place, it will return the unmodified input rewrite context. If the possibility of
     * applying the rule has been rejected by the rule or if the rule could not do the expected transformation, the
     * Optional will be empty.
     */
    public Optional<RewriteContext> applyExpand(final RewriteContext incomingRewriteContext);

    /**
     * returns the configuration of the rule
     *
     * @return the RewriteRuleConfiguration of the current rule
     */
    public RewriteRuleConfiguration getConfiguration();

    /**
     * returns the rule type
     *
     * @return the rule type
     */
    public String getType();

}
