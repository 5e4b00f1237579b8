/*
 * Wraps a persistent extensible object as an attribute group. Its scalar attributes are held by
 * name, and its display name and description as localized strings per locale. Its descriptors are
 * the related objects of the relation attributeDescriptors, copied and sorted by position on every
 * read. This way the iterator and the lookup by ID both see the current position order.
 */
package com.cyrinor.component.foundation.internal.attributegroup;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.foundation.capi.attributegroup.AttributeDescriptor;
import com.cyrinor.component.foundation.capi.attributegroup.AttributeGroup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A persistent attribute group of a domain: its ID, type code, fixed flag, localized display name and description
 * and its attribute descriptors (relation attributeDescriptors, by position).
 */
public class AttributeGroupPO extends ExtensibleObjectPO implements AttributeGroup
{
    public AttributeGroupPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    /**
     * Shared setter that writes a value through the attribute description of that name.
     */
    private void set(String name, Object value)
    {
        setAttributeValue(getClassDescription().getAttributeDescription(name), value);
    }

    public String getID()
    {
        return (String)getAttributeValueByName("ID");
    }

    public int getTypeCode()
    {
        Object typeCode = getAttributeValueByName("typeCode");
        // An unset type code reads as 0.
        return typeCode == null ? 0 : (Integer)typeCode;
    }

    public void setTypeCode(int typeCode)
    {
        set("typeCode", typeCode);
    }

    public boolean isFixed()
    {
        // Only a stored Boolean.TRUE counts. Null or any other value reads as false.
        return Boolean.TRUE.equals(getAttributeValueByName("fixed"));
    }

    public void setFixed(boolean fixed)
    {
        set("fixed", fixed);
    }

    public String getDisplayName(LocaleInformation locale)
    {
        return getLocalizedString("displayName", locale);
    }

    public void setDisplayName(String displayName, LocaleInformation locale)
    {
        putLocalizedString("displayName", displayName, locale);
    }

    public String getDescription(LocaleInformation locale)
    {
        return getLocalizedString("description", locale);
    }

    public void setDescription(String description, LocaleInformation locale)
    {
        putLocalizedString("description", description, locale);
    }

    @SuppressWarnings("unchecked")
    private List<AttributeDescriptorPO> descriptors()
    {
        // The related objects are copied into a new list so that sorting never touches the
        // relation's own collection. List.sort is stable, so descriptors with equal positions keep
        // the relation's order.
        List<AttributeDescriptorPO> descriptors = new ArrayList<>(getRelatedObjects(getClassDescription().getRelationDescription("attributeDescriptors")));
        descriptors.sort(Comparator.comparingDouble(AttributeDescriptorPO::getPosition));
        return descriptors;
    }

    @Override
    public Iterator<AttributeDescriptor> createAttributeDescriptorsIterator()
    {
        // Copies into a list typed by the interface, so changes made through the iterator affect
        // only that copy.
        return new ArrayList<AttributeDescriptor>(descriptors()).iterator();
    }

    /**
     * @return the descriptor of the attribute with that ID, null if the group has none
     */
    public AttributeDescriptor getAttributeDescriptor(String id)
    {
        // Scans the list in position order. If several descriptors share an ID, the one with the
        // lowest position is returned.
        return descriptors().stream().filter(d -> d.getID().equals(id)).findFirst().orElse(null);
    }

    @Override
    public String toString()
    {
        // Shows only the ID.
        return "AttributeGroup(" + getID() + ")";
    }
}
