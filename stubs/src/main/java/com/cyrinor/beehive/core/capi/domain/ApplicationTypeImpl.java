/* Stand-in of the host server's application type: one a app ID, with the named objects that the stand-in
   server gives it (the business object extension factories among them). */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.app.capi.App;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApplicationTypeImpl implements ApplicationType, App
{
    private final String id;
    private final Map<String, Object> namedObjects = new ConcurrentHashMap<>();

    public ApplicationTypeImpl(String id)
    {
        this.id = id;
    }

    @Override
    public String getID()
    {
        return id;
    }

    @Override
    public String getAppID()
    {
        return id;
    }

    @Override
    public Object getNamedObject(String name)
    {
        return namedObjects.get(name);
    }

    public void setNamedObject(String name, Object object)
    {
        namedObjects.put(name, object);
    }

    @Override
    public String toString()
    {
        return id;
    }
}
