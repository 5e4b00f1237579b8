package com.cyrinor.component.urlrewrite.internal.configuration.rules;

import com.google.common.collect.ListMultimap;
import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;

/**
 * URL rewrite rule allows to map a certain pagelet path to a short path. The
 * certain path must be defined by a configuration entry.
 */
public class PageRewriteRule extends BaseRewriteRule
{
    /**
     * Rule type name
     */
    public static final String TYPE = "Page";

    /**
     * Query parameter name for pagelet entry point identifier
     */
    public static final String CONTEXT_QUERY_PAGELETENTRYPOINTID = "PageletEntryPointID";

    /**
     * Default constructor
     */
    public PageRewriteRule()
    {
        super();
    }

    /**
     * Pipeline of the configured rewrite rule. If the compacted url is requested
     * this rule replaced the new pipeline.
     * 
     * @return  The pipeline name.
     */
    protected String getPipeline()
    {
        return "ViewContent-Start";
    }

    /**
     * Constructor with configuration.
     *
     * @param rewriteRuleConfiguration  configuration information
     */
    public PageRewriteRule(Rule rewriteRuleConfiguration)
    {
        super(rewriteRuleConfiguration);
    }

    /**
     * Compacts only requests for the one entry point configured as "pageletId" on the
     * ViewContent-Start pipeline (case-sensitive comparison).
     */
    @Override
    public Optional<RewriteContext> applyCompact(RewriteContext compactCtx)
    {
        if (!isApplicable(compactCtx))
        {
            return Optional.empty();
        }

        // Only uniquely identified pagelets will be considered for rewriting
        String pageletEntryPointIdCtx = (compactCtx.getQueryParameters().get(CONTEXT_QUERY_PAGELETENTRYPOINTID).isEmpty()) ? null : compactCtx.getQueryParameters().get(CONTEXT_QUERY_PAGELETENTRYPOINTID).get(0);
        String pageletEntryPointIdRule = getConfiguration().getConfiguration("pageletId");
        if (pageletEntryPointIdCtx != null && pageletEntryPointIdCtx.equals(pageletEntryPointIdRule) &&
                        getPipeline().equals(compactCtx.getPipeline()))
        {
            RewriteContext clone = compactCtx.clone();
            //short path param of config
            clone.path(getConfiguration().getConfiguration("shortPath"));
            //remove context query path
            clone.getQueryParameters().removeAll(CONTEXT_QUERY_PAGELETENTRYPOINTID);

            return Optional.ofNullable(clone);
        }

        return Optional.empty();
    }

    @Override
    public Optional<RewriteContext> applyExpand(RewriteContext expandCtx)
    {
        if (!isApplicable(expandCtx))
        {
            return Optional.empty();
        }

        // Expansion requires the path to equal the configured short path exactly, case included.
        String shortPathRule = getConfiguration().getConfiguration("shortPath");

        // short path in context path should be equal with short path when configured
        if (!expandCtx.getPath().equals(shortPathRule))
        {
            return Optional.empty();
        }

        RewriteContext clone = expandCtx.clone();
        // set new configured pipeline
        clone.pipeline(getPipeline());

        // set expanded parameter
        ListMultimap<String, String> queryParameters = clone.getQueryParameters();
        // The configured pagelet ID is added with put, so any PageletEntryPointID already in the
        // query is kept alongside it.
        queryParameters.put(CONTEXT_QUERY_PAGELETENTRYPOINTID, getConfiguration().getConfiguration("pageletId"));

        return Optional.ofNullable(clone);
    }

    /**
     * Rule type.
     *
     * @return the rule type name
     */
    @Override
    public String getType()
    {
        return TYPE;
    }

    /**
     * Default toString
     *
     * @return the detailed content of the rule as string
     */
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append("\n - ").append("instance name: " + getClass().getName());
        buffer.append("\n - ").append("pipeline: " + getPipeline());
        buffer.append("\n - ").append("Context Query " + CONTEXT_QUERY_PAGELETENTRYPOINTID + ": " + CONTEXT_QUERY_PAGELETENTRYPOINTID);
        buffer.append(super.toString());

        return buffer.toString();
    }
}
