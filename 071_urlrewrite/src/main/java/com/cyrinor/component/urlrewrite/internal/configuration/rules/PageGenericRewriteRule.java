/*
 * Converts between content-page requests (the "ViewContent-Start" pipeline plus a pagelet entry
 * point ID query parameter) and readable short paths of the form "/" + slug + marker + id, with
 * the marker read from the "uniquePrefix" configuration. Compaction finds the entry point in the
 * current application's content repository domain and builds the path with createShortPathBy.
 * Expansion takes the id from the path's last segment, finds the entry point through the site and
 * application named in the context, and rebuilds the path with the same method. A request path
 * that differs from the rebuilt one is redirected to it rather than expanded.
 */
package com.cyrinor.component.urlrewrite.internal.configuration.rules;

import com.google.common.base.Strings;
import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generic content page rewrite rule.
 *
 */
public class PageGenericRewriteRule extends BaseRewriteRule
{
    /**
     * Rule Type name
     */
    public static final String TYPE = "PageGeneric";

    /**
     * Configuration name for an unique prefix
     */
    public static final String CFG_UNIQUE_PREFIX = "uniquePrefix";

    /**
     * Looks up entry points by repository domain and id in both directions.
     */
    @Inject
    protected PageletEntryPointMgr pepMgr;
    /**
     * Supplies the content repository domain: from the current application when compacting, from a
     * given application when expanding.
     */
    @Inject
    protected ContentSharingProvider contentSharingProvider;
    /**
     * Resolves the application from the site and the app URL id during expansion.
     */
    @Inject
    protected ApplicationMgr applicationMgr;

    /**
     * Default constructor
     */
    public PageGenericRewriteRule()
    {
        super();
    }

    /**
     * Constructor with configuration.
     *
     * @param rewriteRuleConfiguration  configuration information
     */
    public PageGenericRewriteRule(Rule rewriteRuleConfiguration)
    {
        super(rewriteRuleConfiguration);
    }

    /**
     * Get the pipeline of the rule.
     *
     * @return  Pipeline.
     */
    protected String getPipeline()
    {
        return "ViewContent-Start";
    }

    /**
     * The name of the id.
     *
     * @return  The name of the id.
     */
    protected String getPageletEntryPointIdName()
    {
       return "PageletEntryPointID";
    }

    /**
     * Determine the unique identifier.
     *
     * @return  The unique identifier.
     */
    protected String getUniqueMarker()
    {
        // When this configuration value is null or empty, applyCompact returns empty.
        return getConfiguration().getConfiguration(CFG_UNIQUE_PREFIX);
    }

    /**
     * Flag to resolve sharing of the page.
     *
     * @return  True, sharing of pages is enabled.
     */
    protected boolean isResolveSharing()
    {
        // Passed as the sharing flag to every getPageletEntryPointByID call; subclasses may
        // override it.
        return true;
    }

    @Override
    public Optional<RewriteContext> applyCompact(RewriteContext compactCtx)
    {
        if (!isApplicable(compactCtx))
        {
            return Optional.empty();
        }

        if (!getPipeline().equalsIgnoreCase(compactCtx.getPipeline()))
        {
            return Optional.empty();
        }

        // Only the first value of the parameter is used; if it is absent or empty, the rule does
        // not apply.
        String pepID = compactCtx.getQueryParameter(getPageletEntryPointIdName()).isEmpty() ? null : compactCtx.getQueryParameter(getPageletEntryPointIdName()).get(0);
        if (Strings.isNullOrEmpty(pepID))
        {
            return Optional.empty();
        }

        String localeID = compactCtx.getLocale();
        // The locale selects which display name becomes the slug.
        LocaleInformation locale = getLocaleBy(localeID);
        String uniqueMarker = getUniqueMarker();

        // Without a marker, expansion could not split the id off the path, so no short path is
        // produced.
        if (Strings.isNullOrEmpty(uniqueMarker))
        {
            return Optional.empty();
        }

        // Compaction always uses the current application's domain, whereas expansion derives the
        // domain from the site and app URL id in the context.
        Domain contentRepositoryDomain = contentSharingProvider.getContentRepositoryDomainByCurrentApplication();
        if (contentRepositoryDomain == null)
        {
            Logger.debug(this,"ContentRepositoryDomain not found");
            return Optional.empty();
        }

        PageletEntryPoint pep = pepMgr.getPageletEntryPointByID(contentRepositoryDomain, pepID, isResolveSharing());
        if (pep == null)
        {
            Logger.debug(this,"PageletEntryPoint not found with ID '{}'", pepID);
            return Optional.empty();
        }

        // For example, display name "Summer Sale", marker "-p" and id "abc1" give "/" + slug of
        // "Summer Sale" + "-p" + "abc1".
        String compactResult = createShortPathBy(pep, uniqueMarker, locale);

        // create return context
        RewriteContext returnContext = compactCtx.clone();

        // remove unnecessary parameters
        returnContext.getQueryParameters().removeAll(getPageletEntryPointIdName());

        // set new short path to the target url
        returnContext.path(compactResult);

        // The entry point ID parameter is removed so that it does not reappear in the query of the
        // short URL.
        return Optional.ofNullable(returnContext);
    }

    /**
     * Build the short path.
     *
     * @param pep  The pagelet entry point.
     * @param uniqueMarker  The unique marker.
     * @param locale The locale information.
     * @return  The path.
     */
    protected String createShortPathBy(PageletEntryPoint pep, String uniqueMarker, LocaleInformation locale)
    {
        StringBuffer compactedPath = new StringBuffer("/");
        // If there is no display name for the locale, the raw id is slugified instead.
        String pepName = pep.getDisplayName(locale) != null ? pep.getDisplayName(locale) : pep.getId();

        // ensure valid characters
        pepName = slugify(pepName);

        // The marker and id are appended with no separator; the expansion regex relies on the
        // marker sitting directly before the id at the end of the last segment.
        compactedPath = compactedPath.append(pepName).append(uniqueMarker).append(pep.getId());
        return compactedPath.toString();
    }

    @Override
    public Optional<RewriteContext> applyExpand(RewriteContext context)
    {
        if (!isApplicable(context))
        {
            return Optional.empty();
        }

        String path = context.getPath();
        if (Strings.isNullOrEmpty(path))
        {
            Logger.warn(this, "path is missing: {}", path);
            return Optional.empty();
        }

        String siteName = context.getSite();
        if (Strings.isNullOrEmpty(siteName))
        {
            return Optional.empty();
        }

        String uniqueMarker = getUniqueMarker();
        // This cheap substring check rejects most paths before a regex is compiled.
        if (!path.contains(uniqueMarker))
        {
            return Optional.empty();
        }

        // The greedy first group makes the last marker occurrence in the final segment the split
        // point; with marker "-p", "/summer-sale-pabc1" gives group 2 "abc1".
        Pattern pattern = Pattern.compile("([^/]+)" + uniqueMarker + "([^/]+)$");
        Matcher matcher = pattern.matcher(context.getPath());

        if (!matcher.find())
        {
            return Optional.empty();
        }

        String pepID = matcher.group(2);

        if (Strings.isNullOrEmpty(pepID))
        {
            return Optional.empty();
        }

        String appUrlId = context.getAppUrlId();
        String localeID = context.getLocale();

        LocaleInformation locale = getLocaleBy(localeID);

        // An unknown site name yields null, and the rule then does not apply.
        Domain site =  getDomainByName(siteName).isPresent()
                        ? getDomainByName(siteName).get()
                        : null;

        if (site == null)
        {
            return Optional.empty();
        }

        // An app URL id of "-" selects the site's default application; any other value is looked
        // up by URL id.
        Application application = appUrlId.contentEquals("-")
                                  ? site.getDefaultApplication()
                                  : applicationMgr.getApplicationByUrlID(site, appUrlId);

        Domain contentRepositoryDomain = contentSharingProvider.getContentRepositoryDomainByApplication(application);
        PageletEntryPoint pep = pepMgr.getPageletEntryPointByID(contentRepositoryDomain, pepID, isResolveSharing());

        if (pep == null)
        {
            Logger.debug(this,"PageletEntryPoint not found with ID '{}'", pepID);
            return Optional.empty();
        }

        // The expected path is rebuilt with the request locale, so a renamed page or a name in
        // another locale gives a different path.
        String shortPathExpected = createShortPathBy(pep, uniqueMarker, locale);

        // A mismatch redirects to the expected path; only an exact match goes on to expansion.
        if (!shortPathExpected.equals(context.getPath()))
        {
            // redirect to the canonical short path of the page
            RewriteContext clone = context.clone();
            clone.redirectShortPath(shortPathExpected);

            return Optional.of(clone);
        }

        // On expansion, the id goes back into the query, the pipeline is set and the path is
        // cleared.
        RewriteContext returnContext = context.clone();

        //add parameter to query path
        returnContext.getQueryParameters().put(getPageletEntryPointIdName(), pepID);

        // set the new pipeline
        returnContext.pipeline(getPipeline());

        // reset path
        returnContext.path(null);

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
        buffer.append("\n - ").append("pipeline: " + getPipeline());
        buffer.append("\n - ").append("Pagelet-Entry-Point-Id name: " + getPageletEntryPointIdName());
        // This reads the configuration, so the printed marker may be null.
        buffer.append("\n - ").append("Unique Marker: " + getUniqueMarker());
        buffer.append(super.toString());

        return buffer.toString();
    }

}
