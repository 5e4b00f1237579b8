package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * PromotionBudgetSourcePOAttributeValuePO interface description.
 * 
 **
 * @generated
 */
public class PromotionBudgetSourcePOAttributeValuePO extends AttributeValuePO
{
    /**
     * @generated
     */
    public static RelationDescription ownerRelation = null;

    /**
     * PromotionBudgetSourcePOAttributeValuePO constructor.
     *
     *
     * @param factory
     * @param key
     * @generated
     */
    public PromotionBudgetSourcePOAttributeValuePO(ORMObjectFactory factory, PromotionBudgetSourcePOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * Return the name of the ORMObjectFactory instance that created this instance.
     *
     *
     * @return The name of the ORMObjectFactory instance that created this instance.
     * @generated
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Loads instance.
     *
     *
     * @generated
     */
    public void load()
    {
        this.refresh();
    }

    /**
     * Handle on change event.
     *
     *
     * @generated
     */
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the owning PromotionBudgetSourcePO.
     *
     *
     * @return the owning PromotionBudgetSourcePO.
     * @generated
     */
    public PromotionBudgetSourcePO getOwner() 
    {
        return (PromotionBudgetSourcePO) getRelatedObject(PromotionBudgetSourcePOAttributeValuePO.ownerRelation);
    }

}
