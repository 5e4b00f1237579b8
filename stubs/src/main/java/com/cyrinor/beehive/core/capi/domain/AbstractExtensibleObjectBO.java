/* Stand-in of the host server's base class of business objects over an extensible persistent object (a business
   object over a persistent object); the business object's ID is the object's UUID. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;

public abstract class AbstractExtensibleObjectBO<T extends ExtensibleObject> extends AbstractPersistentObjectBO<T>
{
    private final T extensibleObject;

    private com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationHandler invalidationHandler;

    protected AbstractExtensibleObjectBO(T extensibleObject, BusinessObjectContext context)
    {
        super(extensibleObject, context);
        this.extensibleObject = extensibleObject;
    }

    /** A business object whose invalidation handler tells its listeners when the object changed (objectChanged). */
    protected AbstractExtensibleObjectBO(com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationHandler invalidationHandler,
                    T extensibleObject, BusinessObjectContext context)
    {
        this(extensibleObject, context);
        this.invalidationHandler = invalidationHandler;
    }

    @Override
    public com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationHandler getInvalidationHandler()
    {
        return invalidationHandler;
    }

    public T getExtensibleObject()
    {
        return extensibleObject;
    }

    public T getPersistentObject()
    {
        return extensibleObject;
    }

    /** Called once a new object is made: the context keeps this business object under its ID; its extensions
        are made and the listeners are told. */
    public void objectCreated()
    {
        getContext().setCachedInstance(getID(), this);
        createExtensions();
        getListeners().forEach(l -> l.objectCreated(this));
    }

    /** Called after the object changed: the listeners are told, and the context keeps this business object,
        with its new state. */
    @Override
    public void objectChanged()
    {
        super.objectChanged();
        if (invalidationHandler != null)
        {
            invalidationHandler.invalidate(this);
        }
        getContext().setCachedInstance(getID(), this);
    }

    /** Called before the object is removed: the listeners are told, and the context no longer keeps it. */
    public void delete()
    {
        getListeners().forEach(l -> l.objectDeleting(this));
        getContext().removeCachedInstance(getID());
    }

    /** The extension of that type; the persistent object extension is the object's own. */
    @Override
    public <E> E getExtension(Class<E> extensionType)
    {
        if (extensionType == PersistentObjectBOExtension.class)
        {
            PersistentObjectBOExtension extension = this::getPersistentObject;
            return extensionType.cast(extension);
        }
        return super.getExtension(extensionType);
    }
}
