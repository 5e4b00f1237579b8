/* Stand-in of the host server's factory of ISML template contexts, which every application context holds
   under "ISMLTemplateContextFactory": a new, empty context for a request. */
package com.cyrinor.beehive.core.internal.template;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.request.ServletRequest;
import com.cyrinor.beehive.core.capi.request.ServletResponse;
import com.cyrinor.beehive.isml.capi.ISMLTemplateContext;

import javax.servlet.ServletContext;

public class ISMLTemplateContextFactory
{
    public ISMLTemplateContext create(AppContext appContext, ServletRequest request, ServletResponse response,
                    ServletContext servletContext)
    {
        return new ISMLTemplateContext();
    }
}
