package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

/**
 * ContractRevenueAssignmentPO of ContractBasePO.
 * Assignment of one product line item from one order to this contract
 */
public class ContractRevenueAssignmentPO extends ExtensibleObjectPO
{
    /**
     * Filled by the ContractRevenueAssignmentPOFactory constructor; every accessor below reads a
     * null description until that factory exists.
     */
    public static AttributeDescription contractBaseUUIDAttribute = null;
    
    public static AttributeDescription orderUUIDAttribute = null;
    
    public static AttributeDescription orderDocumentNoAttribute = null;
    
    public static AttributeDescription productLineItemUUIDAttribute = null;
    
    public static AttributeDescription revenueCodeAttribute = null;
    
    public static AttributeDescription revenueValueAttribute = null;
    
    public static RelationDescription contractBasePORelation = null;
    
    public static RelationDescription attributeValuePOsRelation = null;
    
    
    public ContractRevenueAssignmentPO(ORMObjectFactory factory, ContractRevenueAssignmentPOKey key)
    {
        super(factory, key);
    }
    
    /**
     * Returns the class name, which matches the FACTORY_NAME string declared in
     * ContractRevenueAssignmentPOFactory.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }
    
    /**
     * Reloads the data of this object.
     */
    public void load()
    {
        super.refresh();
    }
    
    @Override
    public void onChange()
    {
        super.onChange();
        
    }
    
    
    /**
     * Returns the contractBaseUUID.
     * @return String
     */
    public String getContractBaseUUID()
    {
        // Absent values read as the empty string, so callers that need to tell null from empty
        // must use the matching ...Null getter.
        String value = (String)getAttributeValue(contractBaseUUIDAttribute);
        return value != null ? value : "";
    }
    
    
    /**
     * This method sets the orderUUID.
     * @param value the new orderUUID
     */
    public void setOrderUUID(String value)
    {
        // onChange runs only when setAttributeValue reports a real change, so setting an equal
        // value does not fire it.
        if (setAttributeValue(orderUUIDAttribute, value))
        {
            onChange();
        }
    }
    
    /**
     * Returns the orderUUID.
     * @return String
     */
    public String getOrderUUID()
    {
        String value = (String)getAttributeValue(orderUUIDAttribute);
        return value != null ? value : "";
    }
    
    /**
     * Gets the flag, if the orderUUID is <code>null</code>.
     */
    public boolean getOrderUUIDNull()
    {
        return getAttributeValue(orderUUIDAttribute) == null;
    }
    
    /**
     * Sets the orderUUID to <code>null</code>.
     * @param value Any value
     */
    public void setOrderUUIDNull(boolean value)
    {
        // The boolean argument is ignored; any call clears the attribute, even
        // setOrderUUIDNull(false).
        if (setAttributeValue(orderUUIDAttribute, null))
        {
            onChange();
        }
    }
    
    
    /**
     * This method sets the orderDocumentNo.
     * @param value the new orderDocumentNo
     */
    public void setOrderDocumentNo(String value)
    {
        if (setAttributeValue(orderDocumentNoAttribute, value))
        {
            onChange();
        }
    }
    
    /**
     * Returns the orderDocumentNo.
     * @return String
     */
    public String getOrderDocumentNo()
    {
        String value = (String)getAttributeValue(orderDocumentNoAttribute);
        return value != null ? value : "";
    }
    
    /**
     * Gets the flag, if the orderDocumentNo is <code>null</code>.
     */
    public boolean getOrderDocumentNoNull()
    {
        return getAttributeValue(orderDocumentNoAttribute) == null;
    }
    
    /**
     * Sets the orderDocumentNo to <code>null</code>.
     * @param value Any value
     */
    public void setOrderDocumentNoNull(boolean value)
    {
        if (setAttributeValue(orderDocumentNoAttribute, null))
        {
            onChange();
        }
    }
    
    
    /**
     * This method sets the productLineItemUUID.
     * @param value the new productLineItemUUID
     */
    public void setProductLineItemUUID(String value)
    {
        if (setAttributeValue(productLineItemUUIDAttribute, value))
        {
            onChange();
        }
    }
    
    /**
     * Returns the productLineItemUUID.
     * @return String
     */
    public String getProductLineItemUUID()
    {
        String value = (String)getAttributeValue(productLineItemUUIDAttribute);
        return value != null ? value : "";
    }
    
    /**
     * Gets the flag, if the productLineItemUUID is <code>null</code>.
     */
    public boolean getProductLineItemUUIDNull()
    {
        return getAttributeValue(productLineItemUUIDAttribute) == null;
    }
    
    /**
     * Sets the productLineItemUUID to <code>null</code>.
     * @param value Any value
     */
    public void setProductLineItemUUIDNull(boolean value)
    {
        if (setAttributeValue(productLineItemUUIDAttribute, null))
        {
            onChange();
        }
    }
    
    
    /**
     * Returns the revenue.
     * @return Money
     */
    public Money getRevenue()
    {
        // Revenue is stored as two columns, a currency code and a decimal value, and rebuilt into
        // one Money here.
        String ccode = (String)getAttributeValue(revenueCodeAttribute);
        BigDecimal cvalue = (BigDecimal)getAttributeValue(revenueValueAttribute);
        
        // A missing part falls back to an empty code or zero, so a fully null revenue reads as
        // Money("", 0), not null; use getRevenueNull to detect it.
        return new Money(ccode != null ? ccode : "", cvalue != null ? cvalue : new BigDecimal("0"));
    }
    
    
    /**
     * This method sets the revenue.
     * @param value the new revenue
     */
    public void setRevenue(Money value)
    {
        // Both setters must run even if the first reports a change, which is why |= is used
        // instead of a short-circuit ||.
        boolean modified = false;
        
        // value must not be null; passing null throws here, so clear the revenue with
        // setRevenueNull.
        modified |= setAttributeValue(revenueCodeAttribute, value.getCurrencyMnemonic());
        modified |= setAttributeValue(revenueValueAttribute, value.getValue());
        
        if (modified)
        {
            onChange();
        }
    }
    
    /**
     * Gets the flag, if the revenue is <code>null</code>.
     */
    public boolean getRevenueNull()
    {
        // Counts as null if either column is null, which is broader than what getRevenue treats as
        // missing.
        return getAttributeValue(revenueCodeAttribute) == null || getAttributeValue(revenueValueAttribute) == null;
    }
    
    /**
     * Sets the revenue to <code>null</code>.
     * @param value Any value
     */
    public void setRevenueNull(boolean value)
    {
        // Both columns are always cleared and onChange fires at most once, even when both changed.
        boolean changed = false;
        changed |= setAttributeValue(revenueCodeAttribute, null);
        changed |= setAttributeValue(revenueValueAttribute, null);
        if (changed)
        {
            onChange();
        }
    }
    
    
    /**
     * Returns ContractBasePO associated with this object.
     * @return ContractBasePO associated object.
     */
    public ContractBasePO getContractBasePO()
    {
        return (ContractBasePO)getRelatedObject(contractBasePORelation);
    }
    
    /**
     * Sets the ContractBasePO associated with this object.
     * @param contractBasePO the object which should be referenced.
     */
    public void setContractBasePO(ContractBasePO contractBasePO)
    {
        setRelatedObject(contractBasePORelation, contractBasePO);
    }
    
    /**
     * Returns related ContractRevenueAssignmentPOAttributeValuePO objects.
     * @return Collection associated ContractRevenueAssignmentPOAttributeValuePO objects.
     */
    public Collection<ContractRevenueAssignmentPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }
    
    /**
     * Checks if the set relationship has a specific element.
     * @param anObject Specific element.
     * @return true if the element is a member of the set relationship.
     */
    public boolean isInAttributeValuePOs(ContractRevenueAssignmentPOAttributeValuePO anObject)
    {
        return getAttributeValuePOs().contains(anObject);
    }
    
    /**
     * Returns count of ContractRevenueAssignmentPOAttributeValuePO objects.
     * @return The cardinality.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }
    
    /**
     * Returns iterator for ContractRevenueAssignmentPOAttributeValuePO objects.
     * @return An iteration of the set relationship instances.
     */
    @SuppressWarnings("unchecked")
    public Iterator<ContractRevenueAssignmentPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }
    
    
    
    /*
     * Methods for base class AttributeValuePO
     */
    
    /**
     * Checks if the set relationship has a specific element.
     * @param anObject Specific element.
     * @return true if the element is a member of the set relationship.
     */
    public boolean isInAttributeValues(AttributeValue anObject)
    {
        // The cast throws ClassCastException for an AttributeValue that is not a
        // ContractRevenueAssignmentPOAttributeValuePO.
        return isInAttributeValuePOs((ContractRevenueAssignmentPOAttributeValuePO)anObject);
    }
    
    /**
     * Returns count of AttributeValue objects.
     * @return The cardinality.
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }
    
    /**
     * Returns iterator for AttributeValue objects.
     * @return An iteration of the set relationship instances.
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Raw cast widens the element type; safe to read because each element is an AttributeValue
        // subtype.
        return (Iterator)createAttributeValuePOsIterator();
    }
    
    /**
     * Return the order for this revenue assignment
     * 
     * @return the order
     */
    public Order getOrder()
    {
        // Checks the stored null, not the empty string, so an empty but non-null UUID still goes
        // to the manager lookup.
        if (getOrderUUIDNull())
        {
            return null;
        }
        
        // The manager is looked up on each call; the order is resolved by UUID rather than held in
        // a relation.
        FulfillmentMgr fMgr = (FulfillmentMgr)NamingMgr.getInstance().lookupManager("FulfillmentMgr");
        
        return fMgr.resolveOrderFromID(getOrderUUID());
    }
    
    
    /**
     * Set the order for this revenue assignment
     * 
     * @param order
     */
    public void setOrder(Order order)
    {
        if (order == null)
        {
            // A null order clears the stored UUID instead of writing an empty string.
            setOrderUUIDNull(true);
        }
        else
        {
            setOrderUUID(order.getUUID());
        }
    }
    
    
    /**
     * Return the productLineItem for this revenue assignment
     * 
     * @return the productLineItem
     */
    public ProductLineItem getProductLineItem()
    {
        // Like getOrder, only a stored null short-circuits; otherwise the line item is resolved
        // through the BasketMgr by its UUID.
        if (getProductLineItemUUIDNull())
        {
            return null;
        }
        
        BasketMgr bMgr = (BasketMgr)NamingMgr.getInstance().lookupManager("BasketMgr");
        
        return bMgr.resolveProductLineItemFromID(getProductLineItemUUID());
    }
    
    
    /**
     * Set the productLineItem for this revenue assignment
     * 
     * @param productLineItem
     */
    public void setProductLineItem(ProductLineItem productLineItem)
    {
        if (productLineItem == null)
        {
            setProductLineItemUUIDNull(true);
        }
        else
        {
            setProductLineItemUUID(productLineItem.getUUID());
        }
    }
    
}
