/* Stand-in of the host server's base class of the factories of extensions of business objects over persistent
   objects: they apply to business objects that have a persistent object. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;

public abstract class AbstractPersistentObjectBOExtensionFactory<T extends BusinessObject> extends AbstractBusinessObjectExtensionFactory<T>
{
    @Override
    public boolean isApplicable(BusinessObject object)
    {
        return super.isApplicable(object) && object instanceof AbstractExtensibleObjectBO
                        && ((AbstractExtensibleObjectBO<?>)object).getPersistentObject() != null;
    }
}
