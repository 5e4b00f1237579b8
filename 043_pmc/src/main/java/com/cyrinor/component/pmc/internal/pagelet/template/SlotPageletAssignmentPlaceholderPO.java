package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.pagelet.template.SlotPageletAssignmentPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPO;

import java.util.StringJoiner;

/**
 * Placeholder that links a slot pagelet assignment to a target placeholder definition; its
 * descriptions are static and filled in by SlotPageletAssignmentPlaceholderPOFactory.
 */
public class SlotPageletAssignmentPlaceholderPO extends NoneOverridingPlaceholderPO implements SlotPageletAssignmentPlaceholder
{
    // relation and attribute descriptions, set by the factory
    public static AttributeDescription slotPageletAssignmentIDAttribute = null;
    public static RelationDescription assignmentRelation = null;

    /**
     * Standard constructor. Required by the ORM engine.
     * @param factory
     * @param key
     */
    public SlotPageletAssignmentPlaceholderPO(ORMObjectFactory factory, SlotPageletAssignmentPlaceholderPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the name of the factory of this class.
     * @return name of the corresponding factory
     */
    @Override
    public String getFactoryName()
    {
        // Returns the runtime class name, which matches
        // SlotPageletAssignmentPlaceholderPOFactory.FACTORY_NAME only while the class is not
        // subclassed.
        return getClass().getName();
    }

    /**
     * Load method which refreshes the object.
     */
    @Override
    public void load()
    {
        refresh();
    }

    /**
     * ORM event callback method
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the value of the attribute 'SlotPageletAssignmentID'.
     * @return value of the attribute
     */
    public String getSlotPageletAssignmentID()
    {
        String value = (String) getAttributeValue(slotPageletAssignmentIDAttribute);
        // A null stored value is reported as an empty string; use getSlotPageletAssignmentIDNull
        // to tell null apart from an empty ID.
        return (value != null) ? value : "";
    }

    /**
     * Returns <code>true</code> if the value of the attribute 'SlotPageletAssignmentID' is NULL.
     * @return <code>true</code> - if value is NULL
     *         <code>false</code> - if value is not NULL
     */
    public boolean getSlotPageletAssignmentIDNull()
    {
        return getAttributeValue(slotPageletAssignmentIDAttribute) == null;
    }

    /**
     * Returns the value of the relation 'Assignment'.
     * @return value of the relation
     */
    @Override
    public SlotPageletAssignmentPO getAssignment()
    {
        return (SlotPageletAssignmentPO) getRelatedObject(assignmentRelation);
    }

    /**
     * Sets the value of the relation 'Assignment'.
     * @param instance of the related reference object
     */
    public void setAssignment(SlotPageletAssignmentPO instance)
    {
        setRelatedObject(assignmentRelation, instance);
    }

    // target placeholder definition id and assignment id, joined by '@'
    @Override
    public String getIDForOverride()
    {
        // Both parts must be non-null objects, or this throws NullPointerException. For definition
        // ID "p1" and assignment ID "a7" the result is "p1@a7".
        StringJoiner j = new StringJoiner("@");
        j.add(getTargetPlaceholderDefinition().getId());
        j.add(getAssignment().getId());
        return j.toString();
    }

}
