package com.cyrinor.component.marketing.internal.bonuspoint;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount;
import com.cyrinor.component.marketing.capi.bonuspoint.BonusPointEntry;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

/**
 * Implementation of the {@link BonusPointAccount}.
 *
 */
public class BonusPointAccountPO extends ExtensibleObjectPO implements BonusPointAccount
{
    /**
     * description of the ownerID attribute
     */
    public static AttributeDescription ownerIDAttribute = null;

    /**
     * relation to the BonusPointEntryPOs of this account
     */
    public static RelationDescription bonusPointEntryPOsRelation = null;

    /**
     * relation to BonusPointAccountPOAttributeValuePO.owner
     */
    public static RelationDescription attributeValuePOsRelation = null;

    public BonusPointAccountPO(final ORMObjectFactory factory, final BonusPointAccountPOKey key)
    {
        super(factory, key);
    }

    public String getFactoryName()
    {
        // The runtime class name serves as the factory name, so subclasses report their own name.
        return getClass().getName();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#load()
     * @deprecated use refresh()
     */
    @Deprecated
    public void load()
    {
        refresh();
    }

    /**
     * This method is called, when an persistent attribute has changed.
     *
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObject#onChange()
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Getter for the OwnerID persistent object attribute.
     *
     * @return always a value <b>not</b> null
     */
    @Override
    public String getOwnerID()
    {
        final String value = (String)getAttributeValue(ownerIDAttribute);
        // Never returns null: a missing owner ID reads as an empty string.
        return value != null
                        ? value
                        : "";
    }

    /**
     * Setter for the ownerID persistent object attribute.
     * Note: the set operation is only performed if the value differs from the currently stored
     * value.
     *
     * @param aValue value to store; can be null
     */
    @Override
    public void setOwnerID(final String aValue)
    {
        // onChange fires only when the stored value actually changed.
        if (setAttributeValue(ownerIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Get the collection for the BonusPointEntryPOs relation.
     *
     * @return The collection.
     */
    @SuppressWarnings("unchecked")
    public Collection<BonusPointEntryPO> getBonusPointEntryPOs()
    {
        // The static relation descriptions start null and must be set by the ORM layer before any
        // relation getter is used.
        return getRelatedObjects(bonusPointEntryPOsRelation);
    }

    /**
     * Checks whether an element is in the collection for the BonusPointEntryPOs.
     *
     * @param anElement The element to check for.
     * @return True, if the element is in the collection else false.
     */
    public boolean isInBonusPointEntryPOs(final BonusPointEntryPO anElement)
    {
        final Collection<BonusPointEntryPO> list = getBonusPointEntryPOs();
        return list.contains(anElement);
    }

    /**
     * Get the count of objects in the collection for the BonusPointEntryPOs
     * dependency.
     *
     * @return size as int
     */
    public int getBonusPointEntryPOsCount()
    {
        return getBonusPointEntryPOs().size();
    }

    /**
     * Create an iterator for the collection of the BonusPointEntryPOs
     * relation.
     *
     * @return The iterator
     */
    public Iterator<BonusPointEntryPO> createBonusPointEntryPOsIterator()
    {
        return getBonusPointEntryPOs().iterator();
    }

    /**
     * @see com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount#isInBonusPointEntries(
     *      com.cyrinor.component.marketing.capi.bonuspoint.BonusPointEntry)
     */
    @Override
    public boolean isInBonusPointEntries(final BonusPointEntry anElement)
    {
        // Only BonusPointEntryPO instances are accepted; other implementations fail the cast.
        return isInBonusPointEntryPOs((BonusPointEntryPO)anElement);
    }

    /**
     * @see com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount#getBonusPointEntriesCount()
     */
    @Override
    public int getBonusPointEntriesCount()
    {
        return getBonusPointEntryPOsCount();
    }

    /**
     * @see com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount#createBonusPointEntriesIterator()
     */
    @Override
    public Iterator<BonusPointEntry> createBonusPointEntriesIterator()
    {
        // The double cast is needed because generics are invariant; the element type stays
        // BonusPointEntryPO.
        return (Iterator<BonusPointEntry>)(Iterator<?>)createBonusPointEntryPOsIterator();
    }

    /**
     * Get the collection for the AttributeValuePOs relation.
     *
     * @return The collection.
     */
    @SuppressWarnings("unchecked")
    public Collection<BonusPointAccountPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Checks whether an element is in the collection for the AttributeValuePOs.
     *
     * @param anElement The element to check for.
     * @return True, if the element is in the collection else false.
     */
    public boolean isInAttributeValuePOs(final BonusPointAccountPOAttributeValuePO anElement)
    {
        final Collection<BonusPointAccountPOAttributeValuePO> list = getAttributeValuePOs();
        return list.contains(anElement);
    }

    /**
     * Get the count of objects in the collection for the AttributeValuePOs
     * dependency.
     *
     * @return size as int
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Create an iterator for the collection of the AttributeValuePOs
     * relation.
     *
     * @return The iterator
     */
    public Iterator<BonusPointAccountPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObject#isInAttributeValues(
     *      com.cyrinor.beehive.core.capi.domain.AttributeValue)
     */
    public boolean isInAttributeValues(final AttributeValue anElement)
    {
        return isInAttributeValuePOs((BonusPointAccountPOAttributeValuePO)anElement);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObject#getAttributeValuesCount()
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObject#createAttributeValuesIterator()
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        return (Iterator<AttributeValue>)(Iterator<?>)createAttributeValuePOsIterator();
    }

    /**
     * @see com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount#getOrderedEntries()
     */
    @Override
    public Iterator getOrderedEntries()
    {
        // Gets the entry factory through this object's engine rather than NamingMgr, so both share
        // the engine.
        final BonusPointEntryPOFactory factory =
                        (BonusPointEntryPOFactory)(Object)getFactory().getEngine()
                                        .getFactory(BonusPointEntryPO.class);
        // Includes expired and non-redeemable entries: dated entries first by date, then
        // redeemable before not, then by smallest value.
        return factory
            .getObjectsBySQLWhere("BONUSPOINTACCOUNTUUID = ? ORDER BY "
                                            + "CASE WHEN EXPIRATIONDATE IS NULL THEN 1 ELSE 0 END, "
                                            + "EXPIRATIONDATE ASC, "
                                            + "CASE WHEN REDEEMABLEFLAG IS NULL THEN 1 ELSE 0 END, "
                                            + "REDEEMABLEFLAG DESC, VALUE ASC", new Object[] {this
                            .getUUID()})
            .iterator();
    }

    /**
     * @see com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount#getAvailableValue()
     */
    @Override
    public BigDecimal getAvailableValue()
    {
        BigDecimal result = new BigDecimal(0);
        BonusPointEntry entry;
        for (final Iterator iter = createBonusPointEntriesIterator(); iter.hasNext();)
        {
            entry = (BonusPointEntry)iter.next();
            // Counts non-redeemable entries as well, so this is at least getRedeemableValue.
            if (!entry.isExpired())
            {
                result = result.add(entry.getUnusedValue());
            }
        }
        return result;
    }

    /**
     * @see com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount#getRedeemableValue()
     */
    @Override
    public BigDecimal getRedeemableValue()
    {
        BigDecimal result = new BigDecimal(0);
        BonusPointEntry entry;
        for (final Iterator iter = createBonusPointEntriesIterator(); iter.hasNext();)
        {
            entry = (BonusPointEntry)iter.next();
            // Uses isExpired, which may judge expiry differently from the SQL date filter in the
            // manager.
            if (entry.isRedeemable() && !entry.isExpired())
            {
                result = result.add(entry.getUnusedValue());
            }
        }
        return result;
    }
}
