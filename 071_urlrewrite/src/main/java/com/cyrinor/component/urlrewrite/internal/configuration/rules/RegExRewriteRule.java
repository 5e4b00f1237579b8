package com.cyrinor.component.urlrewrite.internal.configuration.rules;

import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrite Rule.
 * <p>
 * This rewrite rule matches a compact context with regular expressions and forms a short path from it.
 * <p>
 * The rule provides two selectors select and selectMatch. The select string is built from the compact context by
 * replacing ${p.param} with query parameter values and variables like ${host}, ${pipeline}, ${group}, ${site},
 * ${locale}, ${currency} and ${appurlid}. The result is matched case insensitive against selectMatch.
 * <p>
 * E.g. select could be '${pipeline}' whereas the selectMatch must be set to 'Login-ServerForm'.
 * <p>
 * shortPath must define the short path. ${d.param} or ${delete.param} in the short path removes that query parameter.
 * shortPathMatch is symmetric to selectMatch. It is used to match the path part to compute the final longPath.
 */
public class RegExRewriteRule extends BaseRewriteRule
{
    /**
     * type
     */
    public static final String TYPE = "RegEx";

    /**
     * The legacy short path pattern.
     */
    static final String LEGACY_SHORT_PATH_PATTERN = "/${group}/${domain}/${locale}/${appurlid}/${currency}${path}";

    /**
     * specifies selector to match.
     */
    protected String cfg_select;

    /**
     * RegEx match pattern to match select.
     */
    protected String cfg_selectMatch;

    /**
     * specifies the shortpath to be created. It can contain variables of the compact context.
     */
    protected String cfg_shortPath;

    /**
     * specifies the longpath to be created. It can contain the groups ($1, $2, ...) matched by the shortPathMatch.
     */
    protected String cfg_longPath;

    /**
     * RegEx match pattern to match shortPath.
     */
    protected String cfg_shortPathMatch;

    /**
     * Deserialize.
     */
    public RegExRewriteRule()
    {
        super();
    }

    /**
     * Construct.
     *
     * @param rewriteRuleConfiguration rewrite rule configuration.
     */
    public RegExRewriteRule(final Rule rewriteRuleConfiguration)
    {
        super(rewriteRuleConfiguration);
    }

    /**
     * Matches ${p.name} placeholders; the name is word characters only, so ${p.a-b} is left in
     * place and later cleared by the variable pass.
     */
    private static final Pattern PARAMETER_PATTERN = Pattern.compile("\\$\\{p\\.([\\w]+)\\}",
                    Pattern.CASE_INSENSITIVE);
    /**
     * Accepts both ${d.name} and ${delete.name}; group 2 holds the parameter name.
     */
    private static final Pattern PARAMETER_DELETE_PATTERN = Pattern
                    .compile("\\$\\{(d|delete)\\.([\\w]+)\\}", Pattern.CASE_INSENSITIVE);
    private static final Pattern VARIABLE_PATTERN = Pattern.compile("\\$\\{([\\w]+)\\}", Pattern.CASE_INSENSITIVE);

    /**
     * Build selectSide of the request for matching.
     *
     * @param select context build from the selector e.g.: ${path}?${p.param}
     * @param compactContext compact context to be matched.
     * @return the final select string for matching.
     */
    protected String selectReplacedFromContext(final String select, final RewriteContext compactContext)
    {
        // first match all input simple parameters,
        final Matcher matcherParameters = PARAMETER_PATTERN.matcher(select);
        StringBuffer result = new StringBuffer();
        // the replacement value
        String replace = "";
        // the parameter to be replaced
        String key = "";
        while (matcherParameters.find())
        {
            key = matcherParameters.group(1);
            // A missing parameter becomes an empty string; only its first value is used.
            replace = compactContext.getQueryParameter(key).isEmpty() ? "" : compactContext.getQueryParameter(key).get(0);
            // escape the string, e.g. path may contain '/' or url parameters contain '&' '?'
            matcherParameters.appendReplacement(result, Matcher.quoteReplacement(replace));
        }
        matcherParameters.appendTail(result);

        // second match ${host} etc.
        final Matcher matcherVariables = VARIABLE_PATTERN.matcher(result.toString());
        result = new StringBuffer();
        while (matcherVariables.find())
        {
            // Variable names are compared in lower case, so ${Host} and ${HOST} both work; unknown
            // names become empty.
            key = matcherVariables.group(1).toLowerCase();
            switch (key)
            {
                case "host":
                    replace = compactContext.getHost();
                    break;
                case "action":
                case "pipeline":
                    replace = compactContext.getPipeline() != null ? compactContext.getPipeline() : "";
                    break;
                case "servergroup":
                case "group":
                    replace = compactContext.getServerGroup();
                    break;
                case "site":
                case "domain":
                    replace = compactContext.getSite();
                    break;
                case "locale":
                    replace = compactContext.getLocale();
                    break;
                case "currency":
                    replace = compactContext.getCurrency();
                    break;
                case "appurlid":
                    replace = compactContext.getAppUrlId();
                    break;
                default:
                    replace = "";
                    break;
            }
            // A null getter result would fail in quoteReplacement, so each listed context value
            // must be set; a missing pipeline becomes empty.
            matcherVariables.appendReplacement(result, Matcher.quoteReplacement(replace));
        }
        matcherVariables.appendTail(result);

        return result.toString();
    }

    @Override
    public Optional<RewriteContext> applyCompact(final RewriteContext compactContext)
    {
        if (!this.isApplicable(compactContext))
        {
            return Optional.empty();
        }
        // now produce the matching string and the short string
        final String selectReplaced = selectReplacedFromContext(getSelect(), compactContext);

        // compute the matching string
        final Pattern selectMatchPattern = Pattern.compile(getSelectMatch(), Pattern.CASE_INSENSITIVE);
        final Matcher matcher = selectMatchPattern.matcher(selectReplaced);
        // if the select matches, prepare the result, otherwise return
        if (!matcher.find())
        {
            return Optional.empty();
        }

        // prepare the short path construction
        final String shortPathReplaced = selectReplacedFromContext(getShortPath(), compactContext);

        // now set the short path and remove the deleted parameters
        RewriteContext clone = compactContext.clone();
        clone = removeParameters(shortPathReplaced, clone);
        return Optional.of(clone);
    }

    /**
     * Removes the query parameters named by ${d.param} or ${delete.param} from the context and sets the short path
     * without these placeholders as path.
     *
     * @param shortPath shortPath part.
     * @param compactContext compact context.
     * @return the given context with the short path set.
     */
    protected RewriteContext removeParameters(final String shortPath, final RewriteContext compactContext)
    {
        final Matcher matcherDeleteParameters = PARAMETER_DELETE_PATTERN.matcher(shortPath);
        final StringBuffer result = new StringBuffer();
        String key = "";
        while (matcherDeleteParameters.find())
        {
            key = matcherDeleteParameters.group(2);
            // Mutates the given context's parameters; callers pass a clone so the original keeps
            // them.
            compactContext.getQueryParameters().removeAll(key);
            // The delete placeholder is removed from the path, so "/login${d.x}" becomes "/login".
            matcherDeleteParameters.appendReplacement(result, "");
        }
        matcherDeleteParameters.appendTail(result);
        // we set the path to the path applicable of the rule
        compactContext.path(result.toString());
        return compactContext;
    }

    @Override
    public Optional<RewriteContext> applyExpand(final RewriteContext expandContext)
    {
        if (!this.isApplicable(expandContext))
        {
            return Optional.empty();
        }

        // now certainly, check if regex matches the path
        final Pattern pattern = Pattern.compile(getShortPathMatch());
        final Matcher matcher = pattern.matcher(expandContext.getPath());

        // go on if the regex matches
        if (!matcher.find())
        {
            return Optional.empty();
        }

        final String longPath = getLongPath();
        String result = longPath;

        // now replace the short path match into the variables
        for (int i = 1; i <= matcher.groupCount(); i++)
        {
            // we use simple replace here,
            // ensure that the replacement matches
            result = result.replace("$" + i, matcher.group(i) == null ? "" : matcher.group(i));
        }
        // now split the rewritten result string at the '?'

        final RewriteContext clone = expandContext.clone();
        // Text before the first '?' is the pipeline, the text after it the query; anything after a
        // second '?' is dropped.
        final String[] longPathSplit = result.split("\\?");
        // first part is the pipeline
        clone.pipeline(longPathSplit[0]);
        if (longPathSplit.length > 1)
        {
            clone.query(longPathSplit[1]);
        }

        return Optional.of(clone);
    }

    /**
     * The configuration getters read lazily and cache the value; a missing entry stays null and is
     * read again on each call.
     */
    protected String getSelect()
    {
        if (cfg_select == null)
        {
            cfg_select = this.getConfiguration().getConfiguration("select");
        }
        return cfg_select;
    }

    protected String getSelectMatch()
    {
        if (cfg_selectMatch == null)
        {
            cfg_selectMatch = this.getConfiguration().getConfiguration("selectMatch");
        }
        return cfg_selectMatch;
    }

    protected String getShortPathMatch()
    {
        if (cfg_shortPathMatch == null)
        {
            cfg_shortPathMatch = this.getConfiguration().getConfiguration("shortPathMatch");
        }
        return cfg_shortPathMatch;
    }

    protected String getShortPath()
    {
        if (cfg_shortPath == null)
        {
            cfg_shortPath = this.getConfiguration().getConfiguration("shortPath");
        }
        return cfg_shortPath;
    }

    protected String getLongPath()
    {
        if (cfg_longPath == null)
        {
            cfg_longPath = this.getConfiguration().getConfiguration("longPath");
        }
        return cfg_longPath;
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    @Override
    public String toString()
    {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("\n")
            .append(" - ")
            .append("instance name: " + this.getClass().getName());
        buffer.append("\n")
            .append(" - ")
            .append("rule configuration - select: " + getSelect());
        buffer.append("\n")
            .append(" - ")
            .append("rule configuration - selectMatch: " + this.getSelectMatch());
        buffer.append("\n")
            .append(" - ")
            .append("rule configuration - shortPathMatch: " + this.getShortPathMatch());
        buffer.append("\n")
            .append(" - ")
            .append("rule configuration - shortPath: " + this.getShortPath());
        buffer.append("\n")
            .append(" - ")
            .append("rule configuration - longPath: " + this.getLongPath());

        buffer.append("\n")
            .append(" - ")
            .append("Legacy Short Path Pattern: " + RegExRewriteRule.LEGACY_SHORT_PATH_PATTERN);
        buffer.append(super.toString());

        return buffer.toString();
    }
}
