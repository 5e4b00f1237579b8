/* Stand-in of the host server's manager of direct custom attributes: the custom attributes of a persistent class
   that the host keeps in columns of its own. The stand-in keeps every custom attribute alike; a class's direct
   custom attributes are named by the server setting directCustomAttributes.<class name> (names separated by
   commas), none by default. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;

import java.util.Arrays;
import java.util.Iterator;

import javax.inject.Singleton;

@Singleton
public class DirectCustomAttributesMgr
{
    /** The names of the direct custom attributes of the persistent class of that name. */
    public Iterator<String> createDirectCustomAttributeNamesIterator(String className)
    {
        return Arrays.stream(ConfigurationMgr.getServerString("directCustomAttributes." + className, "").split("[,\\s]+"))
                        .filter(name -> !name.isEmpty()).iterator();
    }
}
