/* Stand-in of the host's URL action that runs a pipeline start node (<Pipeline>-<StartNode>), optionally in a
   server group, site, locale, currency and application (URL identifier); null stands for the current ones. */
package com.cyrinor.beehive.core.internal.url;
public class URLPipelineAction implements URLAction
{
    private final String pipeline;
    private String serverGroup;
    private String domainName;
    private String locale;
    private String currency;
    private String appUrlIdentifier;
    public URLPipelineAction(String pipeline)
    {
        this.pipeline = pipeline;
    }
    public URLPipelineAction(String pipeline, String serverGroup, String domainName, String locale, String currency)
    {
        this(pipeline);
        this.serverGroup = serverGroup;
        this.domainName = domainName;
        this.locale = locale;
        this.currency = currency;
    }
    public URLPipelineAction(String pipeline, String serverGroup, String domainName, String locale, String currency,
                    String appUrlIdentifier)
    {
        this(pipeline, serverGroup, domainName, locale, currency);
        this.appUrlIdentifier = appUrlIdentifier;
    }
    @Override
    public String getAction()
    {
        return pipeline;
    }
    public String getPipeline()
    {
        return pipeline;
    }
    public String getServerGroup()
    {
        return serverGroup;
    }
    public String getDomainName()
    {
        return domainName;
    }
    public String getLocale()
    {
        return locale;
    }
    public String getCurrency()
    {
        return currency;
    }
    public String getAppUrlIdentifier()
    {
        return appUrlIdentifier;
    }
    /** The personalization group of the URL: none in the stand-in. */
    public String getPersonalizationGroupID()
    {
        return null;
    }
}
