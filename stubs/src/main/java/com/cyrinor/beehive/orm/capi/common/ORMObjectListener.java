/* Stand-in of the host ORM's object listener: the in-memory engine calls it when objects of the
   factory's class are created, changed and deleted. */
package com.cyrinor.beehive.orm.capi.common;

public interface ORMObjectListener<T>
{
    void objectCreating(T object);

    void objectCreated(T object);

    void objectChanging(T object);

    void objectChanged(T object);

    void objectDeleting(T object);

    void objectDeleted(ORMObjectKey key);
}
