/* Stand-in of the host server's factory of configuration contexts: the context of an app. */
package com.cyrinor.beehive.core.capi.configuration;

import com.cyrinor.beehive.app.capi.App;

public class ConfigurationContextFactory
{
    public Object createContext(App app)
    {
        return new AppConfigurationContext(app);
    }
}
