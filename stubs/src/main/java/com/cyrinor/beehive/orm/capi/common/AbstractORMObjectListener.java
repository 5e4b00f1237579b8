/* Stand-in of the host ORM's listener base class: every callback does nothing until overridden. */
package com.cyrinor.beehive.orm.capi.common;

import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.util.Map;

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
    public void objectChanging(T object, Map<AttributeDescription, Object> previousValues)
    {
    }

    @Override
    public void objectChanged(T object, Map<AttributeDescription, Object> previousValues)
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

    @Override
    public boolean isOldStateNeeded()
    {
        return false;
    }
}
