package com.cyrinor.component.requisition.capi.delivery;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.user.User;

import java.util.Iterator;

/**
 * Creates, retrieves and removes delivery notes and provides access to their
 * attributes.
 * 
 */
public interface DeliveryMgr extends Manager
{
    /**
     * Registry key for the manager; it spells out the fully qualified interface name, so it has to
     * follow any renaming or move of this interface.
     */
    public static final String REGISTRY_NAME = "com.cyrinor.component.requisition.capi.delivery.DeliveryMgr";

    /**
     * Returns a list of all delivery notes for a specific item/quantity tuple (if specified)
     * or for all tuples (if the specified item is <code>null</code>) ordered by their unique
     * identifier (ascending).
     * 
     * @param item the line item for which to search or <code>null</code> if all delivery notes
     *            should be returned.
     * @return a list of {@link DeliveryNote}
     */
    public Iterator getDeliveryNotes( ProductLineItem item );

    /**
     * Returns a list of all delivery notes for the specified domain user ordered by their 
     * unique identifier (ascending).
     * 
     * @param domainUser the domain user for which to search.
     * @return a list of {@link DeliveryNote}
     */
    public Iterator getDeliveryNotes( User domainUser );
    
    /**
     * Returns a list of all delivery notes for the specified document number ordered by their 
     * unique identifier (ascending).
     * 
     * @param documentNo identifier for the order to search by
     * @return a list of {@link DeliveryNote}
     */
    public Iterator getDeliveryNotes(String documentNo);

    
    /**
     * Returns the delivery note with the specified UUID.
     * 
     * @param UUID the unique identifier of the delivery note
     * @return the delivery note
     */
     public DeliveryNote getDeliveryNote(String UUID);
        
    
    /**
     * Creates a new instance of delivery note.
     * 
     * @param item the {@link ProductLineItem} for which to create the
     *            delivery note or <code>null</code> if no item is to be
     *            assigned yet.
     * @return a new instance of {@link DeliveryNote}
     */
    public DeliveryNote createDeliveryNote( ProductLineItem item );
    
    /**
     * Same as the single argument variant, but it also takes a user. The shown code does not fix
     * how that user relates to the note's representative, so check the implementation before
     * relying on it.
     */
    public DeliveryNote createDeliveryNote( ProductLineItem item, User user );
    
    
    /**
     * Deletes the delivery note.
     *
     * @param note the delivery note to delete
     *
     */
     public void remove(DeliveryNote note);
    
}
