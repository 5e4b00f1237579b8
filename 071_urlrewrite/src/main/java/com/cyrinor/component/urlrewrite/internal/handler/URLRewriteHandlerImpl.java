package com.cyrinor.component.urlrewrite.internal.handler;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.core.capi.url.URLRewriteHandler;
import com.cyrinor.beehive.foundation.url.HTTPUtils;
import com.cyrinor.component.urlrewrite.capi.configuration.RewriteRuleConfigurationHandler;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;

import javax.inject.Inject;

/**
 * URL rewrite handler that compacts and expands URLs using the rewrite rule configuration. The URL identifier of
 * the given application is used when no application URL ID is passed.
 */
public class URLRewriteHandlerImpl implements URLRewriteHandler
{
    /**
     * Performance manager object for getting and checking performance sensors.
     */
    @Inject
    private PerformanceMgr performanceMgr;

    /**
     * Holds the rule configuration that actually performs compacting and expanding; this class
     * only builds the context and measures time.
     */
    @Inject
    private RewriteRuleConfigurationHandler rewriteRuleConfigHandler;

    /**
     * The application that is the base for the URL encoding / decoding.
     */
    private Application application;

    /**
     * Creates an instance of the {@link URLRewriteHandlerImpl}.
     * 
     * @param app the application context used to shorten or expand the URL.
     * @throws IllegalArgumentException in case the parameter is missing.
     */
    public URLRewriteHandlerImpl(Application app)
    {
        super();

        // The field is assigned before the null check, but the exception still prevents a
        // half-built instance from being used.
        this.application = app;

        if (app == null)
        {
            throw new IllegalArgumentException("Required parameter 'application' is missing!");
        }
    }

    /**
     * This method calculates the short URL based on the given pipeline and URL parts.
     * 
     * @param aProtocol the protocol part of the URL
     * @param aHost the host part of the URL
     * @param aPort the port part of the URL
     * @param aServerGroup the server group to use
     * @param aDomain the domain to use
     * @param aLocale the locale to use
     * @param anAppurlid the application URL ID to use
     * @param aCurrency the currency to use
     * @param aPipeline the pipeline to use
     * @param aPGID the PGID to use
     * @param aQuery the query part to use
     * @return the short URL or {@code null} in case it couldn't be calculated
     */
    @Override
    public StringBuffer compact(String aProtocol, String aHost, String aPort, String aServerGroup,
                                Domain aDomain, String aLocale, String anAppurlid, String aCurrency,
                                String aPipeline, String aPGID, String aQuery)
    {

        // The sensor may be null when performance tracking is off, so every exit path finishes it
        // only when present.
        RuntimeSensor sensor = this.performanceMgr.start("CLASS", "URLRewriteHandlerImpl.compact");

        // A missing pipeline cannot be compacted; null tells the caller to keep the long URL.
        if (aPipeline == null)
        {
            if (sensor != null)
            {
                this.performanceMgr.finish(sensor);
            }
            return null;
        }

        // aDomain must not be null, since its name is read here without a check.
        RewriteContext contextCompact = new RewriteContext().protocol(aProtocol).host(aHost).port(aPort)
                        .serverGroup(aServerGroup).site(aDomain.getDomainName()).locale(aLocale)
                        .appUrlId(anAppurlid).currency(aCurrency).pipeline(aPipeline).pgID(aPGID).query(aQuery);

        Optional<String> compactURL = rewriteRuleConfigHandler.compact(contextCompact);

        if (sensor != null)
        {
            this.performanceMgr.finish(sensor);
        }

        if (compactURL.isPresent())
        {
            StringBuffer result = new StringBuffer(compactURL.get());
            return result;
        }
        else
        {
            return null;
        }
    }

    /**
     * This method calculates the short URL based on the given pipeline and URL parts, using the URL identifier
     * of the application.
     * 
     * @param aProtocol the protocol part of the URL
     * @param aHost the host part of the URL
     * @param aPort the port part of the URL
     * @param aServerGroup the server group to use
     * @param aDomain the domain to use
     * @param aLocale the locale to use
     * @param aCurrency the currency to use
     * @param aPipeline the pipeline to use
     * @param aPGID the PGID to use
     * @param aQuery the query part to use
     * @return the short URL or {@code null} in case it couldn't be calculated
     */
    @Override
    public StringBuffer compact(String aProtocol, String aHost, String aPort, String aServerGroup,
                                Domain aDomain, String aLocale, String aCurrency, String aPipeline,
                                String aPGID, String aQuery)
    {
        // Delegates with the application's own URL identifier, so URLs for this handler always
        // carry the application given at construction.
        return this.compact(aProtocol, aHost, aPort, aServerGroup, aDomain, aLocale,
                            this.application.getUrlIdentifier(), aCurrency, aPipeline, aPGID, aQuery);
    }

    /**
     * Expands the given short URL using the referenced configuration.
     * 
     * @param aProtocol the protocol of the URL
     * @param aHost the host of the URL
     * @param aPort the port of the URL
     * @param aPath the path part of the URL
     * @param aQuery the query part of the URL
     * @return the pipeline in case of success, or {@code null} if the short URL couldn't be expanded
     */
    @Override
    public String expand(String aProtocol, String aHost, String aPort, String aPath, String aQuery)
    {

        RuntimeSensor sensor = this.performanceMgr.start("CLASS", "URLRewriteHandlerImpl.expand");
        // The path is form-decoded before matching, so rules see decoded characters and a '+' in
        // the path becomes a space.
        aPath = HTTPUtils.decodeFormParameter(aPath);

        // Only protocol, host, port, path and query are known here; the rules must derive site,
        // locale and the rest from the path.
        RewriteContext context = new RewriteContext().protocol(aProtocol).host(aHost).port(aPort).path(aPath)
                        .query(aQuery);

        Optional<String> expandURL = rewriteRuleConfigHandler.expand(context);

        if (sensor != null)
        {
            this.performanceMgr.finish(sensor);
        }

        // Null signals that no rule matched and the request path should be treated as unrewritten.
        if (expandURL.isPresent())
        {
            return expandURL.get();
        }
        else
        {
            return null;
        }
    }
}
