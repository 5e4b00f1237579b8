/* Stand-in of the host platform's extension engine (the component "ExtensionEngine"): the Java extensions of
   an extension point, as the parts' naming modules bind them (see ApplicationTypeImpl.getJavaExtensions);
   the stand-in's one app holds the cartridges of every part, so each context sees them all. */
package com.cyrinor.platform.extension.capi;

import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;

import java.util.List;

public class ExtensionEngine
{
    public <T> List<T> getJavaExtensions(Class<T> type, String extensionPointID, ExtensionContext context)
    {
        return new ApplicationTypeImpl(context.getAppID()).getJavaExtensions(type, extensionPointID);
    }
}
