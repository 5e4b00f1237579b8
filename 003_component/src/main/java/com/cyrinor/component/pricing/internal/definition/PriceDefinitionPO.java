/*
 * Persistent base for price definitions. The three static attribute fields hold ORM attribute
 * descriptions that PriceDefinitionPOFactory assigns in its constructor, so the accessors depend
 * on that factory having been created first. Each setter writes through setAttributeValue and
 * calls onChange only when that call reports a change.
 */
package com.cyrinor.component.pricing.internal.definition;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.pricing.capi.definition.PriceDefinition;

/**
 * Persistent object representation of a PriceDefinition instance.
 *
 */
public abstract class PriceDefinitionPO extends ExtensibleObjectPO implements PriceDefinition
{

    /**
     * These are static and shared by all instances; they stay null until the factory constructor
     * assigns them.
     */
    public static AttributeDescription typeCodeAttribute = null;
    public static AttributeDescription validFromAttribute = null;
    public static AttributeDescription validToAttribute = null;

    /**
     * Creation of a new persistent priceDefinition object using the given factory and object key.
     * 
     * @param factory the factory responsible for this object.
     * @param key the key that identifies this object.
     */
    public PriceDefinitionPO(final ORMObjectFactory factory, final PriceDefinitionPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the runtime subclass name, which PriceDefinitionMgrImpl.bind stores as the price
     * definition home name.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Loads this instance
     */
    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }
    
    @Override
    public int getTypeCode()
    {
        // A missing type code reads as 0, so getTypeCodeNull is needed to tell an unset value from
        // a stored 0.
        Integer current = (Integer) getAttributeValue(typeCodeAttribute);
        return current != null ? current.intValue() : 0;
    }
    
    @Override
    public void setTypeCode(int value)
    {
        if (setAttributeValue(typeCodeAttribute, new Integer(value)))
            onChange();
    }
    
    public boolean getTypeCodeNull()
    {
        return getAttributeValue(typeCodeAttribute) == null;
    }
    
    public void setTypeCodeNull(boolean value)
    {
        if (setAttributeValue(typeCodeAttribute, null))
            onChange();
    }
    
    @Override
    public java.util.Date getValidFrom()
    {
        // Returns null when no start date is stored; getValidFromNull checks the same condition.
        return (java.util.Date) getAttributeValue(validFromAttribute);
    }
    
    @Override
    public void setValidFrom(java.util.Date value)
    {
        if (setAttributeValue(validFromAttribute, value))
            onChange();
    }
    
    public boolean getValidFromNull()
    {
        return getAttributeValue(validFromAttribute) == null;
    }
    
    public void setValidFromNull(boolean value)
    {
        if (setAttributeValue(validFromAttribute, null))
            onChange();
    }
    
    @Override
    public java.util.Date getValidTo()
    {
        return (java.util.Date) getAttributeValue(validToAttribute);
    }
    
    @Override
    public void setValidTo(java.util.Date value)
    {
        if (setAttributeValue(validToAttribute, value))
            onChange();
    }
    
    public boolean getValidToNull()
    {
        return getAttributeValue(validToAttribute) == null;
    }
    
    public void setValidToNull(boolean value)
    {
        if (setAttributeValue(validToAttribute, null))
            onChange();
    }
}
