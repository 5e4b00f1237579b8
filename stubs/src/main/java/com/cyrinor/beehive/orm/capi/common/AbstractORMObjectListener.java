/* Stand-in of the host ORM's listener base class: every callback does nothing until overridden. */
package com.cyrinor.beehive.orm.capi.common;

public abstract class AbstractORMObjectListener<T> implements ORMObjectListener<T>
{
    @Override
    public void objectCreating(T object)
    {
    }

    @Override
    public void objectCreated(T object)
    {
    }

    @Override
    public void objectChanging(T object)
    {
    }

    @Override
    public void objectChanged(T object)
    {
    }

    @Override
    public void objectDeleting(T object)
    {
    }

    @Override
    public void objectDeleted(ORMObjectKey key)
    {
    }
}
