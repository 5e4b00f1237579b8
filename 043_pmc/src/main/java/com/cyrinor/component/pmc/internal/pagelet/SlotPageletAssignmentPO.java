/*
 * Persistent record linking a sub-pagelet to its parent slot, holding validity dates, an online
 * flag and a double position. The ORM attribute and relation descriptions are static fields shared
 * by every instance, and each accessor reads or writes through one of them. Setters call onChange
 * only when setAttributeValue reports true. For the generic assignment view, "from" is the
 * sub-pagelet, "to" is the parent slot, and "active" is the online flag.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPO;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Represents the persistence object for a slot to sub pagelet assignment.
 * 
 */
public class SlotPageletAssignmentPO extends PersistentObjectPO implements SlotPageletAssignment
{

    /**
     * Start as null and are shared by all instances; the accessors below pass them to the ORM base
     * class.
     */
    public static AttributeDescription idAttribute = null;
    public static AttributeDescription parentSlotIDAttribute = null;
    public static AttributeDescription subPageletIDAttribute = null;
    public static AttributeDescription validFromAttribute = null;
    public static AttributeDescription validToAttribute = null;
    public static AttributeDescription onlineFlagAttribute = null;
    public static AttributeDescription positionAttribute = null;
    public static RelationDescription subPageletPORelation = null;
    public static RelationDescription parentSlotPORelation = null;
    public static RelationDescription placeholderPORelation = null;

    public SlotPageletAssignmentPO(ORMObjectFactory factory, SlotPageletAssignmentPOKey key)
    {
        super(factory, key);
    }

    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    public void load()
    {
        // Loading is just a refresh from the base class.
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    @Override
    public String getId()
    {
        String value = (String)getAttributeValue(idAttribute);
        // A missing id reads as an empty string, never null; the two ID getters below behave the
        // same way.
        return (value != null) ? value : "";
    }

    public String getParentSlotID()
    {
        String value = (String)getAttributeValue(parentSlotIDAttribute);
        return (value != null) ? value : "";
    }

    public String getSubPageletID()
    {
        String value = (String)getAttributeValue(subPageletIDAttribute);
        return (value != null) ? value : "";
    }

    @Override
    public Date getValidFrom()
    {
        Date value = (Date)getAttributeValue(validFromAttribute);
        return value;
    }

    @Override
    public void setValidFrom(Date aValue)
    {
        // onChange runs only when setAttributeValue returns true, so a call that leaves the value
        // unchanged, per the base class, triggers no change handling.
        if (setAttributeValue(validFromAttribute, aValue))
        {
            onChange();
        }
    }

    @Override
    public boolean getValidFromNull()
    {
        return getAttributeValue(validFromAttribute) == null;
    }

    @Override
    public void setValidFromNull(boolean aFlag)
    {
        // The flag is ignored: any call clears the date.
        if (setAttributeValue(validFromAttribute, null))
        {
            onChange();
        }
    }

    @Override
    public Date getValidTo()
    {
        Date value = (Date)getAttributeValue(validToAttribute);
        return value;
    }

    @Override
    public void setValidTo(Date aValue)
    {
        if (setAttributeValue(validToAttribute, aValue))
        {
            onChange();
        }
    }

    @Override
    public boolean getValidToNull()
    {
        return getAttributeValue(validToAttribute) == null;
    }

    @Override
    public void setValidToNull(boolean aFlag)
    {
        if (setAttributeValue(validToAttribute, null))
        {
            onChange();
        }
    }

    @Override
    public boolean isOnline()
    {
        Boolean value = (Boolean)getAttributeValue(onlineFlagAttribute);
        // An unset flag reads as offline.
        return (value != null) ? value.booleanValue() : false;
    }

    @Override
    public void setOnline(boolean aFlag)
    {
        if (setAttributeValue(onlineFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    @Override
    public double getPosition()
    {
        Double value = (Double)getAttributeValue(positionAttribute);
        // An unset position reads as 0.0, so callers cannot tell it apart from a stored zero.
        return (value != null) ? value.doubleValue() : 0.0;
    }

    @Override
    public void setPosition(double aValue)
    {
        if (setAttributeValue(positionAttribute, new Double(aValue)))
        {
            onChange();
        }
    }

    public PageletPO getSubPageletPO()
    {
        return (PageletPO)getRelatedObject(subPageletPORelation);
    }

    public void setSubPageletPO(PageletPO instance)
    {
        setRelatedObject(subPageletPORelation, instance);
    }
    
    
    @Override
    public Pagelet getSubPagelet()
    {
        return getSubPageletPO();
    }

    public void setSubPagelet(Pagelet instance)
    {
        // The argument must be a PageletPO, otherwise the cast throws ClassCastException;
        // setParentSlot has the same requirement for SlotPO.
        setSubPageletPO((PageletPO)instance);
    }

    public SlotPO getParentSlotPO()
    {
        return (SlotPO)getRelatedObject(parentSlotPORelation);
    }

    public void setParentSlotPO(SlotPO instance)
    {
        setRelatedObject(parentSlotPORelation, instance);
    }

    @Override
    public Slot getParentSlot()
    {
        return getParentSlotPO();
    }

    public void setParentSlot(Slot instance)
    {
        setParentSlotPO((SlotPO)instance);
    }

    /**
     * Each of the three helpers below fetches this related collection again on every call.
     */
    public Collection<SlotPageletAssignmentPlaceholderPO> getPlaceholderPO()
    {
        return getRelatedObjects(placeholderPORelation);
    }

    public boolean isInPlaceholderPO(SlotPageletAssignmentPlaceholderPO anElement)
    {
        return getPlaceholderPO().contains(anElement);
    }

    public int getPlaceholderPOCount()
    {
        return getPlaceholderPO().size();
    }

    public Iterator<SlotPageletAssignmentPlaceholderPO> createPlaceholderPOIterator()
    {
        return getPlaceholderPO().iterator();
    }

    @Override
    public boolean isActive()
    {
        // Active state is stored as the online flag, so isActive/setActive and isOnline/setOnline
        // read and write the same attribute.
        return isOnline();
    }

    @Override
    public void setActive(boolean active)
    {
        setOnline(active);
    }

    public boolean isPositionNull()
    {
        // Always false, because getPosition substitutes 0.0 for a missing value; clearing the
        // position is rejected with UnsupportedOperationException.
        return false;
    }

    public void setPositionNull()
    {
        throw new UnsupportedOperationException();
    }

    public boolean isPositionNullable()
    {
        // Answers from the ORM attribute description, whether or not a position is currently
        // stored.
        return !positionAttribute.isRequired();
    }

    @Override
    public Pagelet getFrom()
    {
        return getSubPageletPO();
    }

    /**
     * The reference strings are the stored foreign IDs, so they are available without loading the
     * related objects.
     */
    public String getFromReferenceString()
    {
        return getSubPageletID();
    }

    public Resolver<? extends Pagelet, ? extends Slot> getResolver()
    {
        // Each call builds a new resolver around this record.
        return new SlotPageletResolver(this);
    }

    @Override
    public SlotPO getTo()
    {
        return getParentSlotPO();
    }

    public void setResolver(Resolver<? extends Pagelet, ? extends Slot> resolver)
    {

    }

    @Override
    public String getToReferenceString()
    {
        return getParentSlotID();
    }

    @Override
    public Pagelet getPagelet()
    {
        return getSubPagelet();
    }

    @Override
    public String getResourceSetId()
    {
        // Delegates to the sub-pagelet, so the sub-pagelet relation must be set or this throws
        // NullPointerException.
        return getSubPagelet().getResourceSetId();
    }

}
