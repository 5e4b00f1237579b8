/* Stand-in of the host server's staging web object provider of objects that may refer to each other in a
   circle: the web object of an object that is already being made on this thread is left out. */
package com.cyrinor.beehive.core.capi.staging.webservice;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class CircularReferenceWebObjectProvider extends ExtensibleObjectWOProvider
{
    /** The server's locales, for the localized attributes of the web objects. */
    protected final com.cyrinor.beehive.core.capi.localization.LocaleMgr localeMgr = com.cyrinor.beehive.core.capi.naming.NamingMgr
                    .getManager(com.cyrinor.beehive.core.capi.localization.LocaleMgr.class);

    private static final ThreadLocal<Set<Object>> IN_PROGRESS = ThreadLocal.withInitial(HashSet::new);

    @Override
    public WebObject create(Object orm, Map<String, Object> parameters)
    {
        IN_PROGRESS.get().add(orm);
        try
        {
            return super.create(orm, parameters);
        }
        finally
        {
            IN_PROGRESS.get().remove(orm);
        }
    }

    @Override
    protected void createAndAddDependentWebObjects(WebObject webObject, Iterator<?> dependents, Map<String, Object> parameters)
    {
        while (dependents.hasNext())
        {
            Object dependent = dependents.next();
            if (!IN_PROGRESS.get().contains(dependent))
            {
                webObject.addDependent(getWOProvider(dependent.getClass().getName()).create(dependent, parameters));
            }
        }
    }
}
