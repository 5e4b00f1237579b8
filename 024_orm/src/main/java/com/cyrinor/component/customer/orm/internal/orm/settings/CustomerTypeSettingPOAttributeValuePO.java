package com.cyrinor.component.customer.orm.internal.orm.settings;

/**
 * <p>The persistent object representation for one dynamic attribute value of
 * a customer type setting.</p>
 */
public class CustomerTypeSettingPOAttributeValuePO extends com.cyrinor.beehive.core.capi.domain.AttributeValuePO
{
    /**
     * Set only by the CustomerTypeSettingPOAttributeValuePOFactory constructor; getOwner fails
     * before that factory is built.
     */
    public static com.cyrinor.beehive.orm.capi.description.RelationDescription ownerRelation = null;
    
    /**
     * <p>Creates a new object of this class.</p>
     * @param factory the creating factory instance.
     * @param key the primary key.
     */
    public CustomerTypeSettingPOAttributeValuePO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory, CustomerTypeSettingPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * {@inheritDoc}
     */
    public String getFactoryName()
    {
        // Must match CustomerTypeSettingPOAttributeValuePOFactory.FACTORY_NAME, which holds this
        // fully qualified class name.
        return this.getClass().getName();
    }
    
    /**
     * {@inheritDoc}
     */
    public void load()
    {
        refresh();
    }
    
    /**
     * {@inheritDoc}
     */
    public void onChange()
    {
        super.onChange();
    }
    
    /**
     * <p>Returns the value of owner.</p>
     * @return the value of owner
     */
    public CustomerTypeSettingPO getOwner()
    {
        // The owner is assigned in the factory create method, so any value made through it has a
        // CustomerTypeSettingPO owner.
        return (CustomerTypeSettingPO) getRelatedObject(ownerRelation);
    }
    
}
