/* Stand-in of the host server's request: the stand-in server begins one for each pipeline run, with its
   session and dictionary; it is current on the running thread. A temporary request of an application holds an
   application context of its own, released when the request ends. */
package com.cyrinor.beehive.core.capi.request;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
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
    private PipelineDictionary pipelineDictionary;
    private final Date startDate = new Date();
    private Domain channelSite;
    private final java.util.Map<String, Object> objects = new java.util.concurrent.ConcurrentHashMap<>();
    /** The application context opened for the request (RequestMgr), or null. */
    AppContext appContext;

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

    /** Ends the current request of this thread (and releases the application context opened for it): none is
        current afterwards. */
    public static void end()
    {
        Request request = CURRENT.get();
        CURRENT.remove();
        if (request != null && request.appContext != null)
        {
            request.appContext.release();
        }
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

    /** The locale of the request: the one set, else the default locale of the current application, else the
        lead locale. */
    public LocaleInformation getLocale()
    {
        if (locale != null)
        {
            return locale;
        }
        LocaleMgr locales = NamingMgr.getManager(LocaleMgr.class);
        AppContext context = AppContextUtil.getCurrentAppContext();
        LocaleInformation locale = context == null ? null : locales.getLocaleBy(context.getApplication().getDefaultLocale());
        return locale != null ? locale : locales.getLeadLocale();
    }

    /** The site that the request executes in: its channel site. */
    public Domain getExecutionSite()
    {
        return channelSite;
    }

    /** An object of the request by name, or null. */
    public Object getObject(String name)
    {
        return objects.get(name);
    }

    /** Puts an object of the request (null removes it). */
    public void putObject(String name, Object value)
    {
        if (value == null)
        {
            objects.remove(name);
        }
        else
        {
            objects.put(name, value);
        }
    }

    private LocaleInformation locale;
    private String currencyCode;
    private String templateDirectory;
    private String appUrlIdentifier;
    private Application requestApplication;
    private Application executionApplication;
    private ServletRequest servletRequest;
    private ServletResponse servletResponse;

    public void setLocale(LocaleInformation locale)
    {
        this.locale = locale;
    }

    /** The application that the request runs in: the one set, else that of the current application context. */
    public Application getExecutionApplication()
    {
        AppContext context = AppContextUtil.getCurrentAppContext();
        return executionApplication != null || context == null ? executionApplication : context.getApplication();
    }

    public void setExecutionApplication(Application application)
    {
        this.executionApplication = application;
    }

    public Application getRequestApplication()
    {
        return requestApplication != null ? requestApplication : getExecutionApplication();
    }

    public void setRequestApplication(Application application)
    {
        this.requestApplication = application;
    }

    /** The currency set, else the default currency of the request's application. */
    public String getCurrencyCode()
    {
        Application application = getExecutionApplication();
        return currencyCode != null || application == null ? currencyCode : application.getDefaultCurrency();
    }

    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }

    public String getTemplateDirectory()
    {
        return templateDirectory;
    }

    public void setTemplateDirectory(String templateDirectory)
    {
        this.templateDirectory = templateDirectory;
    }

    public String getAppUrlIdentifier()
    {
        return appUrlIdentifier;
    }

    public void setAppUrlIdentifier(String appUrlIdentifier)
    {
        this.appUrlIdentifier = appUrlIdentifier;
    }

    public void setPipelineDictionary(PipelineDictionary pipelineDictionary)
    {
        this.pipelineDictionary = pipelineDictionary;
    }

    public ServletRequest getServletRequest()
    {
        if (servletRequest == null)
        {
            servletRequest = new ServletRequest(this);
        }
        return servletRequest;
    }

    public ServletResponse getServletResponse()
    {
        if (servletResponse == null)
        {
            servletResponse = new ServletResponse();
        }
        return servletResponse;
    }

    public void setServletResponse(ServletResponse servletResponse)
    {
        this.servletResponse = servletResponse;
    }

    /** The currency of the request (its currency code's). */
    public com.cyrinor.beehive.core.capi.currency.Currency getCurrency()
    {
        return getCurrencyCode() == null ? null
                        : com.cyrinor.beehive.core.capi.naming.NamingMgr.getManager(com.cyrinor.beehive.core.capi.currency.CurrencyMgr.class).getCurrency(getCurrencyCode());
    }

    /** Whether the request came by https: the stand-in serves none. */
    public boolean isSecure()
    {
        return false;
    }

    /** The site that the request went to: that of the request's application, or null. */
    public Domain getRequestSite()
    {
        Application application = AppContextUtil.getCurrentAppContext() == null ? null
                        : AppContextUtil.getCurrentAppContext().getApplication();
        return application == null ? null : application.getSite();
    }

    private String pipeline;
    private String startNode;

    /** Sets the pipeline and start node that the request runs. */
    public void setPipeline(String pipeline, String startNode)
    {
        this.pipeline = pipeline;
        this.startNode = startNode;
    }

    /** The pipeline and start node that the current request runs (null outside of a request or pipeline). */
    public static RequestInformation getCurrentRequestInformation()
    {
        Request request = getCurrent();
        String pipeline = request == null ? null : request.pipeline;
        String startNode = request == null ? null : request.startNode;
        return new RequestInformation()
        {
            @Override
            public String getPipeline()
            {
                return pipeline;
            }

            @Override
            public String getStartNode()
            {
                return startNode;
            }
        };
    }
}
