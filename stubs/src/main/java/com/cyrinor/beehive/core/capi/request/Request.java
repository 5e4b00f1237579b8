/* Stand-in of the host server's request: the stand-in server begins one for each pipeline run, with its
   session and dictionary; it is current on the running thread. */
package com.cyrinor.beehive.core.capi.request;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.util.Date;

public class Request
{
    private static final ThreadLocal<Request> CURRENT = new ThreadLocal<>();

    private final Session session;
    private final PipelineDictionary pipelineDictionary;
    private final Date startDate = new Date();
    private Domain channelSite;
    private LocaleInformation locale;

    private Request(Session session, PipelineDictionary pipelineDictionary)
    {
        this.session = session;
        this.pipelineDictionary = pipelineDictionary;
        if (session != null)
        {
            session.setLastRequestDate(startDate);
        }
    }

    /** Begins a request on this thread; it stays current until the next one begins. */
    public static Request begin(Session session, PipelineDictionary dictionary)
    {
        Request request = new Request(session, dictionary);
        CURRENT.set(request);
        return request;
    }

    public static Request getCurrent()
    {
        return CURRENT.get();
    }

    /** Ends the current request of this thread: none is current afterwards. */
    public static void end()
    {
        CURRENT.remove();
    }

    /** The site that the request works in. */
    public Domain getChannelSite()
    {
        return channelSite;
    }

    public void setChannelSite(Domain channelSite)
    {
        this.channelSite = channelSite;
    }

    /** The site that the request executes in: its channel site, else the site of the current application. */
    public Domain getExecutionSite()
    {
        if (channelSite != null)
        {
            return channelSite;
        }
        AppContext context = AppContextUtil.getCurrentAppContext();
        return context == null ? null : context.getApplication().getSite();
    }

    /** The locale of the request: the one set, else the lead locale. */
    public LocaleInformation getLocale()
    {
        return locale != null ? locale : NamingMgr.getManager(LocaleMgr.class).getLeadLocale();
    }

    public void setLocale(LocaleInformation locale)
    {
        this.locale = locale;
    }

    public Session getSession()
    {
        return session;
    }

    public PipelineDictionary getPipelineDictionary()
    {
        return pipelineDictionary;
    }

    public Date getStartDate()
    {
        return startDate;
    }
}
