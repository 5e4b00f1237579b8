/*
 * Persistent object for one date of a recurring requisition. It stores a creation date and a
 * requisition ID as ORM attributes, links to its RecurringRequisitionPO through a relation, and
 * holds extensible attribute values as RecurringDatePOAttributeValuePO children. The static
 * attribute and relation descriptions stay null until RecurringDatePOFactory's constructor fills
 * them from the class description. A factory must therefore exist before these accessors are used.
 * Interface methods delegate to PO-typed methods, casting between RecurringRequisition and
 * RecurringRequisitionPO and between AttributeValue and the child PO type.
 */
package com.cyrinor.component.requisition.internal.requisition;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.requisition.capi.requisition.RecurringDate;
import com.cyrinor.component.requisition.capi.requisition.RecurringRequisition;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class RecurringDatePO extends ExtensibleObjectPO implements RecurringDate
{
    // attribute description for creationDate
    public static AttributeDescription creationDateAttribute = null;

    // attribute description for recurringRequisitionID
    public static AttributeDescription recurringRequisitionIDAttribute = null;

    // relation description for recurringRequisitionPO
    public static RelationDescription recurringRequisitionPORelation = null;

    // relation description for attributeValuePOs
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Creates new instance for <code>RecurringDate</code>.
     */
    public RecurringDatePO(ORMObjectFactory factory, RecurringDatePOKey key)
    {
        super(factory, key);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObject#getFactoryName()
     */
    public String getFactoryName()
    {
        // Reports the runtime class name, which for this class equals
        // RecurringDatePOFactory.FACTORY_NAME.
        return this.getClass().getName();
    }

    /**
     * @see com.cyrinor.beehive.orm.capi.common.AbstractORMPersistentObject#load()
     */
    public void load()
    {
        refresh();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ViewRelevantPO#onChange()
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * @see com.cyrinor.component.requisition.capi.requisition.RecurringDate#getCreationDate()
     */
    @Override
    public Date getCreationDate()
    {
        // Returns null when no creation date is stored.
        return (Date)getAttributeValue(creationDateAttribute);
    }

    /**
     * @see com.cyrinor.component.requisition.capi.requisition.RecurringDate#setCreationDate(java.util.Date)
     */
    @Override
    public void setCreationDate(Date aValue)
    {
        // onChange runs only when setAttributeValue returns true; a false result triggers no
        // change notification.
        if (setAttributeValue(creationDateAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * @see com.cyrinor.component.requisition.capi.requisition.RecurringDate#getRecurringRequisitionID()
     */
    @Override
    public String getRecurringRequisitionID()
    {
        String value = (String)getAttributeValue(recurringRequisitionIDAttribute);
        // A null ID is returned as an empty string. Callers that must tell unset apart from empty
        // should use getRecurringRequisitionIDNull.
        return ((value != null) ? value : "");
    }

    /**
     * @see com.cyrinor.component.requisition.capi.requisition.RecurringDate#getRecurringRequisitionIDNull()
     */
    @Override
    public boolean getRecurringRequisitionIDNull()
    {
        // Reads the raw attribute instead of the getter, because the getter turns null into an
        // empty string.
        return (getAttributeValue(recurringRequisitionIDAttribute) == null);
    }

    /**
     * Returns the related recurring requisition persistent object.
     */
    public RecurringRequisitionPO getRecurringRequisitionPO()
    {
        return (RecurringRequisitionPO)getRelatedObject(recurringRequisitionPORelation);
    }

    /**
     * Sets the related recurring requisition persistent object.
     */
    public void setRecurringRequisitionPO(RecurringRequisitionPO instance)
    {
        setRelatedObject(recurringRequisitionPORelation, instance);
    }

    /**
     * @see com.cyrinor.component.requisition.capi.requisition.RecurringDate#getRecurringRequisition()
     */
    @Override
    public RecurringRequisition getRecurringRequisition()
    {
        return getRecurringRequisitionPO();
    }

    /**
     * @see com.cyrinor.component.requisition.capi.requisition.RecurringDate#setRecurringRequisition(com.cyrinor.component.requisition.capi.requisition.RecurringRequisition)
     */
    @Override
    public void setRecurringRequisition(RecurringRequisition instance)
    {
        // Only a RecurringRequisitionPO is accepted. Any other RecurringRequisition implementation
        // throws ClassCastException here.
        setRecurringRequisitionPO((RecurringRequisitionPO)instance);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.RelationAttributesPersistenceObject#getAttributeValuePOs()
     */
    @SuppressWarnings("unchecked")
    public Collection<RecurringDatePOAttributeValuePO> getAttributeValuePOs()
    {
        // The cast is unchecked: the relation's collection is taken to hold only
        // RecurringDatePOAttributeValuePO objects.
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.RelationAttributesPersistenceObject#isInAttributeValuePOs(com.cyrinor.beehive.core.capi.domain.AttributeValuePO)
     */
    public boolean isInAttributeValuePOs(RecurringDatePOAttributeValuePO anElement)
    {
        // This and the next two methods each fetch the related collection again and work on it.
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.RelationAttributesPersistenceObject#getAttributeValuePOsCount()
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.RelationAttributesPersistenceObject#createAttributeValuePOsIterator()
     */
    public Iterator<RecurringDatePOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.RelationAttributesPersistenceObject#isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue)
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Because of the cast, an AttributeValue of another type throws ClassCastException instead
        // of returning false.
        return isInAttributeValuePOs((RecurringDatePOAttributeValuePO)anElement);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.RelationAttributesPersistenceObject#getAttributeValuesCount()
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.RelationAttributesPersistenceObject#createAttributeValuesIterator()
     */
    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Generic types are invariant, so Iterator<RecurringDatePOAttributeValuePO> cannot be cast
        // straight to Iterator<AttributeValue>. The cast goes through Iterator<?> instead; it is
        // unchecked and does nothing at run time.
        return (Iterator<AttributeValue>)(Iterator<?>)createAttributeValuePOsIterator();
    }
}
