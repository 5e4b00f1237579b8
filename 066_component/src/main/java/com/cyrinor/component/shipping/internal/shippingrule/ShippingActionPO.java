package com.cyrinor.component.shipping.internal.shippingrule;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;

import java.util.Collection;
import java.util.Iterator;

/**
 * The ShippingActionPO
 */
public class ShippingActionPO
    extends ExtensibleObjectPO
    implements ShippingAction
{
    /**
     * The attribute instance of this PO
     */
    public static AttributeDescription typeAttribute = null;
    /**
     * These descriptors stay null until a ShippingActionPOFactory is constructed, which assigns
     * them from its class description; any accessor called earlier passes null to the attribute
     * lookup.
     */
    public static AttributeDescription shippingRuleIDAttribute = null;

    /**
     * The relation instance of this PO
     */
    public static RelationDescription shippingRulePORelation = null;
    /**
     * Assigned together with the attribute descriptors by the ShippingActionPOFactory constructor;
     * the relation accessors below depend on it being set first.
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Constructor
     *
     * @param factory the object factory
     * @param pk the primary key
     */
    public ShippingActionPO(ORMObjectFactory factory, ShippingActionPOKey pk)
    {
        super(factory, pk);
    }

    /**
     * Returns the name of the object factory
     */
    public String getFactoryName()
    {
        // The factory name is the runtime class name, which matches
        // ShippingActionPOFactory.FACTORY_NAME only while this class is not subclassed.
        return this.getClass().getName();
    }

    /**
     * Load the persistent object
     */
    public void load()
    {
        /*
         * refresh from datasource
         */
        this.refresh();
    }

    /**
     * Called on change
     */
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Get method for the type attribute value
     *
     * @return String the type attribute value
     */
    public String getType()
    {
        String value = (String) getAttributeValue(typeAttribute);
        // A missing type is reported as an empty string, so callers cannot tell null from empty
        // here; use getTypeNull for that.
        return (value != null) ? value : "";
    }

    /**
     * Set method for the type attribute value
     *
     * @param aValue the new type attribute value
     */
    public void setType(String aValue)
    {
        // onChange fires only when setAttributeValue reports an actual change, so setting the same
        // value again triggers no change handling.
        if (setAttributeValue(typeAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * isNull method for the type attribute
     *
     * @return boolean true if attribute is null
     */
    public boolean getTypeNull()
    {
        return getAttributeValue(typeAttribute) == null;
    }

    /**
     * setNull method for the type attribute value
     *
     * @param aFlag true sets the attribute to null
     */
    public void setTypeNull(boolean aFlag)
    {
        // The flag is ignored: the attribute is cleared whether aFlag is true or false.
        if (setAttributeValue(typeAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Get method for the shippingRuleID attribute value
     *
     * @return String the shippingRuleID attribute value
     */
    public String getShippingRuleID()
    {
        String value = (String) getAttributeValue(shippingRuleIDAttribute);
        // Like getType, a null shippingRuleID comes back as an empty string. There is no setter;
        // the value follows the shippingRulePO relation.
        return (value != null) ? value : "";
    }

    /**
     * Get method for the shippingRulePO relation
     *
     * @return ShippingRulePO  A ShippingRulePO instance
     */
    public ShippingRulePO getShippingRulePO()
    {
        return (ShippingRulePO) getRelatedObject(shippingRulePORelation);
    }

    /**
     * Set method for the shippingRulePO relation
     *
     * @param instance  a ShippingRulePO instance
     */
    public void setShippingRulePO(ShippingRulePO instance)
    {
        setRelatedObject(shippingRulePORelation, instance);
    }

    /**
     * To One part of the shippingRulePO relation
     *
     * @return ShippingRule A ShippingRulePO instance
     */
    public ShippingRule getShippingRule()
    {
        // The cast succeeds only because the related object is a ShippingRulePO; a null relation
        // yields null.
        return (ShippingRule) getShippingRulePO();
    }

    /**
     * Set method for the shippingRulePO relation
     *
     * @param instance  a ShippingRulePO instance
     */
    public void setShippingRule(ShippingRule instance)
    {
        // Passing a ShippingRule that is not a ShippingRulePO fails here with a
        // ClassCastException.
        setShippingRulePO((ShippingRulePO) instance);
    }

    /**
     * Get all related attributeValuePOs relations
     *
     * @return Collection of ShippingActionPOAttributeValuePO instances
     */
    public Collection<ShippingActionPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Check existence of a specific attributeValuePOs relation
     *
     * @return boolean true if attributeValuePO is in collection
     */
    public boolean isInAttributeValuePOs(ShippingActionPOAttributeValuePO anElement)
    {
        return (getAttributeValuePOs().contains(anElement));
    }

    /**
     * Get number of related ShippingActionPOAttributeValuePO instances
     *
     * @return int The number of related instances
     */
    public int getAttributeValuePOsCount()
    {
        return (getAttributeValuePOs().size());
    }

    /**
     * Create an iterator of related ShippingActionPOAttributeValuePO instances
     *
     * @return Iterator of ShippingActionPOAttributeValuePO
     */
    public Iterator<ShippingActionPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return (getAttributeValuePOs().iterator());
    }

    /**
     * Check existence of a specific attributeValues relation
     *
     * @return boolean true if attributeValue is in collection
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast fails with a ClassCastException for any AttributeValue that is not a
        // ShippingActionPOAttributeValuePO, rather than returning false.
        return(isInAttributeValuePOs( (ShippingActionPOAttributeValuePO)anElement));
    }

    /**
     * Get number of related AttributeValue instances
     *
     * @return int The number of related instances
     */
    public int getAttributeValuesCount()
    {
        return (getAttributeValuePOsCount());
    }

    /**
     * Create an iterator of related AttributeValue instances
     *
     * @return Iterator of AttributeValue
     */
    @SuppressWarnings("unchecked")
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast through Iterator<?> is needed because Java generics are invariant; it is
        // sound only because every element is an AttributeValue subtype.
        return ((Iterator<AttributeValue>)(Iterator<?>)createAttributeValuePOsIterator ());
    }

}
