/*
 * Maps one configured pipeline start node to one fixed short path and back, using the "startNode"
 * and "shortPath" configuration values. Compaction matches the request pipeline case-insensitively
 * and sets the trimmed short path. Expansion matches the request path case-insensitively against
 * the short path and sets the trimmed start node as the pipeline. Both values are read lazily and
 * cached in fields after the first non-null read.
 */
package com.cyrinor.component.urlrewrite.internal.configuration.rules;

import com.google.common.base.Strings;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;

/**
 * Pipeline rewrite rule
 *
 */
public class PipelineRewriteRule extends BaseRewriteRule
{
    /**
     * Rule Type name
     */
    public static final String TYPE = "Pipeline";

    /**
     * Null means the value has not been read yet; a configuration that lacks the value is read
     * again on every call.
     */
    private String startNode = null;
    private String shortPath = null;

    /**
     * Default constructor
     */
    public PipelineRewriteRule()
    {
        super();
    }

    /**
     * Constructor with configuration.
     *
     * @param rewriteRuleConfiguration  configuration information
     */
    public PipelineRewriteRule(Rule rewriteRuleConfiguration)
    {
        super(rewriteRuleConfiguration);
    }

    /**
     * This returns the start node (pipeline,startnode) of this rewrite rule.
     *
     * @return The start node.
     */
    protected String getStartNode()
    {
        // Once the value is cached, later changes to the configuration are not seen by this
        // instance.
        startNode = (startNode != null)
                        ? startNode
                        : getConfiguration().getConfiguration("startNode");
        return startNode;
    }

    /**
     * This get the short path.
     *
     * @return  The short path.
     */
    protected String getShortPath()
    {
        shortPath = (shortPath != null)
                        ? shortPath
                        : getConfiguration().getConfiguration("shortPath");
        return shortPath;
    }

    @Override
    public Optional<RewriteContext> applyCompact(RewriteContext context)
    {
        if (!isApplicable(context))
        {
            return Optional.empty();
        }

        String startNode = getStartNode();
        String shortPath = getShortPath();

        // Both values are required, and a warning is logged on every request while either one is
        // missing.
        if (Strings.isNullOrEmpty(startNode) || Strings.isNullOrEmpty(shortPath))
        {
            Logger.warn(this, "startNode or shortPath are missing: {}", startNode + "/" + shortPath);
            return Optional.empty();
        }

        // The match ignores case, so "Cart-View" matches a configured "cart-view".
        if (!startNode.equalsIgnoreCase(context.getPipeline()))
        {
            return Optional.empty();
        }

        RewriteContext returnContext = context.clone();
        // The compacted context keeps the original query parameters; only the path changes.
        returnContext.path(shortPath.trim());

        return Optional.ofNullable(returnContext);
    }

    @Override
    public Optional<RewriteContext> applyExpand(RewriteContext context)
    {
        if (!isApplicable(context))
        {
            return Optional.empty();
        }

        String startNode = getStartNode();
        String shortPath = getShortPath();

        if (Strings.isNullOrEmpty(startNode) || Strings.isNullOrEmpty(shortPath))
        {
            Logger.warn(this, "startNode or shortPath are missing: {}", startNode + "/" + shortPath);
            return Optional.empty();
        }

        // The match ignores case, so "/Cart" expands for a configured "/cart".
        if (!context.getPath().equalsIgnoreCase(shortPath))
        {
            return Optional.empty();
        }

        RewriteContext returnContext = context.clone();
        // The path is left as it is; only the pipeline is set.
        returnContext.pipeline(startNode.trim());

        return Optional.ofNullable(returnContext);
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
        // Using the getters here fills the caches as a side effect.
        buffer.append("\n - ").append("start node: " + getStartNode());
        buffer.append("\n - ").append("short path: " + getShortPath());
        buffer.append(super.toString());

        return buffer.toString();
    }
}
