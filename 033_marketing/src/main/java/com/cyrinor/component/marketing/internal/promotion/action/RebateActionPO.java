package com.cyrinor.component.marketing.internal.promotion.action;

import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupPO;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;

import java.util.Collection;
import java.util.Iterator;

/**
 * Action defines the action logic of a rebate or promotion.
 * The related filter groups define data environment under which actions applies.
 */

public class RebateActionPO extends ExtensibleObjectPO implements Action
{
    // <editor-fold defaultstate="collapsed" desc="Static Meta Attribute Declarations">
    public static AttributeDescription rebateIDAttribute = null;
    /**
     * Filled in by the ORM factory at startup. These stay null until that factory has been
     * created.
     */
    public static AttributeDescription actionDescriptorIDAttribute = null;
    public static AttributeDescription positionAttribute = null;
    public static AttributeDescription classificationAttribute = null;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Static Meta Relation Declarations">
    public static RelationDescription rebatePORelation = null;
    /**
     * Relation handles are likewise injected by the factory, so relation methods fail before the
     * factory is initialized.
     */
    public static RelationDescription actionFilterGroupAssignmentPOsRelation = null;
    public static RelationDescription attributeValuePOsRelation = null;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructor">
    /**
     * Create a new RebateActionPO instance using the specified ORM factory and primary key.
     */
    public RebateActionPO(ORMObjectFactory factory, RebateActionPOKey key)
    {
        // The key carries the primary key. The domain and attributes are set by the creating
        // factory.
        super(factory, key);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Object Overrides">
    public String getFactoryName()
    {
        // The factory name is the class name, which matches how factories are registered by class.
        return getClass().getName();
    }

    /**
     * Loads all data from the persistence immediately.
     */
    public void load()
    {
        // Refreshing from persistence is how this object loads its data, so unsaved in-memory
        // changes may be replaced.
        refresh();
    }

    /**
     * Marks this action as having modified its database representation at
     * the end of the transaction.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="rebateID Attribute Methods">
    /**
     * The ID of the related rebate.
     *
     * @return The value of the rebateID attribute.
     */
    public String getRebateID()
    {
        String value = (String) getAttributeValue(rebateIDAttribute);
        // A missing value is reported as an empty string, never null.
        return value != null ? value : "";
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="actionDescriptorID Attribute Methods">
    /**
     * The ID of the related action descriptor that will be used during
     * rebate evaluation.
     *
     * @return The value of the actionDescriptorID attribute.
     */
    @Override
    public String getActionDescriptorID()
    {
        String value = (String) getAttributeValue(actionDescriptorIDAttribute);
        // Returns "" rather than null, so callers cannot tell an unset ID from an empty one.
        return value != null ? value : "";
    }

    /**
     * Sets the value of the actionDescriptorID attribute.
     *
     * @param aValue
     *            The new value of the actionDescriptorID attribute.
     */
    public void setActionDescriptorID(final String aValue)
    {
        // onChange fires only when the stored value actually changed.
        if (setAttributeValue(actionDescriptorIDAttribute, aValue))
        {
            onChange();
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="position Attribute Methods">
    /**
     * The position of this action within the current rebate.
     *
     * @return The value of the position attribute.
     */
    public int getPosition()
    {
        Integer value = (Integer) getAttributeValue(positionAttribute);
        // An unset position reads as 0. Use getPositionNull to tell it apart from a real 0.
        return value != null ? value.intValue() : 0;
    }

    /**
     * Sets the value of the position attribute.
     *
     * @param aValue
     *            The new value of the position attribute.
     */
    public void setPosition(final int aValue)
    {
        if (setAttributeValue(positionAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

    /**
     * Indicates whether the position attribute is null.
     *
     * @return True, if the attribute is null
     */
    public boolean getPositionNull()
    {
        return getAttributeValue(positionAttribute) == null;
    }

    /**
     * Sets the position attribute to null.
     *
     * @param aFlag
     *            Not evaluated; the attribute is always set to null.
     */
    public void setPositionNull(final boolean aFlag)
    {
        // Clears the value whatever the flag says.
        if (setAttributeValue(positionAttribute, null))
        {
            onChange();
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="classification Attribute Methods">
    /**
     * The classification for this action.
     *
     * @return The value of the classification attribute.
     */
    public int getClassification()
    {
        Integer value = (Integer) getAttributeValue(classificationAttribute);
        // As with position, null reads as 0.
        return value != null ? value.intValue() : 0;
    }

    /**
     * Sets the value of the classification attribute.
     *
     * @param aValue
     *            The new value of the classification attribute.
     */
    public void setClassification(final int aValue)
    {
        if (setAttributeValue(classificationAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

    /**
     * Indicates whether the classification attribute is null.
     *
     * @return True, if the attribute is null
     */
    public boolean getClassificationNull()
    {
        return getAttributeValue(classificationAttribute) == null;
    }

    /**
     * Sets the classification attribute to null.
     *
     * @param aFlag
     *            Not evaluated; the attribute is always set to null.
     */
    public void setClassificationNull(final boolean aFlag)
    {
        // The flag is ignored and the value is always cleared.
        if (setAttributeValue(classificationAttribute, null))
        {
            onChange();
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="rebatePO Relation Methods">
    /**
     * The related rebate
     *
     * @return The related RebatePO object.
     */
    public RebatePO getRebatePO()
    {
        return (RebatePO) getRelatedObject(rebatePORelation);
    }

    /**
     * The related rebate
     * @param instance
     */
    public void setRebatePO(RebatePO instance)
    {
        setRelatedObject(rebatePORelation, instance);
    }

    @Override
    public PersistentObject getOwner()
    {
        // The owner is always the related rebate. setOwner requires a RebatePO and otherwise
        // throws ClassCastException.
        return getRebatePO();
    }

    public void setOwner(PersistentObject instance)
    {
        setRebatePO((RebatePO) instance);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="actionFilterGroupAssignmentPOs Relation Methods">
    /**
     * A list of filter groups that are related to this action.
     * These groups specify the requirements under which actions will be evaluated or not.
     *
     * @return The related collection of RebateFilterGroupAssignmentPO objects.
     */
    public Collection<RebateFilterGroupAssignmentPO> getActionFilterGroupAssignmentPOs()
    {
        return getRelatedObjects(actionFilterGroupAssignmentPOsRelation);
    }

    /**
     * A list of filter groups that are related to this action.
     * These groups specify the requirements under which actions will be evaluated or not.
     *
     * @param anElement The instance to check for membership .
     * @return True, if the instance is related to this action.
     */
    public boolean isInActionFilterGroupAssignmentPOs(RebateFilterGroupAssignmentPO anElement)
    {
        // Loads the whole relation to test membership.
        return getActionFilterGroupAssignmentPOs().contains(anElement);
    }

    /**
     * A list of filter groups that are related to this action.
     * These groups specify the requirements under which actions will be evaluated or not.
     * Returns the count of the related collection of RebateFilterGroupAssignmentPO objects.
     *
     * @return The attribute RebateFilterGroupAssignmentPO count.
     */
    public int getActionFilterGroupAssignmentPOsCount()
    {
        return getActionFilterGroupAssignmentPOs().size();
    }

    /**
     * A list of filter groups that are related to this action.
     * These groups specify the requirements under which actions will be evaluated or not.
     * The method will return an iterator over all related RebateFilterGroupAssignmentPO objects.
     * 
     * @return The iterator for the related RebateFilterGroupAssignmentPO objects.
     */
    public Iterator<RebateFilterGroupAssignmentPO> createActionFilterGroupAssignmentPOsIterator()
    {
        return getActionFilterGroupAssignmentPOs().iterator();
    }

    /**
     * Adds a filter group to this action.
     *
     * @param instance
     *            The instance that will be added as member of the collection.
     */
    public void addToActionFilterGroupAssignmentPOs(RebateFilterGroupAssignmentPO instance)
    {
        // Null is rejected explicitly rather than being passed to the ORM relation.
        if (instance == null)
        {
            throw new NullPointerException("RebateFilterGroupAssignmentPO parameter is null.");
        }
        addToRelatedObjects(actionFilterGroupAssignmentPOsRelation, instance);
    }

    /**
     * Removes a filter group from this action.
     *
     * @param instance
     *            The instance that will be removed from the collection.
     */
    public void removeFromActionFilterGroupAssignmentPOs(RebateFilterGroupAssignmentPO instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("RebateFilterGroupAssignmentPO parameter is null.");
        }
        removeFromRelatedObjects(actionFilterGroupAssignmentPOsRelation, instance);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="attributeValuePOs Relation Methods">
    /**
     * The generic attributes or entries linked to the action by key / locale object.
     *
     * @return The related collection of RebateActionPOAttributeValuePO objects.
     */
    public Collection<RebateActionPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * The generic attributes or entries linked to the action by key / locale object.
     *
     * @param anElement The instance to check for membership .
     * @return True, if the instance is related to this action.
     */
    public boolean isInAttributeValuePOs(RebateActionPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * The generic attributes or entries linked to the action by key / locale object.
     * Returns the count of the related collection of RebateActionPOAttributeValuePO objects.
     *
     * @return The attribute RebateActionPOAttributeValuePO count.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * The generic attributes or entries linked to the action by key / locale object.
     * The method will return an iterator over all related RebateActionPOAttributeValuePO objects.
     * 
     * @return The iterator for the related RebateActionPOAttributeValuePO objects.
     */
    public Iterator<RebateActionPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * The generic attributes or entries linked to the action by key / locale object.
     *
     * @param anElement The instance to check for membership .
     * @return True, if the instance is related to this action.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Any AttributeValue that is not a RebateActionPOAttributeValuePO causes a
        // ClassCastException.
        return isInAttributeValuePOs((RebateActionPOAttributeValuePO) anElement);
    }

    /**
     * The generic attributes or entries linked to the action by key / locale object.
     * Returns the count of the related collection of AttributeValue objects.
     *
     * @return The attribute AttributeValue count.
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * The generic attributes or entries linked to the action by key / locale object.
     * The method will return an iterator over all related AttributeValue objects.
     * 
     * @return The iterator for the related AttributeValue objects.
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast widens the element type. This is valid only because every element is an
        // AttributeValue.
        return (Iterator<AttributeValue>) (Iterator) createAttributeValuePOsIterator();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="copyInto">
    /**
     * Copies the descriptor ID, domain, position and filter groups into the target.
     * @param target instance object.
     */
    public void copyInto(RebateActionPO target) throws CloningException
    {
        // Base attributes are copied first. The explicit setters then overwrite the descriptor ID,
        // domain and position on the target.
        super.copyInto(target);
        target.setActionDescriptorID(this.getActionDescriptorID());
        target.setDomain(this.getDomain());
        // The classification is not copied here, and an unset position is written to the target as
        // 0.
        target.setPosition(this.getPosition());

        // Filter groups are deep-copied after the attributes, so the target's UUID must already
        // exist.
        copyFilterGroupsInto(target);
    }

    /**
     * Method for copying FilterGroups
     * @param target instance object.
     */
    public void copyFilterGroupsInto(RebateActionPO target)
    {
        // The repository is bound to the source's domain, so copies land in that domain and not
        // necessarily in the target's.
        RebateFilterGroupRepositoryImpl repository = new RebateFilterGroupRepositoryImpl(this.getDomain());
        Iterator<RebateFilterGroup> groups = repository.getFilterGroupsByActionID(this.getUUID());
        while (groups.hasNext())
        {
            RebateFilterGroupPO group = (RebateFilterGroupPO) groups.next();
            // Each group gets a new copy. Groups are not shared between source and target actions.
            RebateFilterGroupPO targetGroup = (RebateFilterGroupPO) repository.createFilterGroup();
            group.copyInto(targetGroup);
            repository.assignFilterGroupToAction(targetGroup, target);
        }
    }
    // </editor-fold>

}
