/* Stand-in of the host server's options of one template execution: whether it renders for a remote
   client, and the template directory to look in first (null: the request's). */
package com.cyrinor.beehive.core.internal.template;

public class TemplateExecutionConfig
{
    private final boolean remote;
    private final String templateDirectory;

    public TemplateExecutionConfig(boolean remote, String templateDirectory)
    {
        this.remote = remote;
        this.templateDirectory = templateDirectory;
    }

    public boolean isRemote()
    {
        return remote;
    }

    public String getTemplateDirectory()
    {
        return templateDirectory;
    }

    /** The text of a value as a template shows it (the value's text; none for null); the format name is not
        used by the stand-in. */
    public String getFormattedValue(Object value, String formatName)
    {
        return value == null ? "" : value.toString();
    }

    private final LoopStack loopStack = new LoopStack();

    /** The loops that the template execution runs. */
    public LoopStack getLoopStack()
    {
        return loopStack;
    }

    /** The pipeline dictionary that the template renders: the current request's, or null outside of one. */
    public com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary getPipelineDictionary()
    {
        com.cyrinor.beehive.core.capi.request.Request request = com.cyrinor.beehive.core.capi.request.Request.getCurrent();
        return request == null ? null : request.getPipelineDictionary();
    }
    private com.cyrinor.beehive.core.capi.url.URLComposer urlComposer;
    /** The request that the template renders for: the current one. */
    public com.cyrinor.beehive.core.capi.request.Request getRequest()
    {
        return com.cyrinor.beehive.core.capi.request.Request.getCurrent();
    }
    /** The URL composer of the template execution (the server's composition unless one is set). */
    public com.cyrinor.beehive.core.capi.url.URLComposer getURLComposer()
    {
        if (urlComposer == null)
        {
            urlComposer = new com.cyrinor.beehive.core.internal.url.URLCompositionAdapter();
        }
        return urlComposer;
    }

    /** The URL composer that the template execution renders with from now on (RemoteInclude). */
    public void setURLComposer(com.cyrinor.beehive.core.capi.url.URLComposer urlComposer)
    {
        this.urlComposer = urlComposer;
    }
}
