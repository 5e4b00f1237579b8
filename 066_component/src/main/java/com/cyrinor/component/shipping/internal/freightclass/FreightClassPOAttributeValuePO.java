package com.cyrinor.component.shipping.internal.freightclass;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * The persistent object implementation for extended attributes assigned to a {@link FreightClass}.
 */
public class FreightClassPOAttributeValuePO extends com.cyrinor.beehive.core.capi.domain.AttributeValuePO
{


    /**
     * RelationDescription for property 'owner'.
     */
    public static RelationDescription ownerRelation = null;



    /**
     * This is the constructor of {@link FreightClassPOAttributeValuePO} and calls only the super class constructor.
     * 
     * @param factory The factory.
     * @param key The key of the attribute value.
     */
    public FreightClassPOAttributeValuePO(ORMObjectFactory factory, FreightClassPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * This method returns the name of the factory class.
     * 
     * @return The name of the factory class.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * This method loads all depending objects.
     */
    public void load()
    {
        refresh();
    }

    /**
     * This method is called if a change is performed for this attribute value after the object has been updated in
     * the engine cache.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Gets property 'owner'.
     * 
     * @return com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     */
    @Override
    public FreightClassPO getOwner()
    {
        return (FreightClassPO) getRelatedObject(ownerRelation);
    }


}
