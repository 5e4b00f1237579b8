/* Stand-in of the host's business object extension base class. */
package com.cyrinor.beehive.businessobject.capi;

public abstract class AbstractBusinessObjectExtension<T extends BusinessObject> implements BusinessObjectExtension<T>
{
    private final String extensionID;
    private final T extendedObject;

    protected AbstractBusinessObjectExtension(String extensionID, T extendedObject)
    {
        this.extensionID = extensionID;
        this.extendedObject = extendedObject;
    }

    @Override
    public String getExtensionID()
    {
        return extensionID;
    }

    @Override
    public T getExtendedObject()
    {
        return extendedObject;
    }

    public BusinessObjectContext getContext()
    {
        return extendedObject.getContext();
    }
}
