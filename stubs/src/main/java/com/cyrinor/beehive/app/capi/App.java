/* Stand-in of the host's app: the kind of an application, named by its app ID. */
package com.cyrinor.beehive.app.capi;

import java.util.Locale;

public interface App
{
    String getAppID();

    /** The object that the app's configuration names so, or null. */
    <T> T getNamedObject(String name);

    /** The ID of the app. */
    default String getID()
    {
        return getAppID();
    }

    /** The name of the app in a locale: its ID. */
    default String getName(Locale locale)
    {
        return getAppID();
    }
}
