package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Attribute value row owned by an ABTestGroupPO. ownerRelation starts out null and is set outside
 * this class, so getOwner cannot work before that.
 */
public  class ABTestGroupPOAttributeValuePO extends AttributeValuePO
{
    //
    // ABTestGroupPOAttributeValuePO relation descriptors
    //

    /**
     * Relation description for the relation owner of this
     * ABTestGroupPOAttributeValuePO
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Creates a new ABTestGroupPOAttributeValuePO with the
     * given factory and primary key.
     *
     * @param factory  factory which created this persistent object.
     * @param key      primary key instance for this persistent object.
     */
    public ABTestGroupPOAttributeValuePO(ORMObjectFactory factory, ABTestGroupPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the factory name for this persistent object, which is the
     * fully qualified name of the ORM object class.
     *
     * @return the fully qualified factory name for this persistent object
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Loads the state of this persistent object.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Method handles notification of changes.
     */
    @Override
    public void onChange()
    {
        // Can be overridden for additional processing
        super.onChange();
    }

    /**
     * Returns ABTestGroupPO instance, that is in relation owner.
     *
     * @return the owning ABTestGroupPO
     */
    @Override
    public ABTestGroupPO getOwner()
    {
        // The return type is narrowed to ABTestGroupPO. The cast fails if the relation points to
        // any other type.
        return (ABTestGroupPO) getRelatedObject(ownerRelation);
    }

}
