/* Stand-in of the host server's provider of the current application: the application of the current
   thread's application context. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;

import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class CurrentApplicationProvider implements Provider<Application>
{
    @Override
    public Application get()
    {
        AppContext context = AppContextUtil.getCurrentAppContext();
        return context == null ? null : context.getApplication();
    }
}
