/* Stand-in of the host server's provider of the objects that a replicated object refers to, and whether they
   are published before or after it. */
package com.cyrinor.beehive.core.capi.staging.webservice;

import java.util.Set;

public interface ReferencedORMObjectsProvider
{
    enum PublishOrder
    {
        BEFORE_ORIGINAL_OBJECT, AFTER_ORIGINAL_OBJECT
    }

    Set<Object> getReferences(Object refObject);

    PublishOrder getPublishOrder();
}
