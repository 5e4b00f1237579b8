/* Stand-in of the host server's provider of the current application: the application of the current
   application context. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.Provider;

public interface CurrentApplicationProvider extends Provider
{
    default Object get()
    {
        return AppContextUtil.getCurrentAppContext().getApplication();
    }
}
