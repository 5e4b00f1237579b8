/* Stand-in of the host server's base class of extensions of business objects over persistent objects. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;

public abstract class AbstractPersistentObjectBOExtension<T extends BusinessObject> extends AbstractBusinessObjectExtension<T>
{
    protected AbstractPersistentObjectBOExtension(String extensionID, T extendedObject)
    {
        super(extensionID, extendedObject);
    }

    protected PersistentObject getPersistentObject()
    {
        return ((AbstractExtensibleObjectBO<?>)getExtendedObject()).getPersistentObject();
    }

    /** The query executor of the context's application. */
    protected com.cyrinor.beehive.core.capi.query.QueryExecutor getQueryExecutor()
    {
        return (com.cyrinor.beehive.core.capi.query.QueryExecutor)getContext().getVariable(com.cyrinor.beehive.core.capi.query.QueryExecutor.NAME);
    }
}
