/* Stand-in of the host server's staging web object provider: makes the web object of a persistent object
   and makes or updates the persistent objects of a web object. */
package com.cyrinor.beehive.core.capi.staging.webservice;

import com.cyrinor.beehive.orm.capi.common.ORMObject;

import java.util.Collection;
import java.util.Map;

public interface WebObjectProvider
{
    WebObject create(Object orm, Map<String, Object> parameters);

    Collection<ORMObject> merge(WebObject webObject, boolean removeDeleted, Map<String, Object> parameters);
}
