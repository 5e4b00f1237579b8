/* Stand-in of the host server's primary key of attribute values: the owner's UUID, the attribute name and
   the locale ID. */
package com.cyrinor.beehive.core.capi.domain;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

import java.util.Objects;

public class AttributeValuePOKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    private String ownerID;
    private String name;
    private String localeID;

    public AttributeValuePOKey()
    {
    }

    public AttributeValuePOKey(String ownerID, String name, String localeID)
    {
        this.ownerID = ownerID;
        this.name = name;
        this.localeID = localeID;
    }

    /** The name of the attribute. */
    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof AttributeValuePOKey))
        {
            return false;
        }
        AttributeValuePOKey that = (AttributeValuePOKey)o;
        return Objects.equals(ownerID, that.ownerID) && Objects.equals(name, that.name) && Objects.equals(localeID, that.localeID);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(ownerID, name, localeID);
    }
}
