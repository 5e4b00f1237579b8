/* Stand-in of the host server's remote include of a template (wainclude remote): the template execution renders
   with the given URL composer (an A/B test pagelet's, say), and the URL of the include is converted by every remote
   URL converter that the cartridges bind; the execution's composer is then restored. */
package com.cyrinor.beehive.core.internal.template;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.template.RemoteURLConverter;
import com.cyrinor.beehive.core.capi.url.URLComposer;
import java.util.Set;

public class RemoteInclude
{
    @com.google.inject.Inject(optional = true)
    private Set<RemoteURLConverter> converters = Set.of();

    private final String url;

    public RemoteInclude(URLComposer composer, String url)
    {
        NamingMgr.injectMembers(this);
        TemplateExecutionConfig config = AbstractTemplate.getTemplateExecutionConfig();
        URLComposer previous = config.getURLComposer();
        config.setURLComposer(composer);
        try
        {
            RemoteURL remoteURL = new RemoteURL(url);
            for (RemoteURLConverter converter : converters)
            {
                remoteURL = converter.convert(remoteURL);
            }
            this.url = remoteURL.toString();
        }
        finally
        {
            config.setURLComposer(previous);
        }
    }

    /** The URL of the include, converted. */
    public String getURL()
    {
        return url;
    }
}
