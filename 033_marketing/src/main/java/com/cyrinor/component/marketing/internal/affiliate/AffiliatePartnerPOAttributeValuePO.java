package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Attribute value for an affiliate partner.
 *
 * @generated
 */
@SuppressWarnings("unchecked")
public  class AffiliatePartnerPOAttributeValuePO extends AttributeValuePO
{






    /**
     * This static member caches the relation description for the "owner" relation.
     *
     * @generated
     */
    public static RelationDescription ownerRelation = null;




    /**
     * The constructor is needed for the Factory class. Instances
     * may not be created using the new operator.
     * The constructor need be marked as public.
     *
     * @generated
     */
    public AffiliatePartnerPOAttributeValuePO(ORMObjectFactory factory, AffiliatePartnerPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the factory name for this ORMObject.
     * Automatically generated.
     *
     * @return String The factory name.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Reloads this object from the persistence system.
     *
     * @generated
     */
    public void load()
    {
        refresh();
    }

    /**
     * This method is called whenever the object is changed.
     * It delegates to the superclass implementation.
     *
     * @generated
     */
    public void onChange()
    {
        super.onChange();
    }






    /**
     * Returns the "owner" related object.
     *
     * @generated
     */
    public AffiliatePartnerPO getOwner()
    {
        return (AffiliatePartnerPO)getRelatedObject(ownerRelation);
    }


}
