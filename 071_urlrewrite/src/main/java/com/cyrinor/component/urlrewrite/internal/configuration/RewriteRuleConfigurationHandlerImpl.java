/*
 * Translates between short, human-facing shop URLs and the internal URLs that call pipelines, in
 * both directions. Compacting picks the first matching domain splitting, offers the context to
 * each rewrite rule in turn, and builds a short URL from the first rule's result using the
 * splitting's short path pattern. Expanding picks a splitting by host and path, fills the context
 * from the splitting and then from the path's placeholders, and rejects the context unless all
 * five shop fields are set. It then lets the first rule that yields a redirect or a buildable
 * pipeline URL decide the result. Per-type replacement tables in the splitting map values one way
 * for compacting and the other way for expanding.
 */
package com.cyrinor.component.urlrewrite.internal.configuration;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipelineWhitelistParameterProvider;
import com.cyrinor.beehive.core.internal.url.URLUtilsImpl;
import com.cyrinor.beehive.core.internal.urlrewrite.BiMap;
import com.cyrinor.component.urlrewrite.capi.DomainSplitting;
import com.cyrinor.component.urlrewrite.capi.RewriteRule;
import com.cyrinor.component.urlrewrite.capi.configuration.DomainSplittingProvider;
import com.cyrinor.component.urlrewrite.capi.configuration.RewriteRuleConfigurationHandler;
import com.cyrinor.component.urlrewrite.capi.configuration.RewriteRuleProvider;
import com.cyrinor.component.urlrewrite.capi.data.ImmutableRewriteContext;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;
import com.cyrinor.component.urlrewrite.internal.RewriteRuleShortPathPattern;
import com.cyrinor.component.urlrewrite.internal.URLRewriteUtil;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class RewriteRuleConfigurationHandlerImpl implements RewriteRuleConfigurationHandler
{

    /**
     * Marker appended to a redirect URL; with a status code the suffix and code follow it, for
     * example "#redirect-301".
     */
    public static final String REDIRECT = "#redirect";
    public static final String REDIRECT_SUFFIX = "-";
    /**
     * Used both as the key read from a rule's configuration and as the name of the context
     * variable that carries the parsed code to expandedURLRedirect.
     */
    public static final String REDIRECT_STATUS_CODE = "redirectStatusCode";

    /**
     * Key of a site configuration preference that, when set, replaces the site's domain name in
     * compact URLs and is mapped back to it when expanding.
     */
    public static final String URL_REWRITE_SITE_NAME_PREF = "URLRewriteSiteName";

    /**
     * Rule configuration key read with Boolean.parseBoolean, so only the text "true" in any case
     * enables the restriction; a missing value means false.
     */
    public static final String RESTRICT_TO_WHITELISTED_PARAMETERS = "restrictToWhitelistedParameters";

    /**
     * Checked for null before use in expandRestrictToWhitelistedParameters; when absent, the URL
     * is returned unchanged with a warning.
     */
    @Inject
    protected PipelineWhitelistParameterProvider pipelineWhitelistParameterProvider;

    /**
     * Asked for the list of splittings on every compact and expand call, so changes to that list
     * show up on the next call.
     */
    @Inject
    protected DomainSplittingProvider domainSplittingProvider;

    @Inject
    protected RewriteRuleProvider rewriteRuleProvider;

    /**
     * Used to look up sites by name when compacting and to scan all sites when expanding a
     * preferred site name.
     */
    @Inject
    protected DomainMgr domainMgr;

    /**
     * Fallback pattern used by compact, expand and createCompactURL when no splitting supplies
     * one. ${path} follows ${currency} with no slash, so the path must carry its own leading
     * slash: path "/cart" with currency "EUR" ends in "EUR/cart".
     */
    public String getDefaultShortPathPattern()

    {

        return "/${servergroup}/${site}/${locale}/${appurlid}/${currency}${path}";
    }

    @Override
    public Optional<String> compact(RewriteContext compactContext)
    {

        // Stays empty if no rule accepts the context, which callers get as the result.
        Optional<String> compactUrlOpt = Optional.empty();

        // FIND DOMAIN SPLITTING
        List<DomainSplitting> domainSplittings = domainSplittingProvider.getDomainSplittings();
        Optional<DomainSplitting> fittingDSOpt = findDomainSplittingForCompacting(domainSplittings,
                        compactContext);
        // The default is set first so the context always has a pattern; a matching splitting then
        // overrides it and is attached for value replacement in
        // createPatternParameterMapForCompacting.
        compactContext.shortPathPattern(getDefaultShortPathPattern());
        if (fittingDSOpt.isPresent())
        {
            compactContext.shortPathPattern(fittingDSOpt.get().getShortPathPattern())
                            .domainsplitting(fittingDSOpt.get());
        }

        // RUN THROUGH REWRITE RULES
        Optional<RewriteContext> rewriteContext = Optional.empty();
        // Every rule sees the same wrapper of the prepared context, so a rule that declines leaves
        // nothing behind for the next one.
        ImmutableRewriteContext immutableRewriteContext = new ImmutableRewriteContext(compactContext);
        // Iterate over all rules
        for (RewriteRule rwRule : rewriteRuleProvider.getRewriteRules())
        {
            // Rules are tried in provider order and the first one returning a context wins; its
            // returned context, not compactContext, is what the URL is built from.
            rewriteContext = rwRule.applyCompact(immutableRewriteContext);

            if (rewriteContext.isPresent())
            {
                String compactUrl = createCompactURL(rewriteContext.get());
                compactUrlOpt = Optional.of(compactUrl);
                break;
            }

        }

        return compactUrlOpt;
    }

    /**
     * Try to find the DomainSplitting that fits.
     *
     * @param domainSplittings
     * @param compactContext
     * @return
     */
    protected Optional<DomainSplitting> findDomainSplittingForCompacting(List<DomainSplitting> domainSplittings,
                    RewriteContext compactContext)
    {

        // Each attribute the splitting defines must equal the context's value, while undefined
        // attributes match anything. Host entries may be given with or without port: for host h
        // and port 8080, an entry "h:8080" or "h" both match. The first splitting in list order
        // passing all checks is returned.
        String contextHostWithPort = compactContext.getHost() + ":" + compactContext.getPort();
        String contextHostWithoutPort = compactContext.getHost();
        String contextSite = compactContext.getSite();
        String contextCurrency = compactContext.getCurrency();
        String contextLocale = compactContext.getLocale();
        String contextServerGroup = compactContext.getServerGroup();
        String contextAppUrlId = compactContext.getAppUrlId();


        for (DomainSplitting ds : domainSplittings)
        {

            // check by attribute. If available and not maching, skip.
            Optional<String> site = ds.getSite();
            if (site.isPresent() && !(site.get().equals(contextSite)))
            {
                continue;
            }
            // check by attribute. If available and not maching, skip.
            Optional<String> currency = ds.getCurrency();
            if (currency.isPresent() && !(currency.get().equals(contextCurrency)))
            {
                continue;
            }


            // check by attribute. If available and not maching, skip.
            Optional<String> locale = ds.getLocale();
            if (locale.isPresent() && !(locale.get().equals(contextLocale)))
            {
                continue;
            }
            // check by attribute. If available and not maching, skip.
            Optional<String> serverGroup = ds.getServerGroup();
            if (serverGroup.isPresent() && !(serverGroup.get().equals(contextServerGroup)))
            {
                continue;
            }
            // check by attribute. If available and not maching, skip.
            Optional<String> appUrlId = ds.getAppUrlId();
            if (appUrlId.isPresent() && !(appUrlId.get().equals(contextAppUrlId)))
            {
                continue;
            }

            // If no host entry is found in the configuration: The
            // configuration is valid and host information can be ignored
            if (ds.getHosts().isEmpty())
            {
                // A splitting that passed every attribute check and lists no hosts matches any
                // host.
                return Optional.ofNullable(ds);
            }

            // If host entries are found in the configuration: Each host entry
            // needs to be considered
            for (String dsHost : ds.getHosts())
            {
                if (!dsHost.equals(contextHostWithPort) && !dsHost.equals(contextHostWithoutPort))
                {
                    continue;
                }

                return Optional.ofNullable(ds);
            }
        }

        // Reached when no splitting passes, and compact then keeps the default pattern and no
        // splitting.
        return Optional.empty();
    }

    /**
     * Takes the given {@link RewriteContext} and returns an expanded URL that
     * leads to a pipeline or a redirected URL
     *
     * @param expandContext
     * @return
     */
    @Override
    public Optional<String> expand(RewriteContext expandContext)
    {

        // keep from rewrite rule config
        boolean isRestrictToWhitelistedParameters = false;

        // FIND DOMAIN SPLITTING
        List<DomainSplitting> domainSplittings = domainSplittingProvider.getDomainSplittings();
        Optional<DomainSplitting> fittingDSOpt = findDomainSplittingForExpanding(domainSplittings,
                        expandContext);

        // set default pattern
        expandContext.shortPathPattern(getDefaultShortPathPattern());

        // SET SPECIFIC PATTERN
        if (fittingDSOpt.isPresent())
        {
            // The splitting's fixed attributes are copied onto a clone, which replaces
            // expandContext, so the caller's object keeps only the default pattern set above.
            expandContext = applyDomainSplittingForExpanding(expandContext,
                            fittingDSOpt.get()).domainsplitting(fittingDSOpt.get());
        }

        // MAP THE PATH TO THE PATTERN
        expandContext = applyShortPathPatternForExpanding(expandContext);

        // CHECK CONTEXT FOR ERRORS
        if (isRewriteContextInvalid(expandContext))
        {
            return Optional.empty();
        }

        // RUN THROUGH REWRITE RULES
        Optional<String> returnUrlOpt = Optional.empty();
        Optional<RewriteContext> contextOpt = Optional.empty();
        ImmutableRewriteContext immutableRewriteContext = new ImmutableRewriteContext(expandContext);
        // Iterate over all rules
        for (RewriteRule rewriteRule : rewriteRuleProvider.getRewriteRules())
        {
            // apply the rule
            contextOpt = rewriteRule.applyExpand(immutableRewriteContext);

            // A rule that does not accept the context is skipped and the next rule is tried.
            if (!contextOpt.isPresent())
            {
                continue;
            }
            Logger.debug(this, "Expanding: Rule '{}' and context: {}",
                            rewriteRule.getConfiguration().getName(),
                            contextOpt.get().toString());

            // get final rewrite context
            RewriteContext rewriteContext = contextOpt.get();

            // check if redirect is defined.
            if (rewriteContext.getRedirectShortPath() != null)
            {

                // Use status code as variable
                preserveRedirectStatusCodeFromRewriteRuleConfiguration(rewriteRule, rewriteContext);

                String redirectURL = expandedURLRedirect(rewriteContext);

                Logger.debug(this, "Expanding: Redirect-URL: '{}'", redirectURL);

                returnUrlOpt = Optional.of(redirectURL);
                break;
            }

            // check if pipeline is set
            if (rewriteContext.getPipeline() == null)
            {
                Logger.debug(this, "Expanding: Rule '{}' did not set 'pipeline' or 'redirectShortPath' for context: {}",
                                rewriteRule.getConfiguration().getName(),
                                contextOpt.get().toString());
                continue;
            }

            // An empty result means placeholders stayed unfilled, so the search goes on with the
            // next rule instead of stopping.
            Optional<String> expandURLOpt = createExpandURL(rewriteContext, rewriteRule);
            if (expandURLOpt.isPresent())
            {
                // The flag comes from the same rule that produced the URL, so whitelisting is a
                // per-rule choice.
                isRestrictToWhitelistedParameters = Boolean.parseBoolean(rewriteRule.getConfiguration()
                                .getConfiguration(RESTRICT_TO_WHITELISTED_PARAMETERS));

                Logger.debug(this, "Expanding: Final URL: '{}'", expandURLOpt.get().toString());
                returnUrlOpt = expandURLOpt;
                break;
            }

        }

        if (!returnUrlOpt.isPresent())
        {
            Logger.debug(this, "Expanding: No rule found for context: {}", expandContext.toString());
        } else if (isRestrictToWhitelistedParameters)
        {
            returnUrlOpt = expandRestrictToWhitelistedParameters(returnUrlOpt);
        }

        return returnUrlOpt;
    }

    /**
     * Retrieves the status code to be used from the RewriteRuleConfiguration mapping to the
     * RewriteContext in order to use it when building the redirect URL.
     *
     * @param rewriteRule
     * @param rewriteContext
     */
    protected void preserveRedirectStatusCodeFromRewriteRuleConfiguration(RewriteRule rewriteRule,
                    RewriteContext rewriteContext)
    {
        // Use status code as variable
        if (rewriteRule.getConfiguration() != null)
        {
            String theRedirectStatusCode =
                            rewriteRule.getConfiguration().getConfiguration(
                                            RewriteRuleConfigurationHandlerImpl.REDIRECT_STATUS_CODE);
            if (theRedirectStatusCode != null)
            {
                try
                {
                    Integer theRedirectStatusCodeInt = Integer.parseInt(theRedirectStatusCode);
                    rewriteContext.variable(RewriteRuleConfigurationHandlerImpl.REDIRECT_STATUS_CODE,
                                    theRedirectStatusCodeInt);
                } catch (NumberFormatException e)
                {
                    // do nothing
                }
            }
        }
    }

    /**
     * Host and path are not checked here; only the five fields that fill the fixed segments of the
     * expanded URL are checked.
     */
    private boolean isRewriteContextInvalid(RewriteContext rewriteContext)
    {
        return rewriteContext.getSite() == null || rewriteContext.getAppUrlId() == null || rewriteContext
                        .getServerGroup() == null || rewriteContext.getLocale() == null || rewriteContext
                        .getCurrency() == null;

    }

    /**
     * Falls back to the unfiltered URL in three cases: the provider is missing, the URL cannot be
     * parsed, or the filtered result is null, empty or only whitespace. A URL that is present
     * therefore never becomes empty here.
     */
    protected Optional<String> expandRestrictToWhitelistedParameters(Optional<String> expandURL)
    {

        Optional<String> resultingExpandURL = expandURL;

        if (expandURL.isPresent())
        {
            if (pipelineWhitelistParameterProvider != null)
            {
                try
                {
                    resultingExpandURL = Optional.ofNullable(pipelineWhitelistParameterProvider
                                    .enforceWhitelistParametersOnURL(expandURL.get()));
                } catch (MalformedURLException exc)
                {
                    Logger.error(this,
                                    "while restricting to whitelisted parameters: URL not valid"
                                                    + " (url='{}', message='{}')",
                                    expandURL.get(), exc.getMessage());
                }

            } else
            {
                Logger.warn(this,
                                "The pipeline Whitelist Parameter Provider is not available");
            }
        }

        return (resultingExpandURL.isPresent() && !resultingExpandURL.get()
                        .trim()
                        .isEmpty()) ? resultingExpandURL : expandURL;
    }

    /**
     * Parameters present in the specific domain splitting are set in the
     * returned {@link RewriteContext}.
     *
     * @param rewriteContext
     * @param domainsplitting
     * @return rewrite context
     */
    protected RewriteContext applyDomainSplittingForExpanding(RewriteContext rewriteContext,
                    DomainSplitting domainsplitting)
    {
        RewriteContext updatedContext = rewriteContext.clone();

        if (domainsplitting.getShortPathPattern() != null)
        {
            updatedContext.shortPathPattern(domainsplitting.getShortPathPattern());
        }

        if (domainsplitting.getServerGroup()
                        .isPresent())
        {
            updatedContext.serverGroup(domainsplitting.getServerGroup()
                            .get());
        }

        if (domainsplitting.getSite()
                        .isPresent())
        {
            updatedContext.site(domainsplitting.getSite()
                            .get());
        }

        if (domainsplitting.getLocale()
                        .isPresent())
        {
            updatedContext.locale(domainsplitting.getLocale()
                            .get());
        }

        if (domainsplitting.getAppUrlId()
                        .isPresent())
        {
            updatedContext.appUrlId(domainsplitting.getAppUrlId()
                            .get());
        }

        if (domainsplitting.getCurrency()
                        .isPresent())
        {
            updatedContext.currency(domainsplitting.getCurrency()
                            .get());
        }

        return updatedContext;
    }

    /**
     * Changes the passed context in place and returns it. When the pattern match yields no map, or
     * a map without "path", the context is returned unchanged, and missing fields then make expand
     * reject it.
     */
    protected RewriteContext applyShortPathPatternForExpanding(RewriteContext rewriteContext)
    {

        String shortPathPattern = rewriteContext.getShortPathPattern();
        String path = rewriteContext.getPath();
        String replacement = "";

        DomainSplitting domainSplitting = rewriteContext.getDomainsplitting();

        Map<String, String> shortPathParams = RewriteRuleShortPathPattern.mapShortPathOnPattern(path,
                        shortPathPattern);

        if ((shortPathParams != null) && shortPathParams.containsKey("path"))
        {
            // The path is narrowed to what the ${path} placeholder matched, dropping the prefix
            // segments that fill the other fields.
            rewriteContext.path(shortPathParams.get("path"));
            if (shortPathParams.containsKey("locale"))
            {
                replacement = getExpandValue("locale", shortPathParams.get("locale"),
                                domainSplitting);
                rewriteContext.locale(replacement);
            }

            if (shortPathParams.containsKey("currency"))
            {
                replacement = getExpandValue("currency",
                                shortPathParams.get("currency"), domainSplitting);
                rewriteContext.currency(replacement);
            }

            if (shortPathParams.containsKey("appurlid"))
            {
                replacement = getExpandValue("appurlid",
                                shortPathParams.get("appurlid"), domainSplitting);
                rewriteContext.appUrlId(replacement);
            }

            if (shortPathParams.containsKey("site"))
            {
                {
                    // A site segment equal to some site's preferred URL name is turned back into
                    // that site's domain name, reversing the compact step. Only segments without
                    // such a site go through the splitting's replacement table.
                    String siteNameOfCompactUrl = shortPathParams.get("site");
                    Optional<String> foundRegularSiteName =
                                    findRegularSiteNameBySmcName(siteNameOfCompactUrl);
                    if (foundRegularSiteName.isPresent())
                    {
                        replacement = foundRegularSiteName.get();
                    } else
                    {
                        replacement = getExpandValue("site",
                                        shortPathParams.get("site"), domainSplitting);
                    }
                }
                rewriteContext.site(replacement);
            }
            if (shortPathParams.containsKey("servergroup"))
            {
                replacement = getExpandValue("servergroup",
                                shortPathParams.get("servergroup"), domainSplitting);
                rewriteContext.serverGroup(replacement);
            }
        }

        return rewriteContext;
    }

    /**
     * Scans every site in iterator order and returns the domain name of the first whose preference
     * equals name. Sites with a null or empty preference are skipped, so an empty name never
     * matches.
     */
    protected Optional<String> findRegularSiteNameBySmcName(String name)
    {
        Iterator<Domain> sites = domainMgr.createSitesIterator();

        while (sites.hasNext())
        {

            Domain site = sites.next();

            String smcName =
                            site.getConfiguration().getString(URL_REWRITE_SITE_NAME_PREF);
            if (
                            (smcName != null) && (!smcName.isEmpty()) && (smcName.equals(name)))
            {
                return Optional.of(site.getDomainName());
            }
        }

        return Optional.empty();
    }

    /**
     * Reverse lookup used for compacting. If the splitting's table for type maps key "de" to value
     * "de_DE", then "de_DE" compacts to "de". Without a splitting, a table for the type or an
     * entry, the value passes through unchanged.
     */
    protected String getCompactValue(String type, String value, DomainSplitting domainSplitting)
    {
        if (domainSplitting == null)
        {
            return value;
        }

        Optional<BiMap<String, String>> replacementsByType = domainSplitting.getReplacementsByType(type);

        if (!replacementsByType.isPresent())
        {
            return value;
        }

        String replacement = replacementsByType.get().getKeyForValue(value);

        if (replacement != null)
        {
            return replacement;
        }

        return value;
    }

    /**
     * Forward lookup, the mirror of getCompactValue: with the same table, key "de" expands to
     * "de_DE". Keys that have no entry, or no table for the type, are returned as given.
     */
    protected String getExpandValue(String type, String key, DomainSplitting domainSplitting)
    {
        if (domainSplitting == null)
        {
            return key;
        }

        Optional<BiMap<String, String>> replacementsByType = domainSplitting.getReplacementsByType(type);

        if (!replacementsByType.isPresent())
        {
            return key;
        }

        String replacement = replacementsByType.get().getValueForKey(key);

        if (replacement != null)
        {
            return replacement;
        }

        return key;
    }

    /**
     * Try to find the DomainSplitting that fits.
     *
     * @param domainSplittings
     * @param expandContext
     * @return
     */
    protected Optional<DomainSplitting> findDomainSplittingForExpanding(List<DomainSplitting> domainSplittings,
                    RewriteContext expandContext)
    {

        // Unlike the compacting search, no site, locale or other attributes are compared. A
        // splitting fits when its host list is empty or contains the host, with or without port,
        // and the request path matches its short path pattern.
        String contextHostWithPort = expandContext.getHost() + ":" + expandContext.getPort();
        String contextHostWithoutPort = expandContext.getHost();
        String contextPath = expandContext.getPath();

        // Entries are checked in list order and the first match wins, as in compacting
        for (int index = 0; index < domainSplittings.size(); index++)
        {
            DomainSplitting ds = domainSplittings.get(index);

            // If no host entry is found in the configuration: The
            // configuration is valid and host information can be ignored
            if (ds.getHosts().isEmpty())
            {
                if (RewriteRuleShortPathPattern.matchShortPathOnPattern(contextPath, ds
                                .getShortPathPattern()))
                {
                    return Optional.ofNullable(ds);
                }
            }
            // If host entries are found in the configuration: Each host entry
            // needs to be considered
            else
            {
                for (String dsHost : ds.getHosts())
                {
                    if (dsHost.equals(contextHostWithPort) || dsHost.equals(contextHostWithoutPort))
                    {
                        // When the host matches but the path does not, the remaining host entries
                        // are still checked against the same pattern before moving to the next
                        // splitting.
                        if (RewriteRuleShortPathPattern.matchShortPathOnPattern(contextPath,
                                        ds.getShortPathPattern()))
                        {
                            return Optional.ofNullable(ds);
                        }
                    }
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Returns a canonical URL including the URL server info part and the
     * shortPath.
     *
     * @param context {@link RewriteContext}
     * @return the canonical URL as {@link String}
     */
    protected String createCompactURL(RewriteContext context)
    {
        // The result is the server part, then the pattern with placeholders replaced by compact
        // values, then "?" and the query if one is set.
        StringBuffer compactedURL = new StringBuffer(1024);
        compactedURL.append(appendServerInfo(context));

        String shortPathPattern = getDefaultShortPathPattern();
        if (context.getShortPathPattern() != null)
        {
            shortPathPattern = context.getShortPathPattern();
        }
        // The pattern is passed through createExpressionFrom before replacement, and the same
        // context pattern chosen in compact or expand is used here.
        shortPathPattern = RewriteRuleShortPathPattern.createExpressionFrom(shortPathPattern);

        // the parameters are replaced by their values
        compactedURL.append(RewriteRuleShortPathPattern.replacePlaceholder(shortPathPattern,
                        createPatternParameterMapForCompacting(context)));

        if (StringUtils.isNotEmpty(context.getQuery()))
        {
            compactedURL.append("?").append(context.getQuery());
        }

        return compactedURL.toString();
    }

    /**
     * Fields that are null are left out of the map, so their placeholders stay unreplaced.
     * createExpandURL detects this and rejects the URL.
     */
    protected Map<String, String> createPatternParameterMapForExpanding(RewriteContext context)
    {
        Map<String, String> params = new HashMap<>();
        String replacement = "";
        // Values are looked up as keys in the splitting's tables, the same direction as
        // applyShortPathPatternForExpanding.
        DomainSplitting domainSplitting = context.getDomainsplitting();

        if (context.getServerGroup() != null)
        {
            replacement = getExpandValue("servergroup", context.getServerGroup(), domainSplitting);
            params.put("servergroup", replacement);
        }

        if (context.getSite() != null)
        {
            replacement = getExpandValue("site", context.getSite(), domainSplitting);
            params.put("site", replacement);
        }

        if (context.getLocale() != null)
        {
            replacement = getExpandValue("locale", context.getLocale(), domainSplitting);
            params.put("locale", replacement);
        }

        if (context.getAppUrlId() != null)
        {
            replacement = getExpandValue("appurlid", context.getAppUrlId(), domainSplitting);
            params.put("appurlid", replacement);
        }

        if (context.getCurrency() != null)
        {
            replacement = getExpandValue("currency", context.getCurrency(), domainSplitting);
            params.put("currency", replacement);
        }

        if (context.getPath() != null)
        {
            params.put("path", context.getPath());
        }

        return params;
    }

    protected Map<String, String> createPatternParameterMapForCompacting(RewriteContext context)
    {
        Map<String, String> params = new HashMap<>();
        String replacement = "";
        DomainSplitting domainSplitting = context.getDomainsplitting();

        if (context.getServerGroup() != null)
        {
            replacement = getCompactValue("servergroup", context.getServerGroup(), domainSplitting);
            params.put("servergroup", replacement);
        }

        if (context.getSite() != null)
        {

            {
                // A known site with a preferred URL name uses that name as is, skipping the
                // splitting's table. A known site without one goes through getCompactValue. A name
                // domainMgr does not know is kept verbatim.
                String siteName = context.getSite();
                Domain site = domainMgr.getSiteByName(siteName);
                if (site != null)
                {
                    String preferredSiteName =
                                    site.getConfiguration().getString(URL_REWRITE_SITE_NAME_PREF);
                    if (preferredSiteName != null)
                    {
                        replacement = preferredSiteName;
                    } else
                    {
                        replacement = getCompactValue("site", siteName, domainSplitting);
                    }
                } else
                {
                    replacement = siteName;
                }
            }
            params.put("site", replacement);
        }

        if (context.getLocale() != null)
        {
            replacement = getCompactValue("locale", context.getLocale(), domainSplitting);
            params.put("locale", replacement);
        }

        if (context.getAppUrlId() != null)
        {
            replacement = getCompactValue("appurlid", context.getAppUrlId(), domainSplitting);
            params.put("appurlid", replacement);
        }

        if (context.getCurrency() != null)
        {
            replacement = getCompactValue("currency", context.getCurrency(), domainSplitting);
            params.put("currency", replacement);
        }

        if (context.getPath() != null)
        {
            params.put("path", context.getPath());
        }

        return params;
    }

    /**
     * Returns the basic part of the URL. It contains scheme, host and port
     * information.
     *
     * @param context {@link RewriteContext}
     * @return Host portion of URL as {@link String}
     */
    protected String appendServerInfo(RewriteContext context)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(context.getProtocol());
        buffer.append("://");

        buffer.append(context.getHost());

        String port = context.getPort();
        if (port != null && !port.isEmpty())
        {
            if (!URLRewriteUtil.HTTP_PORT.equals(port) && !URLRewriteUtil.HTTPS_PORT.equals(port))
            {
                buffer.append(":");
                buffer.append(port);
            }
        }

        return buffer.toString();
    }

    /**
     * @param context {@link RewriteContext}
     * @return the redirect URL
     */
    protected String expandedURLRedirect(RewriteContext context)
    {
        // Builds the compact URL on a clone whose path is replaced by the redirect short path, so
        // the rule's context keeps its original path. The marker is then appended, with the status
        // code if preserveRedirectStatusCodeFromRewriteRuleConfiguration stored one.
        assert context.getRedirectShortPath() != null;
        RewriteContext rewriteContext = context.clone();

        rewriteContext.path(rewriteContext.getRedirectShortPath());
        String compactUrl = createCompactURL(rewriteContext);

        // check, if the "redirectStatusCode" is set on context
        Optional<Object> redirectStatusCodeObj = context.getVariable(REDIRECT_STATUS_CODE);
        if (redirectStatusCodeObj.isPresent())
        {
            // The cast holds because the variable is only stored as an Integer by
            // preserveRedirectStatusCodeFromRewriteRuleConfiguration.
            Integer redirectStatusCode = (Integer)redirectStatusCodeObj.get();
            compactUrl = compactUrl + REDIRECT + REDIRECT_SUFFIX + redirectStatusCode.toString();
        } else
        {
            compactUrl = compactUrl + REDIRECT;
        }

        return compactUrl;
    }

    /**
     * Generates the machine readable URL required to call Cyrinor pipelines.
     *
     * @param context Current RewriteContext
     * @param rewriteRule
     * @return String containing URL to call pipelines or empty Optional
     */
    protected Optional<String> createExpandURL(RewriteContext context, RewriteRule rewriteRule)
    {
        // Always uses the fixed five-segment layout, not the context's short path pattern. A
        // context with values sg, S, de, app and EUR and pipeline P yields the server info, the
        // standard path, then "/sg/S/de/app/EUR/P", and "?" plus the query when one is set.
        assert context.getPipeline() != null;

        StringBuffer expandedURL = new StringBuffer(512);
        expandedURL.append(appendServerInfo(context));
        expandedURL.append(URLUtilsImpl.getStandardPath());

        // replace parameters with their values
        String domainSplittingExpandedURL =
                        "/${servergroup}/${site}/${locale}/${appurlid}/${currency}";
        domainSplittingExpandedURL =
                        RewriteRuleShortPathPattern.replacePlaceholder(domainSplittingExpandedURL,
                                        createPatternParameterMapForExpanding(context));

        // Any placeholder left because a field was null makes this rule unusable, and expand moves
        // on to the next rule.
        if (RewriteRuleShortPathPattern.containsPlaceholder(domainSplittingExpandedURL))
        {
            Logger.debug(this, "Final rewritten URL contains not replaced placeholders: "
                            + domainSplittingExpandedURL.toString() + " rule."
                            + rewriteRule.getConfiguration().getName());
            return Optional.empty();
        }

        expandedURL.append(domainSplittingExpandedURL);
        expandedURL.append("/").append(context.getPipeline());
        if (StringUtils.isNotEmpty(context.getQuery()))
        {
            expandedURL.append("?" + context.getQuery());
        }

        return Optional.of(expandedURL.toString());
    }

}
