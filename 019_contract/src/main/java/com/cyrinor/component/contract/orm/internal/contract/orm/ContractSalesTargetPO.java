package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPOFactory;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPOKey;

import java.util.Collection;
import java.util.Iterator;

/**
 * Persistent sales target of a contract base, with an amount unit, actual and target amounts, a
 * contract level and an optional price list reference; name and description are localized strings
 * held by the extensible object.
 */
public class ContractSalesTargetPO extends ExtensibleObjectPO
{
    //--------------------------------------------------------------------------
    // static
    //--------------------------------------------------------------------------

    public static AttributeDescription contractBaseUUIDAttribute = null;
    /**
     * These descriptors stay null until a ContractSalesTargetPOFactory is constructed and fills
     * them in; any accessor used before that passes null to the attribute lookup.
     */
    public static AttributeDescription invalidateTargetFlagAttribute = null;
    public static AttributeDescription amountUnitAttribute = null;
    public static AttributeDescription actualAmountAttribute = null;
    public static AttributeDescription targetAmountAttribute = null;
    public static AttributeDescription contractLevelAttribute = null;
    public static AttributeDescription priceListUUIDAttribute = null;
    /**
     * Relation descriptors are also filled in by the factory constructor, so relation getters
     * depend on that factory having been created.
     */
    public static RelationDescription contractBasePORelation = null;
    public static RelationDescription attributeValuePOsRelation = null;

    //--------------------------------------------------------------------------
    // business object methods
    //--------------------------------------------------------------------------

    public ContractSalesTargetPO(ORMObjectFactory objectFactory, ContractSalesTargetPOKey key)
    {
        super(objectFactory, key);
    }

    /**
     * @return the factory name
     */
    public String getFactoryName()
    {
        // Returns the class name, which matches ContractSalesTargetPOFactory.FACTORY_NAME;
        // renaming the class breaks that match.
        return this.getClass().getName();
    }

    /**
     * A call to the method load is forwarded to a refresh on the instance.
     */
    public void load()
    {
        refresh();
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Gets the contract base object uuid.
     *
     * @return Returns the contract base object uuid.
     */
    public String getContractBaseUUID()
    {
        String retValue = (String) getAttributeValue(contractBaseUUIDAttribute);
        // A null UUID comes back as an empty string, so callers that must tell unset from empty
        // have to use getContractBaseUUIDNull.
        return retValue != null ? retValue : "";
    }

    /**
     * get the null state of the contract base object uuid attribute
     *
     * @return Returns true if contract base object uuid is null, otherwise false.
     */
    public boolean getContractBaseUUIDNull()
    {
        return getAttributeValue(contractBaseUUIDAttribute) == null;
    }

    /**
     * Gets the localized value (using the default locale) for the name of the target.
     *
     * @return Returns the localized name.
     */
    public String getName()
    {
        return getString("name");
    }

    /**
     * Gets the localized value (using the given locale) for the name of the target.
     *
     * @param aLocale
     *            the locale information object
     * @return Returns the localized name.
     */
    public String getName(LocaleInformation aLocale)
    {
        return getLocalizedString("name", aLocale);
    }

    /**
     * Sets the localized value for the name of the target.
     *
     * @param aName
     *            the name
     * @param aLocale
     *            the locale information object
     */
    public void setName(String aName, LocaleInformation aLocale)
    {
        putLocalizedString("name", aName, aLocale);
        // Localized puts report no change flag, so onChange fires on every call, even when the
        // value is the same.
        this.onChange();
    }

    /**
     * Gets the localized value (using the default locale) for the description of the target.
     *
     * @return Returns the localized description.
     */
    public String getDescription()
    {
        return getString("description");
    }

    /**
     * Gets the localized value (using the given locale) for the description of the target.
     *
     * @param aLocale
     *            the locale information object
     * @return Returns the localized description.
     */
    public String getDescription(LocaleInformation aLocale)
    {
        return getLocalizedString("description", aLocale);
    }

    /**
     * Sets the localized value for the description of the target.
     *
     * @param aDescription
     *            the description
     * @param aLocale
     *            the locale information object
     */
    public void setDescription(String aDescription, LocaleInformation aLocale)
    {
        putLocalizedString("description", aDescription, aLocale);
        this.onChange();
    }

    /**
     * Gets the invalidate target state.
     *
     * @return Returns false if target is not invalidated, otherwise true.
     */
    public boolean isInvalidateTarget()
    {
        Boolean retValue = (Boolean) getAttributeValue(invalidateTargetFlagAttribute);
        // An unset flag reads as false, the same as an explicit false.
        return retValue != null ? retValue.booleanValue() : false;
    }

    /**
     * set the invalidate target state.
     */
    public void setInvalidateTarget(boolean aFlag)
    {
        // onChange fires only when setAttributeValue reports that the stored value really changed,
        // so setting the same flag twice triggers it once.
        if(setAttributeValue(invalidateTargetFlagAttribute, new Boolean(aFlag)))
        {
            this.onChange();
        }
    }

    /**
     * Gets the amount unit.
     *
     * @return Returns the amount unit.
     */
    public String getAmountUnit()
    {
        String retValue = (String) getAttributeValue(amountUnitAttribute);
        return retValue != null ? retValue : "";
    }

    /**
     * Sets the amount unit.
     */
    public void setAmountUnit(String aValue)
    {
        if(setAttributeValue(amountUnitAttribute, aValue))
        {
            this.onChange();
        }
    }

    /**
     * get the null state of the amount unit attribute
     *
     * @return Returns true if amount unit is null, otherwise false.
     */
    public boolean getAmountUnitNull()
    {
        return getAttributeValue(amountUnitAttribute) == null;
    }

    /**
     * set the null state of the amount unit attribute
     */
    public void setAmountUnitNull(boolean aFlag)
    {
        // The flag argument is ignored: any call clears the value, even with false.
        if(setAttributeValue(amountUnitAttribute, null))
        {
            this.onChange();
        }
    }

    /**
     * Gets the actual amount.
     *
     * @return Returns the actual amount.
     */
    public double getActualAmount()
    {
        Double retValue = (Double) getAttributeValue(actualAmountAttribute);
        // An unset amount reads as 0.0, which looks the same as a stored zero; use
        // getActualAmountNull to tell them apart.
        return retValue != null ? retValue.doubleValue() : 0.0;
    }

    /**
     * Sets the actual amount.
     */
    public void setActualAmount(double aValue)
    {
        if(setAttributeValue(actualAmountAttribute, new Double(aValue)))
        {
            this.onChange();
        }
    }

    /**
     * get the null state of the actual amount attribute
     *
     * @return Returns true if actual amount is null, otherwise false.
     */
    public boolean getActualAmountNull()
    {
        return getAttributeValue(actualAmountAttribute) == null;
    }

    /**
     * set the null state of the actual amount attribute
     */
    public void setActualAmountNull(boolean aFlag)
    {
        if(setAttributeValue(actualAmountAttribute, null))
        {
            this.onChange();
        }
    }

    /**
     * Gets the target amount.
     *
     * @return Returns the target amount.
     */
    public double getTargetAmount()
    {
        Double retValue = (Double) getAttributeValue(targetAmountAttribute);
        // An unset target reads as 0.0, the same as a stored zero; getTargetAmountNull tells them
        // apart.
        return retValue != null ? retValue.doubleValue() : 0.0;
    }

    /**
     * Sets the target amount.
     */
    public void setTargetAmount(double aValue)
    {
        if(setAttributeValue(targetAmountAttribute, new Double(aValue)))
        {
            this.onChange();
        }
    }

    /**
     * get the null state of the Target amount attribute
     *
     * @return Returns true if Target amount is null, otherwise false.
     */
    public boolean getTargetAmountNull()
    {
        return getAttributeValue(targetAmountAttribute) == null;
    }

    /**
     * set the null state of the Target amount attribute
     */
    public void setTargetAmountNull(boolean aFlag)
    {
        if(setAttributeValue(targetAmountAttribute, null))
        {
            this.onChange();
        }
    }

    /**
     * Gets the contract level.
     *
     * @return Returns the contract level.
     */
    public int getContractLevel()
    {
        Integer retValue = (Integer) getAttributeValue(contractLevelAttribute);
        // An unset level reads as 0, which getContractLevelNull tells apart from a stored 0.
        return retValue != null ? retValue.intValue() : 0;
    }

    /**
     * Sets the contract level.
     */
    public void setContractLevel(int aValue)
    {
        if(setAttributeValue(contractLevelAttribute, new Integer(aValue)))
        {
            this.onChange();
        }
    }

    /**
     * get the null state of the contract level attribute
     *
     * @return Returns true if contract level is null, otherwise false.
     */
    public boolean getContractLevelNull()
    {
        return getAttributeValue(contractLevelAttribute) == null;
    }

    /**
     * set the null state of the contract level attribute
     */
    public void setContractLevelNull(boolean aFlag)
    {
        // Clears the level no matter what aFlag is.
        if(setAttributeValue(contractLevelAttribute, null))
        {
            this.onChange();
        }
    }

    /**
     * Gets the price list uuid.
     *
     * @return Returns the price list uuid.
     */
    public String getPriceListUUID()
    {
        String retValue = (String) getAttributeValue(priceListUUIDAttribute);
        return retValue != null ? retValue : "";
    }

    /**
     * Sets the price list uuid.
     */
    public void setPriceListUUID(String aValue)
    {
        if(setAttributeValue(priceListUUIDAttribute, aValue))
        {
            this.onChange();
        }
    }

    /**
     * get the null state of the price list uuid attribute
     *
     * @return Returns true if price list uuid is null, otherwise false.
     */
    public boolean getPriceListUUIDNull()
    {
        return getAttributeValue(priceListUUIDAttribute) == null;
    }

    /**
     * set the null state of the price list uuid attribute
     */
    public void setPriceListUUIDNull(boolean aFlag)
    {
        // Clears the price list reference no matter what aFlag is; setPricelist(null) depends on
        // this.
        if(setAttributeValue(priceListUUIDAttribute, null))
        {
            this.onChange();
        }
    }

    /**
     * Gets the contract base po object.
     *
     * @return Returns the contract base po object.
     */
    public ContractBasePO getContractBasePO()
    {
        return (ContractBasePO) getRelatedObject(contractBasePORelation);
    }

    /**
     * Sets the contract base po object.
     */
    public void setContractBasePO(ContractBasePO instance)
    {
        // Unlike the attribute setters, this does not call onChange.
        setRelatedObject(contractBasePORelation, instance);
    }

    /**
     * AttributeValuePOs
     *
     * @return The AttributeValuePOs.
     */
    public Collection<ContractSalesTargetPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Is in AttributeValuePOs
     *
     * @param anElement The element for which check.
     * @return true if the element exists, or false.
     */
    public boolean isInAttributeValuePOs(ContractSalesTargetPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Number of AttributeValuePOs
     *
     * @return The number of the AttributeValuePOs.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * AttributeValuePOs iterator
     *
     * @return An iterator of the AttributeValuePOs.
     */
    public Iterator<ContractSalesTargetPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Is in AttributeValues
     *
     * @param anElement The element for which check.
     * @return true if the element exists, or false.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast throws ClassCastException for any AttributeValue that is not a
        // ContractSalesTargetPOAttributeValuePO.
        return isInAttributeValuePOs((ContractSalesTargetPOAttributeValuePO) anElement);
    }

    /**
     * Number of AttributeValues
     *
     * @return The number of the AttributeValues.
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * AttributeValues iterator
     *
     * @return An iterator of the AttributeValues.
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast only widens the element type; the elements are still
        // ContractSalesTargetPOAttributeValuePO.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }

    /**
     * Resolves the stored price list UUID through the PriceListPO factory. Returns null when no
     * UUID is stored, or when the factory finds no object for it.
     */
    public PriceListPO getPricelist()
    {
        // The null check comes first because getPriceListUUID turns null into an empty string,
        // which would otherwise be looked up as a key.
        if (getPriceListUUIDNull())
        {
            return null;
        }
        PriceListPOFactory factory = (PriceListPOFactory)NamingMgr.getInstance().lookupFactory(PriceListPO.class);
        return factory.getObjectByPrimaryKey(new PriceListPOKey(getPriceListUUID()));
    }

    /**
     * Stores only the UUID of the price list, not an ORM relation; null clears the reference.
     */
    public void setPricelist(PriceListPO pricelist)
    {
        if (pricelist == null)
        {
            setPriceListUUIDNull(true);
        }
        else
        {
            setPriceListUUID(pricelist.getUUID());
        }
    }

}
