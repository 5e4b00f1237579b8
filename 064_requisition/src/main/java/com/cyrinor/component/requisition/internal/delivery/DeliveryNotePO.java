/*
 * Persistent delivery note whose state is held in ORM attribute columns, reached through static
 * AttributeDescription fields, plus a relation to extra attribute values. The string getters turn
 * null into an empty string, so the matching ...Null methods are the only way to tell an unset
 * column from an empty one. Each setter writes one column and calls onChange only when the write
 * reports a change. The quantity is spread over two columns, unit and value, which are read and
 * written together. The line item and the representative are stored only as IDs and are turned
 * back into objects on request, through BasketMgr and the User constructor.
 */
package com.cyrinor.component.requisition.internal.delivery;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.requisition.capi.delivery.DeliveryNote;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

/**
 * PO business logic object for DeliveryNote
 * 
 */
public class DeliveryNotePO extends ExtensibleObjectPO implements DeliveryNote
{
    /**
     * These descriptions are static, so all instances share them; each one starts as null and must
     * be assigned before any accessor that uses it is called.
     */
    public static AttributeDescription lineItemIDAttribute = null;
    public static AttributeDescription representativeIDAttribute = null;
    public static AttributeDescription quantityUnitAttribute = null;
    public static AttributeDescription quantityValueAttribute = null;
    public static AttributeDescription commentAttribute = null;
    public static AttributeDescription documentNoAttribute = null;
    public static AttributeDescription timestampAttribute = null;

    /**
     * getAttributeValuePOs and every attribute-value helper below read the related objects through
     * this description.
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Constructs a {@link DeliveryNotePO} object with an underlying ORM Factory and a key object.
     *
     * @param factory the underlying ORM factory
     * @param key the key belonging to instance
     */
    public DeliveryNotePO(ORMObjectFactory factory, DeliveryNotePOKey key)
    {
        super(factory, key);
    }


    public String getFactoryName()
    {
        // The factory name is this class's own fully qualified name.
        return this.getClass().getName();
    }


    /**
     * Called when object is to be refreshed.
     */
    public void load()
    {
        // Loading is the same as refresh, which reloads the attribute state through the ORM base
        // class.
        refresh();
    }


    /**
     *  This method is called before an object's original implementation is called.
     */
    @Override
    public void onChange()
    {
        // Every setter calls this hook only after a write that changed something. Extra change
        // handling for this type would go here, before or after the super call.
        super.onChange();
    }

    // ####################################################################################################
    // Attributes
    // ####################################################################################################

    // Attribute: Attribute: LineItemID, Type: java.lang.String

    /**
     * @return String - not null
     */
    public String getLineItemID()
    {
        String value = (String) this.getAttributeValue(lineItemIDAttribute);
        // An unset ID and an empty ID both come back as "", so getLineItemIDNull is needed to tell
        // them apart.
        return value != null ? value : "";
    }


    public void setLineItemID(String aValue)
    {
        // setAttributeValue returns true when the write changed something; writing the same value
        // again therefore does not call onChange.
        if (this.setAttributeValue(lineItemIDAttribute, aValue))
        {
            this.onChange();
        }
    }


    public boolean getLineItemIDNull()
    {
        return this.getAttributeValue(lineItemIDAttribute) == null;
    }


    public void setLineItemIDNull(boolean aFlag)
    {
        // This clears the column whatever aFlag holds; afterwards getLineItemIDNull returns true
        // and getLineItemID returns "".
        if (this.setAttributeValue(lineItemIDAttribute, null))
        {
            this.onChange();
        }
    }


    // Attribute: Attribute: RepresentativeID, Type: java.lang.String

    /**
     * @return String - not null
     */
    public String getRepresentativeID()
    {
        String value = (String) this.getAttributeValue(representativeIDAttribute);
        return value != null ? value : "";
    }


    public void setRepresentativeID(String aValue)
    {
        if (this.setAttributeValue(representativeIDAttribute, aValue))
        {
            this.onChange();
        }
    }


    public boolean getRepresentativeIDNull()
    {
        return this.getAttributeValue(representativeIDAttribute) == null;
    }


    public void setRepresentativeIDNull(boolean aFlag)
    {
        if (this.setAttributeValue(representativeIDAttribute, null))
        {
            this.onChange();
        }
    }


    // Attribute: Attribute: Quantity, Type: com.cyrinor.beehive.foundation.quantity.Quantity

    /**
     * @return Quantity
     */
    public Quantity getQuantity()
    {
        BigDecimal value1 = (BigDecimal) this.getAttributeValue(quantityValueAttribute);
        String value2 = (String) this.getAttributeValue(quantityUnitAttribute);
        // Missing columns fall back to defaults: with both columns null the result is a quantity
        // of 0 with unit "", and with only the unit null it is the stored value with unit "".
        return new Quantity(value1 != null ? value1 : new BigDecimal("0"), value2 != null ? value2 : "");
    }


    public void setQuantity(Quantity aValue)
    {
        // The non-short-circuit | makes sure both columns are written. With ||, a change to the
        // unit would skip writing the value. A null aValue throws a NullPointerException before
        // anything is written.
        boolean modified = this.setAttributeValue(quantityUnitAttribute, aValue.getUnit())
                        | this.setAttributeValue(quantityValueAttribute, aValue.getValue());
        if (modified)
        {
            this.onChange();
        }
    }


    public boolean getQuantityNull()
    {
        // The quantity counts as null when either of its two columns is null, even if the other
        // one holds a value.
        return (this.getAttributeValue(quantityUnitAttribute) == null) || (this.getAttributeValue(quantityValueAttribute) == null);
    }


    public void setQuantityNull(boolean aFlag)
    {
        // The | again makes sure both columns are cleared, even when the first clear already
        // reported a change.
        boolean modified = this.setAttributeValue(quantityUnitAttribute, null) | this.setAttributeValue(quantityValueAttribute, null);
        if (modified)
        {
            this.onChange();
        }
    }


    // Attribute: Attribute: Comment, Type: java.lang.String

    /**
     * @return String - not null
     */
    public String getComment()
    {
        String value = (String) this.getAttributeValue(commentAttribute);
        return value != null ? value : "";
    }


    public void setComment(String aValue)
    {
        if (this.setAttributeValue(commentAttribute, aValue))
        {
            this.onChange();
        }
    }


    public boolean getCommentNull()
    {
        return this.getAttributeValue(commentAttribute) == null;
    }


    public void setCommentNull(boolean aFlag)
    {
        if (this.setAttributeValue(commentAttribute, null))
        {
            this.onChange();
        }
    }


    // Attribute: Attribute: DocumentNo, Type: java.lang.String

    /**
     * @return String - not null
     */
    public String getDocumentNo()
    {
        String value = (String) this.getAttributeValue(documentNoAttribute);
        return value != null ? value : "";
    }


    public void setDocumentNo(String aValue)
    {
        if (this.setAttributeValue(documentNoAttribute, aValue))
        {
            this.onChange();
        }
    }


    public boolean getDocumentNoNull()
    {
        return this.getAttributeValue(documentNoAttribute) == null;
    }


    public void setDocumentNoNull(boolean aFlag)
    {
        if (this.setAttributeValue(documentNoAttribute, null))
        {
            this.onChange();
        }
    }


    // Attribute: Attribute: Timestamp, Type: java.util.Date

    public java.util.Date getTimestamp()
    {
        // Unlike the string getters, this one has no default and returns null when the column is
        // unset.
        return (java.util.Date) this.getAttributeValue(timestampAttribute);
    }


    public void setTimestamp(java.util.Date aValue)
    {
        if (this.setAttributeValue(timestampAttribute, aValue))
        {
            this.onChange();
        }
    }


    public boolean getTimestampNull()
    {
        return this.getAttributeValue(timestampAttribute) == null;
    }


    public void setTimestampNull(boolean aFlag)
    {
        if (this.setAttributeValue(timestampAttribute, null))
        {
            this.onChange();
        }
    }


    // ####################################################################################################
    // Relations/Related Objects
    // ####################################################################################################

    // ################################################################################
    // Relation: 'AttributeValuePOs' (AttributeValues)
    // ################################################################################


    /**
     * @return Returns the  AttributeValuePO collection object.
     */
    public Collection<DeliveryNotePOAttributeValuePO> getAttributeValuePOs()
    {
        return this.getRelatedObjects(attributeValuePOsRelation);
    }


    /**
     * Convenience method for collections. Checks if anElement is in collection
     */
    public boolean isInAttributeValuePOs(DeliveryNotePOAttributeValuePO anElement)
    {
        // Membership is checked on the full related collection, which is loaded through the
        // relation.
        return this.getAttributeValuePOs().contains(anElement);
    }


    public int getAttributeValuePOsCount()
    {
        return this.getAttributeValuePOs().size();
    }


    public Iterator<DeliveryNotePOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return this.getAttributeValuePOs().iterator();
    }


    /**
     * Convenience method for collections. Checks if anElement is in collection
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast means any AttributeValue that is not a DeliveryNotePOAttributeValuePO throws a
        // ClassCastException.
        return isInAttributeValuePOs((DeliveryNotePOAttributeValuePO) anElement);
    }


    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }


    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Casting through Object is needed because generics do not convert
        // Iterator<DeliveryNotePOAttributeValuePO> directly to Iterator<AttributeValue>; the cast
        // is unchecked.
        return (Iterator<AttributeValue>) (Object) createAttributeValuePOsIterator();
    }


    /**
     * @return the related object or <code>null</code> if not found
     */
    public ProductLineItem getLineItem()
    {
        // The null flag is tested instead of getLineItemID, because that getter returns "" for an
        // unset column.
        if (this.getLineItemIDNull())
        {
            return null;
        }
        // BasketMgr is looked up by name on every call, and the line item is resolved again each
        // time; nothing is cached.
        BasketMgr basketMgr = (BasketMgr) NamingMgr.getInstance().lookupManager("BasketMgr");
        return (basketMgr.resolveProductLineItemFromID(this.getLineItemID()));
    }


    /**
     * @see com.cyrinor.component.requisition.capi.delivery.DeliveryNote#setLineItem(com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem)
     */
    public void setLineItem(ProductLineItem lineItem)
    {
        if (lineItem == null)
        {
            // A null line item clears the stored ID, so getLineItem returns null afterwards.
            this.setLineItemIDNull(true);
        }
        else
        {
            this.setLineItemID(lineItem.getUUID());
        }
    }


    /**
     * @see com.cyrinor.component.requisition.capi.delivery.DeliveryNote#getRepresentative()
     */
    public User getRepresentative()
    {
        if (this.getRepresentativeID() != null)
        {
            try
            {
                // An unset representative ID reaches this line as "". If the User constructor
                // rejects the ID with an IllegalArgumentException, the method returns null
                // instead.
                return new User(this.getRepresentativeID());
            }
            catch (IllegalArgumentException iae)
            {
                return null;
            }
        }
        return null;
    }


    /**
     * @see com.cyrinor.component.requisition.capi.delivery.DeliveryNote#setRepresentative(com.cyrinor.beehive.core.capi.user.User)
     */
    public void setRepresentative(User representative)
    {
        // A null representative leaves any stored ID unchanged; to remove it, call
        // setRepresentativeIDNull.
        if (representative != null)
        {
            this.setRepresentativeID(representative.getID());
        }
    }
}
