/* Stand-in of the host's URL composition: composes the URL of a pipeline action in the action's site,
   application, locale and currency, or in the current request's (a null argument stands for the current one):
   [protocol://host[:port]]/<site>/<application URL identifier>/<locale>/<action>?<parameters>. With rewriting
   enabled the URL stays the same: no rewrite rule in the tree takes the pipelines that the parts compose. The web
   server is the server setting webServerURL (webServerSecureURL for https), http://localhost if unset. */
package com.cyrinor.beehive.core.internal.url;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.url.URLComposer;
import com.cyrinor.beehive.core.capi.url.URLRewriteHandler;
import java.net.MalformedURLException;
import java.net.URL;

public class URLCompositionAdapter implements URLComposer
{
    private boolean urlRewritingEnabled;
    private URLRewriteHandler urlRewriteHandler;
    private Application application;

    /** The composition of URLs of the application. */
    public static URLCompositionAdapter getURLCompositionAdapter(Application application, boolean urlRewriting)
    {
        URLCompositionAdapter adapter = new URLCompositionAdapter();
        adapter.application = application;
        adapter.urlRewritingEnabled = urlRewriting;
        return adapter;
    }

    @Override
    public String createURL(boolean appendSID, String protocol, String host, String port, URLAction action,
                    URLParameterSet parameters)
    {
        Application app = application != null ? application
                        : AppContextUtil.getCurrentAppContext() == null ? null
                                        : AppContextUtil.getCurrentAppContext().getApplication();
        Request request = Request.getCurrent();
        URLPipelineAction pipelineAction = action instanceof URLPipelineAction ? (URLPipelineAction)action : null;
        String site = pipelineAction != null ? pipelineAction.getDomainName() : null;
        String appUrlIdentifier = pipelineAction != null ? pipelineAction.getAppUrlIdentifier() : null;
        String localeID = pipelineAction != null ? pipelineAction.getLocale() : null;
        if (site == null && app != null)
        {
            site = app.getSite().getDomainName();
        }
        if (appUrlIdentifier == null && app != null)
        {
            appUrlIdentifier = app.getUrlIdentifier();
        }
        if (localeID == null && request != null && request.getLocale() != null)
        {
            localeID = request.getLocale().getLocaleID();
        }
        StringBuilder url = new StringBuilder(protocol == null && host == null && port == null ? ""
                        : createURLPrefix(protocol, host, port).toString());
        url.append('/').append(site).append('/').append(appUrlIdentifier).append('/').append(localeID).append('/')
                        .append(action.getAction());
        String query = parameters == null ? "" : parameters.toQueryString();
        return query.isEmpty() ? url.toString() : url.append('?').append(query).toString();
    }

    @Override
    public URL createURLPrefix(String protocol, String host, String port)
    {
        URL server = getWebServerURL(protocol);
        try
        {
            int p = port != null ? Integer.parseInt(port) : server.getPort();
            return new URL(protocol != null ? protocol : server.getProtocol(), host != null ? host : server.getHost(), p, "");
        }
        catch(MalformedURLException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public Request getRequest()
    {
        return Request.getCurrent();
    }

    @Override
    public void setURLRewritingEnabled(boolean enabled)
    {
        urlRewritingEnabled = enabled;
    }

    @Override
    public boolean isURLRewritingEnabled()
    {
        return urlRewritingEnabled;
    }

    @Override
    public URL getWebServerURL(String protocol)
    {
        String url = "https".equalsIgnoreCase(protocol)
                        ? ConfigurationMgr.getServerString("webServerSecureURL", "https://localhost")
                        : ConfigurationMgr.getServerString("webServerURL", "http://localhost");
        try
        {
            return new URL(url);
        }
        catch(MalformedURLException e)
        {
            throw new IllegalArgumentException("Not a URL: " + url, e);
        }
    }

    @Override
    public URLRewriteHandler getURLRewriteHandler()
    {
        return urlRewriteHandler;
    }

    @Override
    public void setURLRewriteHandler(URLRewriteHandler handler)
    {
        urlRewriteHandler = handler;
    }

    /** The port of the web server (-1 for the protocol's default). */
    public int getPort()
    {
        return getWebServerURL(null).getPort();
    }

    /** Whether the application is reached by https only (the server setting secureAccessOnly). */
    public boolean isSecureAccessOnly()
    {
        return Boolean.parseBoolean(ConfigurationMgr.getServerString("secureAccessOnly", "false"));
    }
}
