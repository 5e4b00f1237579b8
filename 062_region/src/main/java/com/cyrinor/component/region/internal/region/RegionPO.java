package com.cyrinor.component.region.internal.region;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.region.capi.region.Region;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is the Business Object class for the persistent class
 * com.cyrinor.component.region.internal.region.RegionPO.
 *
 */
public class RegionPO extends ExtensibleObjectPO implements Region

{
    /**
     * This is the constructor of the business object.
     *
     * @param factory The factory that created this business object.
     * @param key The primary key of this business object.
     */
    public RegionPO(final ORMObjectFactory factory, final RegionPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the name of this persistent object.
     *
     * @return The name of this persistent object
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Refreshes a business object and is called after the creation.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Called when one or more properties have changed.
     */
    @Override
    public void onChange()
    {
        // Delegates to ExtensibleObjectPO; the generated setters below call this only after a real
        // change.
        super.onChange();
    }

    /**
     * This is the accessor for the relation named: geoObjectAssignment.
     *
     * @return The value of the relation.
     */
    public java.util.Collection<RegionGeoObjectAssignmentPO> getGeoObjectAssignment()
    {
        // Resolved through the static geoObjectAssignmentRelation, which is set outside this class
        // and is null until then.
        return getRelatedObjects(geoObjectAssignmentRelation);
    }

    /**
     * This method tests if the object is attached by the relation named:
     * geoObjectAssignment.
     *
     * @param anElement the object to test.
     * @return True if the object is attached.
     */
    public boolean isInGeoObjectAssignment(final RegionGeoObjectAssignmentPO anElement)
    {
        // Each of these helpers reads the whole relation collection again on every call.
        return getGeoObjectAssignment().contains(anElement);
    }

    /**
     * This method counts the dependent objects that are attached by the
     * relation named: geoObjectAssignment.
     *
     * @return The number of dependent objects.
     */
    public int getGeoObjectAssignmentCount()
    {
        return getGeoObjectAssignment().size();
    }

    /**
     * This method returns an iterator over the dependent objects that are
     * attached by the relation named: geoObjectAssignment.
     *
     * @return The iterator.
     */
    public java.util.Iterator<RegionGeoObjectAssignmentPO> createGeoObjectAssignmentIterator()
    {
        return getGeoObjectAssignment().iterator();
    }

    /**
     * This is the accessor for the relation named: excludedRegionAssignments.
     * The list of Regions excluded from this Region
     *
     * @return The value of the relation.
     */
    public java.util.Collection<ExcludedRegionAssignmentPO> getExcludedRegionAssignments()
    {
        return getRelatedObjects(excludedRegionAssignmentsRelation);
    }

    /**
     * This method tests if the object is attached by the relation named:
     * excludedRegionAssignments.
     *
     * @param anElement the object to test.
     * @return True if the object is attached.
     */
    public boolean isInExcludedRegionAssignments(final ExcludedRegionAssignmentPO anElement)
    {
        return getExcludedRegionAssignments().contains(anElement);
    }

    /**
     * This method counts the dependent objects that are attached by the
     * relation named: excludedRegionAssignments.
     *
     * @return The number of dependent objects.
     */
    public int getExcludedRegionAssignmentsCount()
    {
        return getExcludedRegionAssignments().size();
    }

    /**
     * This method returns an iterator over the dependent objects that are
     * attached by the relation named: excludedRegionAssignments.
     *
     * @return The iterator.
     */
    public java.util.Iterator<ExcludedRegionAssignmentPO> createExcludedRegionAssignmentsIterator()
    {
        return getExcludedRegionAssignments().iterator();
    }

    /**
     * This is the accessor for the relation named: excludingRegionAssignments.
     * The list of Regions that exclude this Region
     *
     * @return The value of the relation.
     */
    public java.util.Collection<ExcludedRegionAssignmentPO> getExcludingRegionAssignments()
    {
        return getRelatedObjects(excludingRegionAssignmentsRelation);
    }

    /**
     * This method tests if the object is attached by the relation named:
     * excludingRegionAssignments.
     *
     * @param anElement the object to test.
     * @return True if the object is attached.
     */
    public boolean isInExcludingRegionAssignments(final ExcludedRegionAssignmentPO anElement)
    {
        return getExcludingRegionAssignments().contains(anElement);
    }

    /**
     * This method counts the dependent objects that are attached by the
     * relation named: excludingRegionAssignments.
     *
     * @return The number of dependent objects.
     */
    public int getExcludingRegionAssignmentsCount()
    {
        return getExcludingRegionAssignments().size();
    }

    /**
     * This method returns an iterator over the dependent objects that are
     * attached by the relation named: excludingRegionAssignments.
     *
     * @return The iterator.
     */
    public java.util.Iterator<ExcludedRegionAssignmentPO> createExcludingRegionAssignmentsIterator()
    {
        return getExcludingRegionAssignments().iterator();
    }

    /**
     * getID - the ID for identification of a region
     *
     * @return The value for the attribute, or an empty string if it is not set.
     */
    @Override
    public String getId()
    {
        // A null id is returned as an empty string.
        final String tmp = (String) getAttributeValue(idAttribute);
        return tmp != null ? tmp : "";
    }

    /**
     * isActive - the activation status of the region
     *
     * @return The value for the attribute, or false if it is not set.
     */
    @Override
    public boolean isActive()
    {

        // An unset flag reads as false, the same as an explicit false.
        final Boolean tmp = (Boolean) getAttributeValue(activeFlagAttribute);
        return tmp != null ? tmp.booleanValue() : false;
    }

    /**
     * isActive - the activation status of the region
     *
     * @param aFlag The flag to set.
     */
    @Override
    public void setActive(final boolean aFlag)
    {
        // The value is stored boxed, and onChange fires only if it differs from the current one.
        if (setAttributeValue(activeFlagAttribute, Boolean.valueOf(aFlag)))
        {
            onChange();
        }
    }

    /**
     * isDefaultRegion - a flag indicating if this is the default region
     *
     * @return The value for the attribute, or false if it is not set.
     */
    @Override
    public boolean isDefaultRegion()
    {
        final Boolean tmp = (Boolean) getAttributeValue(defaultRegionFlagAttribute);
        return tmp != null ? tmp.booleanValue() : false;
    }

    /**
     * isDefaultRegion - a flag indicating if this is the default region
     *
     * @param aFlag The flag to set.
     */
    public void setDefaultRegion(final boolean aFlag)
    {
        if (setAttributeValue(defaultRegionFlagAttribute, Boolean.valueOf(aFlag)))
        {
            onChange();
        }
    }

    /**
     * getDisplayName - a human readable display name
     *
     * @return The value for the attribute.
     */
    @Override
    public String getDisplayName()
    {
        // Read through the extensible attribute store by name, not through a static attribute
        // description.
        return getString("displayName");
    }

    /**
     * getDisplayName - a human readable display name
     *
     * @param aLocale The locale of the value.
     * @return The value for the attribute.
     */
    @Override
    public String getDisplayName(final LocaleInformation aLocale)
    {
        return getLocalizedString("displayName", aLocale);
    }

    /**
     * setDisplayName - a human readable display name
     *
     * @param aDisplayName The value to set.
     * @param aLocale The locale of the value.
     */
    @Override
    public void setDisplayName(final String aDisplayName, final LocaleInformation aLocale)
    {
        // onChange is called every time, whether or not the localized value changed, unlike the
        // attribute setters.
        putLocalizedString("displayName", aDisplayName, aLocale);

        onChange();
    }

    /**
     * getDescription - an optional description of the region
     *
     * @return The value for the attribute.
     */
    @Override
    public String getDescription()
    {
        return getString("description");
    }

    /**
     * getDescription - an optional description of the region
     *
     * @param aLocale The locale of the value.
     * @return The value for the attribute.
     */
    @Override
    public String getDescription(final LocaleInformation aLocale)
    {
        return getLocalizedString("description", aLocale);
    }

    /**
     * setDescription - an optional description of the region
     *
     * @param aDescription The value to set.
     * @param aLocale The locale of the value.
     */
    @Override
    public void setDescription(final String aDescription, final LocaleInformation aLocale)
    {
        // onChange is called every time, whether or not the localized value changed.
        putLocalizedString("description", aDescription, aLocale);

        onChange();
    }

    /**
     * addressType - the address type of the region
     *
     * @return The value for the attribute, or an empty string if it is not set.
     */
    @Override
    public String getAddressType()
    {
        final String tmp = (String) getAttributeValue(addressTypeAttribute);
        return tmp != null ? tmp : "";
    }

    /**
     * addressType - the address type of the region
     *
     * @param aValue The value to set.
     */
    @Override
    public void setAddressType(final String aValue)
    {
        if (setAttributeValue(addressTypeAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * addressType - the address type of the region
     *
     * @return The value of the null flag of this attribute.
     */
    @Override
    public boolean getAddressTypeNull()
    {
        return getAttributeValue(addressTypeAttribute) == null;
    }

    /**
     * Sets the address type to null; the flag itself is ignored.
     *
     * @param aFlag The null flag to set.
     */
    @Override
    public void setAddressTypeNull(final boolean aFlag)
    {
        // The flag is ignored: this always clears addressType, even for false.
        if (setAttributeValue(addressTypeAttribute, null))
        {
            onChange();
        }
    }

    /**
     * This is the accessor for the relation named: attributeValuePOs.
     * All the extensible attribute values of the region
     *
     * @return The value of the relation.
     */
    public java.util.Collection<RegionPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * This method tests if the object is attached by the relation named:
     * attributeValuePOs.
     *
     * @param anElement the object to test.
     * @return True if the object is attached.
     */
    public boolean isInAttributeValuePOs(final RegionPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * This method counts the dependent objects that are attached by the
     * relation named: attributeValuePOs.
     *
     * @return The number of dependent objects.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * This method returns an iterator over the dependent objects that are
     * attached by the relation named: attributeValuePOs.
     *
     * @return The iterator.
     */
    public java.util.Iterator<RegionPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    public boolean isInAttributeValues(final AttributeValue anElement)
    {
        // The cast throws ClassCastException for any AttributeValue that is not a
        // RegionPOAttributeValuePO.
        return isInAttributeValuePOs((RegionPOAttributeValuePO) anElement);
    }

    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    @Override
    public java.util.Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast goes through a wildcard because Iterator of RegionPOAttributeValuePO
        // cannot be cast straight to Iterator of AttributeValue; it is unchecked and works only
        // while callers just read elements.
        return (java.util.Iterator<AttributeValue>) (java.util.Iterator<?>) createAttributeValuePOsIterator();
    }

    @Override
    public java.util.Iterator<Region> createExcludedRegionsIterator()
    {
        // Builds the full list of excluded regions first, so the iterator sees a snapshot rather
        // than the live relation.
        return getExcludedRegions().iterator();
    }

    @Override
    public int getExcludedRegionsCount()
    {
        // Counts the assignments; each one yields exactly one entry in getExcludedRegions, so the
        // two sizes agree.
        return getExcludedRegionAssignmentsCount();
    }

    @Override
    public boolean isInExcludedRegions(final Region anElement)
    {
        // Matches through Region.equals on the resolved regions, after building the whole list.
        return getExcludedRegions().contains(anElement);
    }

    @Override
    public List<Region> getExcludedRegions()
    {
        // One entry is added per assignment in iteration order; a null related region is added as
        // null.
        final Iterator<ExcludedRegionAssignmentPO> iterator = createExcludedRegionAssignmentsIterator();
        final List<Region> excludedRegions = new ArrayList<Region>();
        while (iterator.hasNext())
        {
            final ExcludedRegionAssignmentPO currentAssignment = iterator.next();
            excludedRegions.add(currentAssignment.getExcludedRegion());
        }

        return excludedRegions;
    }

    @Override
    public List<Region> getExcludingRegions()
    {
        // Follows the reverse relation: the regions whose assignments list this region as
        // excluded.
        final Iterator<ExcludedRegionAssignmentPO> iterator = createExcludingRegionAssignmentsIterator();
        final List<Region> excludingRegions = new ArrayList<Region>();
        while (iterator.hasNext())
        {
            final ExcludedRegionAssignmentPO currentAssignment = iterator.next();
            excludingRegions.add(currentAssignment.getExcludingRegion());
        }

        return excludingRegions;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        // Calls getDisplayName, which reads the extensible attribute store, so toString loads
        // localized data.
        sb.append("Displayname: ").append(getDisplayName()).append("; super.toString(): ");
        sb.append(super.toString());
        return sb.toString();
    }

    /**
     * Descriptions of the persistent attributes.
     */

    public static AttributeDescription idAttribute = null;

    public static AttributeDescription activeFlagAttribute = null;

    public static AttributeDescription defaultRegionFlagAttribute = null;

    public static AttributeDescription addressTypeAttribute = null;

    /**
     * Descriptions of the persistent relations.
     */
    public static RelationDescription geoObjectAssignmentRelation = null;

    /**
     * Filled from outside this class; create in ExcludedRegionAssignmentPOFactory adds to this
     * relation on the excluding region and to excludingRegionAssignmentsRelation on the excluded
     * one.
     */
    public static RelationDescription excludedRegionAssignmentsRelation = null;

    public static RelationDescription excludingRegionAssignmentsRelation = null;

    public static RelationDescription attributeValuePOsRelation = null;

}
