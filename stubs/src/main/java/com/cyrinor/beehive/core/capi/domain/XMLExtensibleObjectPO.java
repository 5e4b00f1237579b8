/* Stand-in of the host server's extensible persistent object that keeps its custom attributes as XML in the
   object itself: it can keep them only once its class is registered with the XMLCustomAttributeMgr. As the XML
   is an attribute of the object, the listeners of its factory hear of a change of a custom attribute. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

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
        boolean changed = !Objects.equals(getObject(name, locale), value);
        super.putObject(name, value, locale);
        if (changed)
        {
            changed();
        }
    }

    @Override
    public void removeAttribute(String name)
    {
        boolean changed = createAttributeValuesIterator(name).hasNext();
        super.removeAttribute(name);
        if (changed)
        {
            changed();
        }
    }

    private void changed()
    {
        Map<AttributeDescription, Object> previousValues = new HashMap<>();
        getAttributeValueMap().forEach((name, v) -> previousValues.put(getFactory().getClassDescription().getAttributeDescription(name), v));
        getFactory().fireChanging(this, previousValues);
        getFactory().fireChanged(this, previousValues);
    }
}
