package com.cyrinor.component.pricing.internal.definition;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Collection;
import java.util.Iterator;

/**
 * Persistent object class for persistent objects of type {@link PriceDefinitionProductAssignment PriceDefinitionProductAssignment}.
 */
public class PriceDefinitionProductAssignmentPO extends ExtensibleObjectPO
{
    /**
     * Property {@link PriceDefinitionProductAssignmentPO.productSKU}.
     */
    public static AttributeDescription productSKUAttribute = null;
    /**
     * Property {@link PriceDefinitionProductAssignmentPO.productDomainName}.
     */
    public static AttributeDescription productDomainNameAttribute = null;
    /**
     * Property {@link PriceDefinitionProductAssignmentPO.priceDefinitionID}.
     */
    public static AttributeDescription priceDefinitionIDAttribute = null;
    /**
     * Property {@link PriceDefinitionProductAssignmentPO.ruleID}.
     */
    public static AttributeDescription ruleIDAttribute = null;
    /**
     * Property {@link PriceDefinitionProductAssignmentPO.typeCode}.
     */
    public static AttributeDescription typeCodeAttribute = null;
    /**
     * Property {@link PriceDefinitionProductAssignmentPO.priceDefinitionHomeName}.
     */
    public static AttributeDescription priceDefinitionHomeNameAttribute = null;
    /**
     * Property {@link PriceDefinitionProductAssignmentPO.attributeValuePOs}.
     */
    public static RelationDescription attributeValuePOsRelation = null;

/**
* Constructor.
*/
    public PriceDefinitionProductAssignmentPO(ORMObjectFactory aFactory, PriceDefinitionProductAssignmentPOKey aKey)
{
    // The key holds only the UUID.
    super(aFactory, aKey);
}

/**
 * Retrieves the factory name.
 * <p>The factory usually looks up the objects using the name under which the
 * factory is registered in the naming service.</p>
 * @return Factory name for factory creating PO objects of this class type.
 */
    public String getFactoryName()
{
    // The runtime class name matches the factory's FACTORY_NAME.
    return getClass().getName();
}

/**
 * Loads this persistent object by refreshing it.
 */
    public void load()
{
    // Loading re-reads the stored state through refresh().
    this.refresh();
}

/**
 * This method is used to signal onChange() events to all objects this component
 * depends upon.
 * In a handwritten beehive class the developer can use it to propagate
 * onChange() events to other dependent classes.
 */
    @Override
    public void onChange()
{
    // Every setter below calls this, but only when a value actually changed.
    super.onChange();
}

/**
 * Retrieves the SKU of the product.
 * @pre none
 * @net
 * @return The requested value
 */
    public String getProductSKU()
{
    // The stored value may be null.
    String returnValue = (String)getAttributeValue(productSKUAttribute);
    // Null is returned as an empty string, so callers cannot tell "unset" from "empty" here. Use
    // getProductSKUNull for that.
    return returnValue != null ? returnValue : "";
}

/**
 * Sets a new SKU of the product.
 * @net
 * @param aValue The value to set
 */
    public void setProductSKU(String aValue)
{
    // setAttributeValue returns true only when the value changed, so setting an equal value
    // triggers no onChange.
    if (setAttributeValue(productSKUAttribute, aValue))
    {
        onChange();
    }
}

/**
 * Test if the SKU is <em>null</em>.
 */
    public boolean getProductSKUNull()
{
    // This is the only way to detect a SKU that was never set.
    return getAttributeValue(productSKUAttribute) == null;
}

/**
 * Change the SKU to <em>null</em>.
 */
    public void setProductSKUNull(boolean aFlag)
{
    // onChange fires only if a value was actually cleared.
    if (setAttributeValue(productSKUAttribute,  null))
    {
        onChange();
    }
}

/**
 * Retrieves the name of the product domain.
 * @pre none
 * @net
 * @return The requested value
 */
    public String getProductDomainName()
{
    String returnValue = (String)getAttributeValue(productDomainNameAttribute);
    // Null is returned as an empty string. Use getProductDomainNameNull to detect unset.
    return returnValue != null ? returnValue : "";
}

/**
 * Sets a new name of the product domain.
 * @net
 * @param aValue The value to set
 */
    public void setProductDomainName(String aValue)
{
    // onChange fires only on a real change.
    if (setAttributeValue(productDomainNameAttribute, aValue))
    {
        onChange();
    }
}

/**
 * Test if the product domain name is <em>null</em>.
 */
    public boolean getProductDomainNameNull()
{
    return getAttributeValue(productDomainNameAttribute) == null;
}

/**
 * Change the product domain name to <em>null</em>.
 */
    public void setProductDomainNameNull(boolean aFlag)
{
    if (setAttributeValue(productDomainNameAttribute,  null))
    {
        onChange();
    }
}

/**
 * Retrieves the id of the assigned price definition.
 * @pre none
 * @net
 * @return The requested value
 */
    public String getPriceDefinitionID()
{
    String returnValue = (String)getAttributeValue(priceDefinitionIDAttribute);
    // Null is returned as an empty string. The iterator feeds this value into a primary-key
    // lookup.
    return returnValue != null ? returnValue : "";
}

/**
 * Sets a new id of the assigned price definition.
 * @net
 * @param aValue The value to set
 */
    public void setPriceDefinitionID(String aValue)
{
    // onChange fires only on a real change.
    if (setAttributeValue(priceDefinitionIDAttribute, aValue))
    {
        onChange();
    }
}

/**
 * Test if the price definition id is <em>null</em>.
 */
    public boolean getPriceDefinitionIDNull()
{
    return getAttributeValue(priceDefinitionIDAttribute) == null;
}

/**
 * Change the price definition id to <em>null</em>.
 */
    public void setPriceDefinitionIDNull(boolean aFlag)
{
    if (setAttributeValue(priceDefinitionIDAttribute,  null))
    {
        onChange();
    }
}

/**
 * Retrieves the id od the rule a product is assigned to at a price definition.
 * @pre none
 * @net
 * @return The requested value
 */
    public String getRuleID()
{
    String returnValue = (String)getAttributeValue(ruleIDAttribute);
    // Null is returned as an empty string. Use getRuleIDNull to detect unset.
    return returnValue != null ? returnValue : "";
}

/**
 * Defines the id od the rule a product is assigned to at a price definition.
 * @net
 * @param aValue The value to set
 */
    public void setRuleID(String aValue)
{
    // onChange fires only on a real change.
    if (setAttributeValue(ruleIDAttribute, aValue))
    {
        onChange();
    }
}

/**
 * Test if the rule id is <em>null</em>.
 */
    public boolean getRuleIDNull()
{
    return getAttributeValue(ruleIDAttribute) == null;
}

/**
 * Change the rule id to <em>null</em>.
 */
    public void setRuleIDNull(boolean aFlag)
{
    if (setAttributeValue(ruleIDAttribute,  null))
    {
        onChange();
    }
}

/**
 * Retrieves the kind of assignent between product and price definition.
 * @pre none
 * @net
 * @return The requested value
 */
    public int getTypeCode()
{
    Integer returnValue = (Integer)getAttributeValue(typeCodeAttribute);
    // Null reads as 0, so an unset type code cannot be told apart from 0 without getTypeCodeNull.
    return returnValue != null ? returnValue.intValue() : 0;
}

/**
 * Sets the kind of assignent between product and price definition.
 * @net
 * @param aValue The value to set
 */
    public void setTypeCode(int aValue)
{
    // The int is boxed for storage, and onChange fires only when the stored value differs.
    if (setAttributeValue(typeCodeAttribute, new Integer(aValue)))
    {
        onChange();
    }
}

/**
 * Test if the typeCode is <em>null</em>.
 */
    public boolean getTypeCodeNull()
{
    return getAttributeValue(typeCodeAttribute) == null;
}

/**
 * Change the typeCode to <em>null</em>.
 */
    public void setTypeCodeNull(boolean aFlag)
{
    if (setAttributeValue(typeCodeAttribute,  null))
    {
        onChange();
    }
}

/**
 * Retrieves the name of the defining home of the assigned price definition.
 * @pre none
 * @net
 * @return The requested value
 */
    public String getPriceDefinitionHomeName()
{
    String returnValue = (String)getAttributeValue(priceDefinitionHomeNameAttribute);
    // Null is returned as an empty string. The iterator uses this name to look up a factory.
    return returnValue != null ? returnValue : "";
}

/**
 * Sets a new name of the assigned price definition home.
 * @net
 * @param aValue The value to set
 */
    public void setPriceDefinitionHomeName(String aValue)
{
    // onChange fires only on a real change.
    if (setAttributeValue(priceDefinitionHomeNameAttribute, aValue))
    {
        onChange();
    }
}

/**
 * Test if the price definition home name is <em>null</em>.
 */
    public boolean getPriceDefinitionHomeNameNull()
{
    return getAttributeValue(priceDefinitionHomeNameAttribute) == null;
}

/**
 * Change the price definition home name to <em>null</em>.
 */
    public void setPriceDefinitionHomeNameNull(boolean aFlag)
{
    if (setAttributeValue(priceDefinitionHomeNameAttribute,  null))
    {
        onChange();
    }
}

/**
 * Retrieves the <CODE>PriceDefinitionProductAssignmentPOAttributeValuePO</CODE> objects that are related to this <CODE>PriceDefinitionProductAssignmentPO</CODE>
 * object by the relation <CODE>attributeValuePOs</CODE>.
 * @pre none
 * @net
 * @return {@link Collection} object
 */
    public Collection<PriceDefinitionProductAssignmentPOAttributeValuePO> getAttributeValuePOs()
{
    // This is an unchecked cast. The relation description is set by the factory, and its elements
    // are the attribute-value objects created there.
    return (Collection)getRelatedObjects(PriceDefinitionProductAssignmentPO.attributeValuePOsRelation);
}

/**
 * Tests if the given <CODE>PriceDefinitionProductAssignmentPOAttributeValuePO</CODE> object is in the
 * collection of related <CODE>PriceDefinitionProductAssignmentPOAttributeValuePO</CODE> objects that are
 * accessible over the relation <CODE>attributeValuePOs</CODE>.
 * @see #getAttributeValuePOs()
 * @pre anElement != null
 * @net
 * @return <CODE>true</CODE> if object is in collection, <CODE>false</CODE> if not
 */
    public boolean isInAttributeValuePOs(PriceDefinitionProductAssignmentPOAttributeValuePO anElement)
{
    // Membership uses the collection's contains, so it depends on the elements' equality.
    return getAttributeValuePOs().contains(anElement);
}

/**
 * Get number of <CODE>PriceDefinitionProductAssignmentPOAttributeValuePO</CODE> objects that are related to this <CODE>PriceDefinitionProductAssignmentPO</CODE>
 * object by the relation <CODE>attributeValuePOs</CODE>.
 * @net
 * @return Number of objects
 */
    public int getAttributeValuePOsCount()
{
    // The count is the size of a freshly fetched related collection.
    return getAttributeValuePOs().size();
}

/**
 * Retrieves the <CODE>PriceDefinitionProductAssignmentPOAttributeValuePO</CODE> objects that are related to this <CODE>PriceDefinitionProductAssignmentPO</CODE>
 * object by the relation <CODE>attributeValuePOs</CODE>.
 * @pre none
 * @net
 * @return {@link Iterator} object
 */
    public Iterator<PriceDefinitionProductAssignmentPOAttributeValuePO> createAttributeValuePOsIterator()
{
    return getAttributeValuePOs().iterator();
}

/**
 * Tests if the supertype object is in the collection of related attribut values.
 */
    public boolean isInAttributeValues(AttributeValue anElement)
{
    // The cast throws ClassCastException if given any AttributeValue other than this class's
    // attribute-value type.
    return isInAttributeValuePOs((PriceDefinitionProductAssignmentPOAttributeValuePO)anElement);
}

/**
 * Returns the number of generic supertype objects of all related attribute values.
 */
    public int getAttributeValuesCount()
{
    // This delegates to the typed count, so the generic and typed counts always agree.
    return getAttributeValuePOsCount();
}

/**
 * Retrieves a new {@link Iterator} object that iterates over all generic objects of all related
 * attribute values.
 */
    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
{
    // This is a raw cast to fit the generic signature. The elements are all AttributeValue
    // subtypes.
    return (Iterator)createAttributeValuePOsIterator();
}
}
