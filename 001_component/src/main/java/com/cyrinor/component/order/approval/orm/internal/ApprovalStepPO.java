/*
 * Persistent approval step backed by the ORM engine. Every accessor goes through an attribute
 * description held in a static field; these fields are null until an ApprovalStepPOFactory is
 * constructed, so that factory must exist before any step is touched. String getters turn a stored
 * null into the empty string and the status getter turns it into 0, so the Null getters are what
 * tell an unset value apart. Extra named values are reached through a to-many relation to
 * ApprovalStepPOAttributeValuePO objects.
 */
package com.cyrinor.component.order.approval.orm.internal;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.order.approval.orm.capi.ApprovalStep;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class ApprovalStepPO extends ExtensibleObjectPO implements ApprovalStep
{
    /* Attribute Descriptions */
    static public AttributeDescription approvalItemIDAttribute = null;
    /**
     * Like the other descriptions here, assigned by the ApprovalStepPOFactory constructor and read
     * by both the accessors and the factory's finders.
     */
    static public AttributeDescription eligibleApproverPredicateIDAttribute = null;
    static public AttributeDescription statusAttribute = null;
    static public AttributeDescription approverAttribute = null;
    static public AttributeDescription approvalDateAttribute = null;
    static public AttributeDescription creationDateAttribute = null;
    static public AttributeDescription noteAttribute = null;

    /* Role Descriptions */
    static public RelationDescription attributeValuePOsRelation = null;

    public ApprovalStepPO(ORMObjectFactory factory, ApprovalStepPOKey key)
    {
        super(factory, key);
    }

    public String getFactoryName()
    {
        // Yields the fully qualified class name, which equals ApprovalStepPOFactory.FACTORY_NAME.
        return getClass().getName();
    }

    /**
     * @deprecated use refresh() instead of load()
     */
    @Deprecated
    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    /* Attributes */
    public String getApprovalItemID()
    {
        // Null becomes the empty string, so a missing item ID and an empty one read the same.
        String result = (String)getAttributeValue(approvalItemIDAttribute);
        return ((result != null) ? result : "");
    }

    public void setApprovalItemID(String aValue)
    {
        // onChange runs only when setAttributeValue returns true; on false it is skipped. All
        // setters below follow this pattern.
        if (setAttributeValue(approvalItemIDAttribute, aValue))
        {
            onChange();
        }
    }

    public String getEligibleApproverPredicateID()
    {
        String result = (String)getAttributeValue(eligibleApproverPredicateIDAttribute);
        return ((result != null) ? result : "");
    }

    public void setEligibleApproverPredicateID(String aValue)
    {
        if (setAttributeValue(eligibleApproverPredicateIDAttribute, aValue))
        {
            onChange();
        }
    }

    public int getStatus()
    {
        Integer result = (Integer)getAttributeValue(statusAttribute);
        // An unset status reads as 0; the step extension writes values taken from
        // ApprovalStepStatus.
        return ((result != null) ? result.intValue() : 0);
    }

    public void setStatus(int aValue)
    {
        // The int is stored boxed, and getStatus unboxes it again.
        if (setAttributeValue(statusAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

    public String getApprover()
    {
        String result = (String)getAttributeValue(approverAttribute);
        return ((result != null) ? result : "");
    }

    public void setApprover(String aValue)
    {
        if (setAttributeValue(approverAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getApproverNull()
    {
        // Tells a missing approver apart from an empty one, which getApprover cannot because it
        // maps null to the empty string.
        return getAttributeValue(approverAttribute) == null;
    }

    public void setApproverNull(boolean aFlag)
    {
        // Clears the approver; afterwards getApprover returns the empty string and getApproverNull
        // returns true.
        if (setAttributeValue(approverAttribute, null))
        {
            onChange();
        }
    }

    public Date getApprovalDate()
    {
        Date result = (Date)getAttributeValue(approvalDateAttribute);
        // Unlike the string getters, dates are returned as stored and may be null.
        return result;
    }

    public void setApprovalDate(Date aValue)
    {
        if (setAttributeValue(approvalDateAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getApprovalDateNull()
    {
        return getAttributeValue(approvalDateAttribute) == null;
    }

    public void setApprovalDateNull(boolean aFlag)
    {
        if (setAttributeValue(approvalDateAttribute, null))
        {
            onChange();
        }
    }

    public Date getCreationDate()
    {
        Date result = (Date)getAttributeValue(creationDateAttribute);
        return result;
    }

    public void setCreationDate(Date aValue)
    {
        if (setAttributeValue(creationDateAttribute, aValue))
        {
            onChange();
        }
    }

    public String getNote()
    {
        String result = (String)getAttributeValue(noteAttribute);
        return ((result != null) ? result : "");
    }

    public void setNote(String aValue)
    {
        if (setAttributeValue(noteAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getNoteNull()
    {
        // Needed because getNote maps null to the empty string.
        return getAttributeValue(noteAttribute) == null;
    }

    public void setNoteNull(boolean aFlag)
    {
        if (setAttributeValue(noteAttribute, null))
        {
            onChange();
        }
    }

    /* Roles */
    /**
     * Returns the to-many-relation attributeValuePOs.
     */
    public Collection<ApprovalStepPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Checks if an object is contained within the relation attributeValuePOs.
     */
    public boolean isInAttributeValuePOs(ApprovalStepPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the number of objects of the relation attributeValuePOs.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Creates and returns a new iterator for the relation attributeValuePOs.
     */
    public Iterator<ApprovalStepPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Checks if an object is contained within the relation attributeValues.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Narrows to the PO type, so an AttributeValue of any other class raises
        // ClassCastException.
        return isInAttributeValuePOs((ApprovalStepPOAttributeValuePO) anElement);
    }

    /**
     * Returns the number of objects of the relation attributeValues.
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Creates and returns a new iterator for the relation attributeValues.
     */
    @SuppressWarnings("unchecked")
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Unchecked raw cast that exposes the PO iterator as an iterator of the general
        // AttributeValue type.
        return (Iterator) createAttributeValuePOsIterator();
    }
}
