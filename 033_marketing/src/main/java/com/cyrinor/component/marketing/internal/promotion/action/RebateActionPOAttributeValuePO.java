package com.cyrinor.component.marketing.internal.promotion.action;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Attribute value owned by a RebateActionPO.
 */

public class RebateActionPOAttributeValuePO extends AttributeValuePO
{
    // <editor-fold defaultstate="collapsed" desc="Static Meta Relation Declarations">
    public static RelationDescription ownerRelation = null;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructor">
    /**
     * Create a new RebateActionPOAttributeValuePO instance using the specified ORM factory and primary key.
     */
    public RebateActionPOAttributeValuePO(ORMObjectFactory factory, RebateActionPOAttributeValuePOKey key)
    {
        // Attribute values are keyed by owner UUID, name and locale. See the factory's create
        // method.
        super(factory, key);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Object Overrides">
    public String getFactoryName()
    {
        // Matches the factory's FACTORY_NAME, which is this class's fully qualified name.
        return getClass().getName();
    }

    /**
     * Loads all data from the persistence immediately.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Marks this attribute value as having modified its database representation at
     * the end of the transaction.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="owner Relation Methods">
    /**
     * The owning rebate action
     *
     * @return The related RebateActionPO object.
     */
    @Override
    public RebateActionPO getOwner()
    {
        // Owner is narrowed to RebateActionPO, so it relies on the owner relation always pointing
        // at an action.
        return (RebateActionPO) getRelatedObject(ownerRelation);
    }

    // </editor-fold>
}
