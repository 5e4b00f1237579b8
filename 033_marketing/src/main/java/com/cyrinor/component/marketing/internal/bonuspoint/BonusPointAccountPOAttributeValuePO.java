package com.cyrinor.component.marketing.internal.bonuspoint;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Attribute value of a {@link BonusPointAccountPO}.
 *
 */
public class BonusPointAccountPOAttributeValuePO extends AttributeValuePO
{
    /**
     * relation to BonusPointAccountPO.attributeValuePOs
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Instances are created by the ORM factory with their primary key.
     */
    public BonusPointAccountPOAttributeValuePO(final ORMObjectFactory factory,
                    final BonusPointAccountPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    public String getFactoryName()
    {
        // The runtime class name serves as the factory name.
        return getClass().getName();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#load()
     */
    public void load()
    {
        // Reloads the object from the store.
        refresh();
    }

    /**
     * This method is called, when an persistent attribute has changed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Get the related owner object of the ownerRelation.
     *
     */
    @Override
    public BonusPointAccountPO getOwner()
    {
        // Cast assumes the owner relation always points to a BonusPointAccountPO.
        return (BonusPointAccountPO)getRelatedObject(ownerRelation);
    }
}
