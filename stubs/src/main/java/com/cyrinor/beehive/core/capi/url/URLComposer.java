/* Stand-in of the host's URL composer: composes the URL of a pipeline action in the current request's site,
   application and locale (a null argument stands for the current one):
   /<site>/<application URL identifier>/<locale>/<action>?<parameters>. With rewriting enabled the URL stays the
   same: no rewrite rule in the tree takes the pipeline that the parts compose (ViewStandardCatalog-
   ResolveLocalizedPath). */
package com.cyrinor.beehive.core.capi.url;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.internal.url.URLAction;
import com.cyrinor.beehive.core.internal.url.URLParameterSet;

public class URLComposer
{
    private boolean urlRewritingEnabled;

    public void setURLRewritingEnabled(boolean enabled)
    {
        urlRewritingEnabled = enabled;
    }

    public String createURL(boolean secure, String site, String appUrlIdentifier, String localeID, URLAction action,
                    URLParameterSet parameters)
    {
        Application application = AppContextUtil.getCurrentAppContext() == null ? null
                        : AppContextUtil.getCurrentAppContext().getApplication();
        Request request = Request.getCurrent();
        if (site == null && application != null)
        {
            site = application.getSite().getDomainName();
        }
        if (appUrlIdentifier == null && application != null)
        {
            appUrlIdentifier = application.getUrlIdentifier();
        }
        if (localeID == null && request != null && request.getLocale() != null)
        {
            localeID = request.getLocale().getLocaleID();
        }
        StringBuilder url = new StringBuilder(secure ? "https:/" : "/").append(site).append('/').append(appUrlIdentifier)
                        .append('/').append(localeID).append('/').append(action.getAction());
        String query = parameters == null ? "" : parameters.toQueryString();
        return query.isEmpty() ? url.toString() : url.append('?').append(query).toString();
    }
}
