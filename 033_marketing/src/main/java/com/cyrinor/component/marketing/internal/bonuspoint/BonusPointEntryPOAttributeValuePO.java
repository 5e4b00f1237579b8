package com.cyrinor.component.marketing.internal.bonuspoint;

/**
 * Generated persistent class for AttributeValuePO of type BonusPointEntryPO
 */
@SuppressWarnings("javadoc")
public class BonusPointEntryPOAttributeValuePO extends com.cyrinor.beehive.core.capi.domain.AttributeValuePO
{
    /**
     * Assigned by BonusPointEntryPOAttributeValuePOFactory's constructor; null until then.
     */
    public static com.cyrinor.beehive.orm.capi.description.RelationDescription ownerRelation = null;

    /**
     * Constructs an instance of BonusPointEntryPOAttributeValuePO for internal use.
     * @param objectFactory ORM factory that has created this object
     * @param primaryKey primary key
     */
    public BonusPointEntryPOAttributeValuePO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory objectFactory, com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePOKey primaryKey)
    {
        super(objectFactory, primaryKey);
    }

    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    /**
     * Called by the setX() methods when setAttributeValue() reports a change.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    @Override
    public com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPO getOwner()
    {
        // Resolves the owning entry through the relation; the cast assumes the owner is always a
        // BonusPointEntryPO.
        return (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPO)getRelatedObject(ownerRelation);
    }
}
