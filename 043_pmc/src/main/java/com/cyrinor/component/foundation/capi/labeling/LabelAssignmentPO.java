package com.cyrinor.component.foundation.capi.labeling;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * The base class of the persistent label assignments: the label (attribute labelUUID) and the object,
 * which the subclass keeps.
 */
public abstract class LabelAssignmentPO extends PersistentObjectPO implements LabelAssignment
{
    /** The attribute that holds the UUID of the label. */
    public static final AttributeDescription labelUUIDAttribute = new AttributeDescription("labelUUID");

    /** The label of the assignment: the label whose UUID the attribute labelUUID holds. */
    public static final RelationDescription labelPORelation = new RelationDescription("labelPO",
                    new ClassDescription(LabelAssignmentPO.class.getName()));

    /**
     * Joins labelUUID to the label's UUID. This runs once when the class loads, before any
     * getRelatedObject call goes through the relation.
     */
    static
    {
        labelPORelation.define(LabelPO.class.getName(), labelUUIDAttribute.getName(), "UUID");
    }

    /**
     * Protected, so only subclasses, which hold the labelled object, are created.
     */
    protected LabelAssignmentPO(ORMObjectFactory factory, LabelAssignmentPOKey key)
    {
        super(factory, key);
    }

    @Override
    public Label getLabel()
    {
        // The same related object as getLabelPO, typed as Label.
        return (Label)getRelatedObject(labelPORelation);
    }

    public LabelPO getLabelPO()
    {
        return (LabelPO)getRelatedObject(labelPORelation);
    }
}
