/* Stand-in of the host's app: the kind of an application, named by its app ID. */
package com.cyrinor.beehive.app.capi;

public interface App
{
    String getAppID();

    /** The object that the app's configuration names so, or null. */
    Object getNamedObject(String name);
}
