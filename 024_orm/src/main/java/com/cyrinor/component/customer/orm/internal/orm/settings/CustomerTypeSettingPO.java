package com.cyrinor.component.customer.orm.internal.orm.settings;

/**
 * <p>The persistent object representation for a customer type setting of an specific domain.
 */
public class CustomerTypeSettingPO extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO
{
    /**
     * Stays null until CustomerTypeSettingPOFactory is constructed, so the accessors below fail if
     * used before that factory exists.
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription customerTypeIDAttribute = null;
    /**
     * Filled by the CustomerTypeSettingPOFactory constructor; until then every relation accessor
     * here reads with a null description.
     */
    public static com.cyrinor.beehive.orm.capi.description.RelationDescription attributeValuePOsRelation = null;
    
    /**
     * <p>Creates a new object of this class.</p>
     * @param factory the creating factory instance.
     * @param key the primary key.
     */
    public CustomerTypeSettingPO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory, CustomerTypeSettingPOKey key)
    {
        super(factory, key);
    }

    /**
     * {@inheritDoc}
     */
    public String getFactoryName()
    {
        // The class name doubles as the factory name and matches
        // CustomerTypeSettingPOFactory.FACTORY_NAME; renaming or moving the class breaks the
        // lookup.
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
     * <p>Returns the value of customerTypeID.</p>
     * @return the value of customerTypeID
     */
    public String getCustomerTypeID()
    {
        String value = (String)getAttributeValue(customerTypeIDAttribute);
        // A missing customer type ID is reported as an empty string, never null, so callers cannot
        // tell unset from blank.
        return ((value != null) ? value : "");
    }
    
    /**
     * <p>Returns the values of attributeValuePOs.</p>
     * @return the values of attributeValuePOs
     */
    public java.util.Collection<CustomerTypeSettingPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }
    
    /**
     * <p>Returns true, if the anElement attribute is contained in the
     * collection of attributeValuePOs.</p>
     * @param anElement the instance to test.
     * @return true, if the element is in the collection
     */
    public boolean isInAttributeValuePOs(CustomerTypeSettingPOAttributeValuePO anElement)
    {
        // Each call reloads the related collection; loops should take the collection once instead
        // of calling this repeatedly.
        return getAttributeValuePOs().contains(anElement);
    }
    
    /**
     * <p>Returns the count of attributeValuePOs.</p>
     * @return the count of attributeValuePOs
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }
    
    /**
     * <p>Creates a new iterator to the collection of attributeValuePOs.</p>
     * @return the iterator for the collection
     */
    public java.util.Iterator<CustomerTypeSettingPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }
    
    
    /**
     * <p>Returns true, if the anElement attribute is contained in the
     * collection of attributeValues.</p>
     * @param anElement the instance to test.
     * @return true, if the element is in the collection
     */
    public boolean isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue anElement)
    {
        // Any AttributeValue that is not a CustomerTypeSettingPOAttributeValuePO fails the cast
        // with ClassCastException instead of returning false.
        return isInAttributeValuePOs((CustomerTypeSettingPOAttributeValuePO) anElement);
    }
    
    
    /**
     * <p>Returns the count of attributeValues.</p>
     * @return the count of attributeValues
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }
    
    
    /**
     * <p>Creates a new iterator to the collection of attributeValues.</p>
     * @return the iterator for the collection
     */
    @SuppressWarnings("unchecked")
    public java.util.Iterator<com.cyrinor.beehive.core.capi.domain.AttributeValue> createAttributeValuesIterator()
    {
        // The raw cast is sound because every element is a CustomerTypeSettingPOAttributeValuePO,
        // which extends AttributeValuePO.
        return (java.util.Iterator)createAttributeValuePOsIterator();
    }
    
}
