/* Stand-in of the host ORM's object listener: the in-memory engine calls it when objects of the
   factory's class are created, changed and deleted. */
package com.cyrinor.beehive.orm.capi.common;

import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.util.Map;

public interface ORMObjectListener<T>
{
    void objectCreating(T object);

    void objectCreated(T object);

    /** The object holds its new values; previousValues holds every attribute value from before the change. */
    void objectChanging(T object, Map<AttributeDescription, Object> previousValues);

    void objectChanged(T object, Map<AttributeDescription, Object> previousValues);

    void objectDeleting(T object);

    void objectDeleted(ORMObjectKey key);

    boolean isOldStateNeeded();
}
