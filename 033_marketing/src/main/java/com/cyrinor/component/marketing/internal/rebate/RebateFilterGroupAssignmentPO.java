/*
 * Persistent link tying a rebate to a rebate filter group, with further references to a rebate
 * condition and a rebate action. Its attribute and relation descriptors are static and start as
 * null. RebateFilterGroupAssignmentPOFactory fills them from the ORM class description in its
 * constructor, so every accessor here depends on that factory having been built first. The ID
 * getters map a stored null to an empty string, and the matching ...Null methods let callers tell
 * an unset value from an empty one.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;

/**
 * Persistent assignment of a rebate filter group to a rebate.
 */
public class RebateFilterGroupAssignmentPO extends PersistentObjectPO
{

    /**
     * These fields are shared by all instances and written by the factory constructor, so building
     * another factory overwrites them for every object.
     */
    public static AttributeDescription rebateIDAttribute = null;
    public static AttributeDescription rebateFilterGroupIDAttribute = null;
    public static AttributeDescription rebateConditionIDAttribute = null;
    public static AttributeDescription rebateActionIDAttribute = null;
    public static RelationDescription rebatePORelation = null;
    public static RelationDescription conditionPORelation = null;
    public static RelationDescription actionPORelation = null;
    public static RelationDescription filterGroupPORelation = null;

    public RebateFilterGroupAssignmentPO(final ORMObjectFactory objectFactory, final RebateFilterGroupAssignmentPOKey key)
    {
        super(objectFactory, key);
    }

    /**
     * Returns the class name as factory name.
     * */
    public String getFactoryName()
    {
        // Returns the runtime class name, which for this class equals
        // RebateFilterGroupAssignmentPOFactory.FACTORY_NAME.
        return this.getClass().getName();
    }

    /**
     * Loads the object by refreshing it.
     * */
    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    public String getRebateID()
    {
        // A null value becomes "", so callers need no null check; getRebateIDNull reports whether
        // the attribute is actually unset.
        String value = (String) getAttributeValue(rebateIDAttribute);
        return (value != null) ? value : "";
    }

    public boolean getRebateIDNull()
    {
        return getAttributeValue(rebateIDAttribute) == null;
    }

    public String getRebateFilterGroupID()
    {
        String value = (String) getAttributeValue(rebateFilterGroupIDAttribute);
        return (value != null) ? value : "";
    }

    public boolean getRebateFilterGroupIDNull()
    {
        return getAttributeValue(rebateFilterGroupIDAttribute) == null;
    }

    public String getRebateConditionID()
    {
        String value = (String) getAttributeValue(rebateConditionIDAttribute);
        return (value != null) ? value : "";
    }

    public boolean getRebateConditionIDNull()
    {
        return getAttributeValue(rebateConditionIDAttribute) == null;
    }

    public String getRebateActionID()
    {
        String value = (String) getAttributeValue(rebateActionIDAttribute);
        return (value != null) ? value : "";
    }

    public boolean getRebateActionIDNull()
    {
        return getAttributeValue(rebateActionIDAttribute) == null;
    }

    public RebatePO getRebatePO()
    {
        // Resolved through the rebatePO relation descriptor and cast, so the related object must
        // be a RebatePO.
        return (RebatePO) getRelatedObject(rebatePORelation);
    }

    public void setRebatePO(RebatePO instance)
    {
        setRelatedObject(rebatePORelation, instance);
    }

    public RebateConditionPO getConditionPO()
    {
        // The factory's create methods do not set the condition and action relations; only these
        // setters assign them.
        return (RebateConditionPO) getRelatedObject(conditionPORelation);
    }

    public void setConditionPO(RebateConditionPO instance)
    {
        setRelatedObject(conditionPORelation, instance);
    }

    public RebateActionPO getActionPO()
    {
        return (RebateActionPO) getRelatedObject(actionPORelation);
    }

    public void setActionPO(RebateActionPO instance)
    {
        setRelatedObject(actionPORelation, instance);
    }

    public RebateFilterGroupPO getFilterGroupPO()
    {
        return (RebateFilterGroupPO) getRelatedObject(filterGroupPORelation);
    }

    public void setFilterGroupPO(RebateFilterGroupPO instance)
    {
        setRelatedObject(filterGroupPORelation, instance);
    }

}
