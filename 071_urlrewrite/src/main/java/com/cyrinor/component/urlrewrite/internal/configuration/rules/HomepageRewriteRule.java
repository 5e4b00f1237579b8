package com.cyrinor.component.urlrewrite.internal.configuration.rules;

import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrite rule for the homepage. An empty path or '/' is redirected to the
 * configured short path, which in turn is expanded to the homepage pipeline.
 */
public class HomepageRewriteRule extends BaseRewriteRule
{
    /**
     * Rule Type name
     */
    public static final String TYPE = "Homepage";

    /**
     * Default constructor
     */
    public HomepageRewriteRule()
    {
        super();
    }

    /**
     * Pipeline of the applied rule
     *
     * @return <code>getPipeline</code> default implementation
     */
    public String getPipeline()
    {
        return "ViewHomepage-Start";
    }

    /**
     * Constructor with configuration.
     *
     * @param rewriteRuleConfiguration  configuration information
     */
    public HomepageRewriteRule(Rule rewriteRuleConfiguration)
    {
        super(rewriteRuleConfiguration);
    }

    /**
     * Any request for the homepage pipeline is rewritten to the configured short path without
     * changing its query parameters.
     */
    @Override
    public Optional<RewriteContext> applyCompact(RewriteContext context)
    {
        if (!isApplicable(context))
        {
            return Optional.empty();
        }

        // The comparison is case-insensitive, and it is made on the rule's pipeline so a null
        // context pipeline does not throw.
        if (!getPipeline().equalsIgnoreCase(context.getPipeline()))
        {
            return Optional.empty();
        }

        String shortPath = getConfiguration().getConfiguration("shortPath");

        RewriteContext returnContext = context.clone();
        returnContext.path(shortPath);

        return Optional.ofNullable(returnContext);
    }

    @Override
    public Optional<RewriteContext> applyExpand(RewriteContext context)
    {
        if (!isApplicable(context))
        {
            return Optional.empty();
        }

        String shortPath = getConfiguration().getConfiguration("shortPath");

        // check the short path, if the rule is defined like it
        // if the short path is equal to the path, we must keep this phrase
        if (("".equals(context.getPath()) || "/".equals(context.getPath()))
            && !context.getPath().equals(shortPath))
        {
            RewriteContext returnContext = context.clone();
            returnContext.redirectShortPath(shortPath);

            return Optional.ofNullable(returnContext);
        }

        // quotes all meta characters
        String shortPathMatch = "^" + Pattern.quote(shortPath) + "$";

        // check path with rule
        Pattern compiledPattern = Pattern.compile(shortPathMatch);
        Matcher matcher = compiledPattern.matcher(context.getPath());

        if (!matcher.find())
        {
            return Optional.empty();
        }

        RewriteContext returnContext = context.clone();
        returnContext.pipeline(getPipeline());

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

        buffer.append("\n - ").append("instance name: '" + getClass().getName() + "'");
        buffer.append("\n - ").append("pipeline: '" + getPipeline() + "'");
        buffer.append(super.toString());

        return buffer.toString();
    }
}
