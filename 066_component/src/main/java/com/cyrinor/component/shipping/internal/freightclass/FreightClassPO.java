package com.cyrinor.component.shipping.internal.freightclass;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;

import java.util.Collection;
import java.util.Iterator;

/**
 * This {@link FreightClassPO} extends from {@link ExtensibleObjectPO} and represents the implementation object of
 * {@link FreightClass} which is used in the persistence layer.
 */
public class FreightClassPO extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO implements FreightClass
{


    @Override
    public String toString()
    {
        return "FreightClassPO [getId()=" + getId() + ", isActive()=" + isActive() + ", isShipAlone()=" + isShipAlone()
                        + ", isService()=" + isService() + ", isDigital()=" + isDigital() + ", getDisplayName()="
                        + getDisplayName() + ", getDescription()=" + getDescription() + "]";
    }

    /**
     * AttributeDescription for property 'id'.
     */
    public static AttributeDescription idAttribute = null;

    /**
     * AttributeDescription for property 'defaultFreightClassFlag'.
     */
    public static AttributeDescription defaultFreightClassFlagAttribute = null;

    /**
     * AttributeDescription for property 'activeFlag'.
     */
    public static AttributeDescription activeFlagAttribute = null;

    /**
     * AttributeDescription for property 'shipAloneFlag'.
     */
    public static AttributeDescription shipAloneFlagAttribute = null;

    /**
     * AttributeDescription for property 'serviceFlag'.
     */
    public static AttributeDescription serviceFlagAttribute = null;

    /**
     * AttributeDescription for property 'digitalFlag'.
     */
    public static AttributeDescription digitalFlagAttribute = null;


    /**
     * RelationDescription for property 'attributeValuePOs'.
     */
    public static RelationDescription attributeValuePOsRelation = null;


    /**
     * This is the constructor of {@link FreightClassPO} and calls only the super class constructor.
     *
     * @param factory The factory.
     * @param key The key for the {@link FreightClass}.
     */
    public FreightClassPO(ORMObjectFactory factory, FreightClassPOKey key)
    {
        super(factory, key);
    }

    /**
     * This method returns the name of the factory class.
     *
     * @return The name of the factory class.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * This method loads all depending objects.
     */
    public void load()
    {
        refresh();
    }

    /**
     * This method is called if a change is performed for any {@link FreightClass} after the object has been updated in
     * the engine cache.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Gets property 'id'.
     *
     * @return Returns the id
     */
    @Override
    public String getId()
    {
        // A missing id is returned as an empty string, never null.
        String value = (String) getAttributeValue(idAttribute);
        return value != null ? value : "";
    }

    /**
     * Gets property 'defaultFreightClassFlag'.
     *
     * @return Returns the defaultFreightClass
     */
    @Override
    public boolean isDefaultFreightClass()
    {
        Boolean value = (Boolean) getAttributeValue(defaultFreightClassFlagAttribute);
        // A flag that is unset in the store reads as false; the other flag getters follow the same
        // rule.
        return value != null ? value.booleanValue() : false;
    }

    /**
     * Sets property 'defaultFreightClassFlag'.
     *
     * @param aFlag the defaultFreightClass to set
     */
    public void setDefaultFreightClass(boolean aFlag)
    {
        // onChange runs only when setAttributeValue reports a change, so setting a flag to its
        // current value triggers no change handling.
        if (setAttributeValue(defaultFreightClassFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    /**
     * Gets property 'activeFlag'.
     *
     * @return Returns the activeFlag
     */
    @Override
    public boolean isActive()
    {
        Boolean value = (Boolean) getAttributeValue(activeFlagAttribute);
        return value != null ? value.booleanValue() : false;
    }

    /**
     * Sets property 'activeFlag'.
     *
     * @param aFlag the isActive to set
     */
    @Override
    public void setActive(boolean aFlag)
    {
        if (setAttributeValue(activeFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    /**
     * Gets property 'shipAloneFlag'.
     *
     * @return Returns the shipAloneFlag
     */
    @Override
    public boolean isShipAlone()
    {
        Boolean value = (Boolean) getAttributeValue(shipAloneFlagAttribute);
        return value != null ? value.booleanValue() : false;
    }

    /**
     * Sets property 'shipAloneFlag'.
     *
     * @param aFlag the shipAlone to set
     */
    @Override
    public void setShipAlone(boolean aFlag)
    {
        if (setAttributeValue(shipAloneFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    /**
     * Gets property 'serviceFlag'.
     *
     * @return Returns the isService
     */
    @Override
    public boolean isService()
    {
        Boolean value = (Boolean) getAttributeValue(serviceFlagAttribute);
        return value != null ? value.booleanValue() : false;
    }

    /**
     * Sets property 'serviceFlag'.
     *
     * @param aFlag the isService to set
     */
    @Override
    public void setService(boolean aFlag)
    {
        if (setAttributeValue(serviceFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    /**
     * Gets property 'digitalFlag'.
     *
     * @return Returns the isDigital
     */
    @Override
    public boolean isDigital()
    {
        Boolean value = (Boolean) getAttributeValue(digitalFlagAttribute);
        return value != null ? value.booleanValue() : false;
    }

    /**
     * Sets property 'digitalFlag'.
     *
     * @param aFlag the isDigital to set
     */
    @Override
    public void setDigital(boolean aFlag)
    {
        if (setAttributeValue(digitalFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    /**
     * Gets property 'displayName'.
     *
     * @return Returns the displayName
     */
    @Override
    public String getDisplayName()
    {
        // Display name and description are kept as localized strings rather than plain attributes,
        // so they have no AttributeDescription.
        return getString("displayName");
    }

    /**
     * Gets property 'displayName'.
     *
     * @param aLocale Locale
     * @return Returns the displayName
     */
    @Override
    public String getDisplayName(LocaleInformation aLocale)
    {
        return getLocalizedString("displayName", aLocale);
    }

    /**
     * Sets property 'displayName'.
     *
     * @param aDisplayName the displayName to set
     * @param aLocale Locale
     */
    @Override
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
    {
        putLocalizedString("displayName", aDisplayName, aLocale);
        // Unlike the flag setters, onChange runs on every call, whether or not the value differs.
        onChange();
    }

    /**
     * Gets property 'description'.
     * 
     * @see com.cyrinor.component.shipping.capi.freightclass.FreightClass#getDescription()
     */
    @Override
    public String getDescription()
    {
        return getString("description");
    }

    /**
     * @param aLocale Locale
     * @return The localized description of the {@link FreightClass}.
     * @see com.cyrinor.component.shipping.capi.freightclass.FreightClass#getDescription(com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public String getDescription(LocaleInformation aLocale)
    {
        return getLocalizedString("description", aLocale);
    }

    /**
     * @see com.cyrinor.component.shipping.capi.freightclass.FreightClass#setDescription(java.lang.String,
     * com.cyrinor.beehive.core.capi.localization.LocaleInformation)
     * @param aDescription The description for the locale.
     * @param aLocale The locale like 'en-US'.
     */
    @Override
    public void setDescription(String aDescription, LocaleInformation aLocale)
    {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }


    /**
     * Collection-Getter for 'AttributeValuePOs'.
     *
     * @return java.util.Collection AttributeValuePOs
     */
    public Collection<FreightClassPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Method for 'AttributeValuePOs' collection check.
     *
     * @param anElement The attribute value to look for.
     * @return True, if the element is contained in 'AttributeValuePOs'.
     */
    public boolean isInAttributeValuePOs(FreightClassPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Method for 'AttributeValuePOs' collection count.
     *
     * @return int
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Method for 'AttributeValuePOs' collection iterator.
     *
     * @return Iterator
     */
    public Iterator<FreightClassPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * This method checks if an {@link AttributeValue} is assigned to this {@link FreightClass}.
     * 
     * @param anElement The attribute value.
     * @return True, if assigned.
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObject#isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue)
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast throws a ClassCastException for any AttributeValue that is not a
        // FreightClassPOAttributeValuePO.
        return isInAttributeValuePOs((FreightClassPOAttributeValuePO) anElement);
    }

    /**
     * This method counts the current {@link AttributeValue}s of this {@link FreightClass}.
     * 
     * @return The number of {@link AttributeValue}s.
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObject#getAttributeValuesCount()
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Method for 'AttributeValuePOs' collection iterator.
     *
     * @return Iterator
     */
    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The raw cast is valid because every FreightClassPOAttributeValuePO is an AttributeValue.
        return (Iterator) createAttributeValuePOsIterator();
    }

}
