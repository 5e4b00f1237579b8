package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * AffiliateProgramPOAttributeValuePO implements the PersistentObject of the Standard Business Object 'AffiliateProgramPOAttributeValue'.
 *
 */
public class AffiliateProgramPOAttributeValuePO extends AttributeValuePO
{
    /**
     * Set by AffiliateProgramPOAttributeValuePOFactory's constructor; it stays null until that
     * factory has been created.
     */
    public static RelationDescription ownerRelation=null;
    /**
     * Constructor of class AffiliateProgramPOAttributeValuePO
     * @param factory the factory which created this PersistentObject
     * @param primaryKey The primary key of this Persistent Object.
     */
    public AffiliateProgramPOAttributeValuePO(ORMObjectFactory factory, AffiliateProgramPOAttributeValuePOKey primaryKey)
    {
        super(factory, primaryKey);
        
    }

    public String getFactoryName()
    {
        return getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the program this attribute value belongs to, as linked when the value was created.
     */
    public AffiliateProgramPO getOwner()
    {
        return (AffiliateProgramPO)getRelatedObject(ownerRelation);
    }

}
