/*
 * Wraps a persistent extensible object as an attribute descriptor. Its ID and position are read as
 * named attribute values, and its display name is stored as a localized string per locale. An
 * unset position reads as 0, and AttributeGroupPO orders its descriptors by this value.
 */
package com.cyrinor.component.foundation.internal.attributegroup;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.foundation.capi.attributegroup.AttributeDescriptor;

/**
 * A persistent descriptor of an attribute of an attribute group: the attribute's name as its ID, its localized
 * display name and its position in the group.
 */
public class AttributeDescriptorPO extends ExtensibleObjectPO implements AttributeDescriptor
{
    public AttributeDescriptorPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getID()
    {
        return (String)getAttributeValueByName("ID");
    }

    public double getPosition()
    {
        // The position may be stored as any Number and is read as a double. An unset value counts
        // as 0, so descriptors without a position sort before one at 1.5.
        Object position = getAttributeValueByName("position");
        return position == null ? 0 : ((Number)position).doubleValue();
    }

    public void setPosition(double position)
    {
        // Writes through the attribute description of the class description, so the value goes to
        // the mapped attribute "position".
        setAttributeValue(getClassDescription().getAttributeDescription("position"), position);
    }

    public String getDisplayName(LocaleInformation locale)
    {
        return getLocalizedString("displayName", locale);
    }

    public void setDisplayName(String displayName, LocaleInformation locale)
    {
        putLocalizedString("displayName", displayName, locale);
    }

    @Override
    public String toString()
    {
        // Shows only the ID, not the position or display name.
        return "AttributeDescriptor(" + getID() + ")";
    }
}
