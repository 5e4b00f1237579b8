/* Stand-in of the host server's extensible persistent object that keeps its custom attributes as XML in the
   object itself: it can keep them only once its class is registered with the XMLCustomAttributeMgr. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public abstract class XMLExtensibleObjectPO extends ExtensibleObjectPO
{
    protected XMLExtensibleObjectPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    protected void putObject(String name, Object value, LocaleInformation locale)
    {
        if (!NamingMgr.getManager(XMLCustomAttributeMgr.class).isXMLCustomAttributeClass(getClass()))
        {
            throw new IllegalStateException("The XML custom attributes of " + getClass().getName() + " are not initialized.");
        }
        super.putObject(name, value, locale);
    }
}
