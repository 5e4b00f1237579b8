package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Persistent attribute value owned by an <code>ExpressionPO</code>.
 */
public class ExpressionPOAttributeValuePO extends AttributeValuePO
{
    /**
     * This stays null until ExpressionPOAttributeValuePOFactory is constructed, so getOwner needs
     * the factory to exist first.
     */
    public static RelationDescription ownerRelation = null;


    /**
     * Constructs a new <code>ExpressionPOAttributeValuePO</code> object and
     * initialize it with object relational mapping runtime informations
     * 
     * @param factory
     *            the factory which create this new object
     * @param key
     *            the primary key of this new object
     */
    public ExpressionPOAttributeValuePO(final ORMObjectFactory factory, final ExpressionPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the name of the generating factory.
     * 
     * @return the name of the generating factory
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Loads this persistent object. Normally only called once by the factory.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Do the required database updates on data change.
     */
    public void onChange()
    {
        super.onChange();
    }
  
    @Override
    public ExpressionPO getOwner()
    {
        // The owner relation always points to an ExpressionPO, because the factory sets that type
        // at creation.
        return (ExpressionPO) this.getRelatedObject(ExpressionPOAttributeValuePO.ownerRelation);
    }
}
