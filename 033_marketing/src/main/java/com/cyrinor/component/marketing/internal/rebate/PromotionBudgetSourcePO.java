package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.marketing.capi.rebate.PromotionBudgetSource;

import java.util.Collection;
import java.util.Iterator;

/**
 * PromotionBudgetSourcePO interface description.
 * 
 **
 * @generated
 */
public class PromotionBudgetSourcePO extends ExtensibleObjectPO
    implements PromotionBudgetSource
{
    /**
     * @generated
     */
    public static AttributeDescription IDAttribute = null;

    /**
     * @generated
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * PromotionBudgetSourcePO constructor.
     *
     *
     * @param factory
     * @param key
     * @generated
     */
    public PromotionBudgetSourcePO(ORMObjectFactory factory, PromotionBudgetSourcePOKey key)
    {
        super(factory, key);
    }

    /**
     * Return the name of the ORMObjectFactory instance that created this instance.
     *
     *
     * @return The name of the ORMObjectFactory instance that created this instance.
     * @generated
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Loads instance.
     *
     *
     * @generated
     */
    public void load()
    {
        this.refresh();
    }

    /**
     * Handle on change event.
     *
     *
     * @generated
     */
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns display name value.
     *
     *
     * @return display name value.
     * @generated
     */
    public String getDisplayName()
    {
        return getString("displayName");
    }

    /**
     * Returns display name value for locale.
     *
     *
     * @param aLocale locale information.
     * @return display name value for locale.
     * @generated
     */
    public String getDisplayName(LocaleInformation aLocale)
    {
        return getLocalizedString("displayName", aLocale);
    }

    /**
     * Sets display name value for locale.
     *
     *
     * @param aDisplayName display name value to set.
     * @param aLocale locale information.
     * @generated
     */
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
    {
        putLocalizedString("displayName", aDisplayName, aLocale);
        onChange();
    }

    /**
     * Returns ID attribute value.
     *
     *
     * @return ID attribute value.
     * @generated
     */
    public String getID()
    {
        String value = (String) getAttributeValue(IDAttribute);
        return value != null ? value : "";
    }

    /**
     * Returns description value.
     *
     *
     * @return description value.
     * @generated
     */
    public String getDescription()
    {
        return getString("description");
    }

    /**
     * Returns description value for locale.
     *
     *
     * @param aLocale locale information.
     * @return description value for locale.
     * @generated
     */
    public String getDescription(LocaleInformation aLocale)
    {
        return getLocalizedString("description", aLocale);
    }

    /**
     * Sets description value for locale.
     *
     *
     * @param aDescription description value to set.
     * @param aLocale locale information.
     * @generated
     */
    public void setDescription(String aDescription, LocaleInformation aLocale)
    {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }

    /**
     * Returns the AttributeValuePOs of this PromotionBudgetSourcePO.
     *
     *
	 * @return Collection — the AttributeValuePOs of this PromotionBudgetSourcePO.
     * @generated
     */
    public Collection<PromotionBudgetSourcePOAttributeValuePO> getAttributeValuePOs()
    {
        return (Collection<PromotionBudgetSourcePOAttributeValuePO>)getRelatedObjects(PromotionBudgetSourcePO.attributeValuePOsRelation);
    }

    /**
     * Checks if this PromotionBudgetSourcePO is handling the given PromotionBudgetSourcePOAttributeValuePO.
     *
     *
	 * @param anElement — checked object.
	 * @return Flag indicating if this PromotionBudgetSourcePO is handling the given PromotionBudgetSourcePOAttributeValuePO.
     * @generated
     */
    public boolean isInAttributeValuePOs(PromotionBudgetSourcePOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the number of PromotionBudgetSourcePOAttributeValuePO handled by this object.
     *
     *
	 * @return int — the number of PromotionBudgetSourcePOAttributeValuePO handled by this PromotionBudgetSourcePO.
     * @generated
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Returns an iterator of the collection that contains all PromotionBudgetSourcePOAttributeValuePO of this PromotionBudgetSourcePO.
     *
     *
	 * @return Iterator — an iterator of the collection that contains all PromotionBudgetSourcePOAttributeValuePO of this PromotionBudgetSourcePO.
     * @generated
     */
    public Iterator<PromotionBudgetSourcePOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Checks if this PromotionBudgetSourcePO is handling the given AttributeValuePO.
     *
     *
     * @param anElement checked object.
	 * @return Flag indicating if this PromotionBudgetSourcePO is handling the given AttributeValuePO.
     * @generated
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        return isInAttributeValuePOs((PromotionBudgetSourcePOAttributeValuePO)anElement);
    }

    /**
     * Returns the number of AttributeValuePO handled by this object.
     *
     *
	 * @return int — the number of AttributeValuePO handled by this PromotionBudgetSourcePO.
     * @generated
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Returns an iterator of the collection that contains all AttributeValuePO of this PromotionBudgetSourcePO.
     *
     *
	 * @return Iterator — an iterator of the collection that contains all AttributeValuePO of this PromotionBudgetSourcePO.
     * @generated
     */
    @SuppressWarnings("unchecked")
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        return (Iterator)createAttributeValuePOsIterator();
    }

}
