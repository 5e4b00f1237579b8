package com.cyrinor.component.requisition.capi.delivery;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Quantity;

import java.util.Date;

/**
 * 
 * A <code>DeliveryNote</code> is a subset of a delivered quantity of a
 * {@link ProductLineItem}.
 * 
 */
public interface DeliveryNote extends ExtensibleObject {
    
    /**
     * Returns the number of items delivered by the delivery note.
     * 
     * @return the number of items delivered by the delivery note.
     */
    public Quantity getQuantity();

    /**
     * Sets the number of items delivered by the delivery note.
     * 
     * @param aQuantity the number of items to set.
     */
    public void setQuantity( Quantity aQuantity );

    /**
     * Returns a description  of this delivery note.
     * 
     * @return a description  of this delivery note or <code>null</code> 
     * if none.
     */
    public String getComment();

    /**
     * Sets a description (comment) of this delivery note.
     * 
     * @param aComment
     */
    public void setComment( String aComment );

    /**
     * Returns the document number (delivery number)  of this delivery note.
     * 
     * @return the document number (delivery number)  of this delivery note or <code>null</code> 
     * if none.
     */
    public String getDocumentNo();

    /**
     * Sets a document number (delivery number) of this delivery note.
     * 
     * @param aDocumentNo
     */
    public void setDocumentNo( String aDocumentNo );
    
    /**
     * Returns the date and time of the delivery event.
     * 
     * @return the date and time of the delivery event.
     */
    public Date getTimestamp();
    
    /**
     * Sets the date and time of the delivery event.
     * 
     * @param date the date and time of the delivery event.
     */
    public void setTimestamp(Date date);
    
    /**
     * Returns the line item for which this delivery note is assigned.
     * 
     * @return the line item for which this delivery note is assigned.
     */
    public ProductLineItem getLineItem();
    
    
    /**
     * Returns the representative that owns this delivery note.
     * 
     * @return the representative that owns this delivery note.
     */
    public User getRepresentative();
    
    
    /**
     * Set the representative that owns this delivery note.
     * 
     */    
    public void setRepresentative(User representative);
}
