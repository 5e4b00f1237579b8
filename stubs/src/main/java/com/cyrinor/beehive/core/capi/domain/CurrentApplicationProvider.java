/* Stand-in of the host's provider of the application of the current application context (bound by the host
   module). */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.common.Provider;

public interface CurrentApplicationProvider extends Provider<Application>
{
    Application get();
}
