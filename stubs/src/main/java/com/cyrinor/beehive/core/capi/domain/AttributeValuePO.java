/* Stand-in of the host server's persistent attribute value: the owner, name and locale ID are its key;
   type, value and localized flag are attributes. The extensible object that owns it keeps it in step
   with its custom attributes (see ExtensibleObjectPO). */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

public abstract class AttributeValuePO extends ORMObject implements AttributeValue
{
    public static final AttributeDescription typeAttribute = new AttributeDescription("type");
    static final AttributeDescription valueAttribute = new AttributeDescription("value");
    static final AttributeDescription localizedFlagAttribute = new AttributeDescription("localizedFlag");

    protected AttributeValuePO(ORMObjectFactory factory, AttributeValuePOKey key)
    {
        super(factory, key);
    }

    /** The extensible object that the value belongs to. */
    public abstract ExtensibleObject getOwner();

    @Override
    public String getName()
    {
        return (String)getAttributeValueByName("name");
    }

    @Override
    public String getLocaleID()
    {
        return (String)getAttributeValueByName("localeID");
    }

    @Override
    public boolean isLocalized()
    {
        return Boolean.TRUE.equals(getAttributeValue(localizedFlagAttribute));
    }

    @Override
    public int getType()
    {
        Integer type = (Integer)getAttributeValue(typeAttribute);
        return type == null ? 0 : type;
    }

    @Override
    public Object getObject()
    {
        return getAttributeValue(valueAttribute);
    }
}
