/* Stand-in of the host server's application context: opened by the stand-in server for an application (one a
   request), whose variable "Application" is that application; every bound application-context listener is told
   and fills the variables, and is told again when the context is released. It also holds the ISML template
   context factory of the host. */
package com.cyrinor.beehive.core.internal.app;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContextListener;
import com.cyrinor.beehive.core.internal.template.ISMLTemplateContextFactory;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppContextImpl implements AppContext
{
    private final Application application;
    private final Collection<ApplicationContextListener> listeners;
    private final Map<String, Object> variables = new ConcurrentHashMap<>()
    {
        private static final long serialVersionUID = 1L;

        @Override
        public Object put(String key, Object value)
        {
            return value == null ? remove(key) : super.put(key, value);
        }
    };

    public AppContextImpl(Application application, Collection<ApplicationContextListener> listeners)
    {
        this.application = application;
        this.listeners = listeners;
        variables.put("Application", application);
        variables.put("ISMLTemplateContextFactory", new ISMLTemplateContextFactory());
        for (ApplicationContextListener listener : listeners)
        {
            listener.applicationContextCreated(application, variables);
        }
    }

    @Override
    public Application getApplication()
    {
        return application;
    }

    @Override
    public App getApp()
    {
        return application.getApp();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getVariable(String name)
    {
        return (T)(APP_CONTEXT.equals(name) ? this : variables.get(name));
    }

    @Override
    public void setVariable(String name, Object value)
    {
        variables.put(name, value);
    }

    private final ThreadLocal<java.util.Deque<AppContext>> previous = ThreadLocal.withInitial(java.util.ArrayDeque::new);

    /** Makes the context current on this thread until it is released. */
    public AppContext attach()
    {
        AppContext before = com.cyrinor.beehive.core.capi.app.AppContextUtil.setCurrentAppContext(this);
        previous.get().push(before == null ? this : before);
        return this;
    }

    /** Ends a use of the context (the one before is current again); at the end of the last one, every bound
        application-context listener is told. */
    @Override
    public void release()
    {
        if (!previous.get().isEmpty())
        {
            AppContext before = previous.get().pop();
            com.cyrinor.beehive.core.capi.app.AppContextUtil.setCurrentAppContext(before == this ? null : before);
        }
        if (previous.get().isEmpty())
        {
            for (ApplicationContextListener listener : listeners)
            {
                listener.applicationContextReleased(application, variables);
            }
        }
    }

    @Override
    public String toString()
    {
        return "AppContext(" + application.getUrlIdentifier() + ")";
    }
}
