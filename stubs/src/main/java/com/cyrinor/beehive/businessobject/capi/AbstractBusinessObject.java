/* Stand-in of the host's business object base class: extensions are made once a business object by the
   applicable extension factories of its context; listeners are told of changes (objectChanged). */
package com.cyrinor.beehive.businessobject.capi;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractBusinessObject implements BusinessObject
{
    private final String id;
    private final BusinessObjectContext context;
    private final Map<BusinessObjectExtensionFactory<?>, Object> extensions = new ConcurrentHashMap<>();
    private final List<BusinessObjectListener<BusinessObject>> listeners = new CopyOnWriteArrayList<>();

    protected AbstractBusinessObject(String id, BusinessObjectContext context)
    {
        this.id = id;
        this.context = context;
    }

    @Override
    public String getID()
    {
        return id;
    }

    @Override
    public BusinessObjectContext getContext()
    {
        return context;
    }

    /** A business object made without a repository has none. */
    @Override
    public BusinessObjectRepository getRepository()
    {
        return null;
    }

    /** The persistent object behind the business object; none by default. */
    public Object getPersistentObject()
    {
        return null;
    }

    /** Called before the business object's data is removed: the context no longer keeps it. */
    public void delete()
    {
        getContext().removeCachedInstance(getID());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Object extension(BusinessObjectExtensionFactory factory)
    {
        return extensions.computeIfAbsent(factory, f -> factory.createExtension(this));
    }

    @Override
    public <T> T getExtension(Class<T> extensionType)
    {
        for (BusinessObjectExtensionFactory<?> factory : context.getExtensionFactories(this))
        {
            Class<?> declared = factory.getExtensionClass();
            if (declared == null || extensionType.isAssignableFrom(declared))
            {
                Object extension = extension(factory);
                if (extensionType.isInstance(extension))
                {
                    return extensionType.cast(extension);
                }
            }
        }
        return null;
    }

    /** The extension of that ID; "PersistentObjectBOExtension" gives the persistent object behind a business object
        that has one. */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getExtension(String extensionID)
    {
        if (extensionID.equals("PersistentObjectBOExtension") && getPersistentObject() != null)
        {
            com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension<?> extension =
                            () -> (com.cyrinor.beehive.core.capi.domain.PersistentObject)getPersistentObject();
            return (T)extension;
        }
        for (BusinessObjectExtensionFactory<?> factory : context.getExtensionFactories(this))
        {
            if (extensionID.equals(factory.getExtensionID()))
            {
                return (T)extension(factory);
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "(" + id + ")";
    }

    @SuppressWarnings("unchecked")
    public void addListener(BusinessObjectListener<? extends BusinessObject> listener)
    {
        listeners.add((BusinessObjectListener<BusinessObject>)listener);
    }

    @Override
    public void removeListener(BusinessObjectListener<?> listener)
    {
        listeners.remove(listener);
    }

    /** The extensions made so far. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public java.util.Collection<BusinessObjectExtension<?>> getExtensions()
    {
        return new java.util.ArrayList(extensions.values());
    }

    /** Drops the extensions made so far (they are made anew when asked for). */
    protected void clearExtensions()
    {
        extensions.clear();
    }

    protected List<BusinessObjectListener<BusinessObject>> getListeners()
    {
        return listeners;
    }

    /** Tells the listeners that the object changed. */
    public void objectChanged()
    {
        listeners.forEach(l -> l.objectChanged(this));
    }

    /** Makes every extension that applies to the object (so that extensions that listen to it are there). */
    protected void createExtensions()
    {
        for (BusinessObjectExtensionFactory<?> factory : context.getExtensionFactories(this))
        {
            extension(factory);
        }
    }
    /** The query executor of the context's application. */
    protected com.cyrinor.beehive.core.capi.query.QueryExecutor getQueryExecutor()
    {
        return (com.cyrinor.beehive.core.capi.query.QueryExecutor)context.getVariable(com.cyrinor.beehive.core.capi.query.QueryExecutor.NAME);
    }
}
