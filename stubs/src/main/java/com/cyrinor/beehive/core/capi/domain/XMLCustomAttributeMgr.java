/* Stand-in of the host server's manager of the persistent classes whose custom attributes are kept as XML in
   the object itself (XMLExtensibleObjectPO): a cartridge registers each such class at start; the objects of a
   class that is not registered cannot keep custom attributes. */
package com.cyrinor.beehive.core.capi.domain;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class XMLCustomAttributeMgr
{
    private final Set<Class<?>> classes = ConcurrentHashMap.newKeySet();

    public void initXMLCustomAttributes(Class<?> persistentClass)
    {
        classes.add(persistentClass);
    }

    public boolean isXMLCustomAttributeClass(Class<?> persistentClass)
    {
        return classes.contains(persistentClass);
    }
}
