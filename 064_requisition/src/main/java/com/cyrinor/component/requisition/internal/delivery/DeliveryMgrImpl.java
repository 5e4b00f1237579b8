/*
 * Creates, finds and removes delivery notes for product line items by handing every call to the
 * DeliveryNotePO factory. The factory is looked up through NamingMgr on each call and never
 * stored, so the manager itself keeps no state. A new note is tied to its line item by storing the
 * item's UUID as the note's line item ID, and it is stamped with the current time. The lookups by
 * line item, representative and document number then query the factory on those stored values and
 * return plain iterators over the matching notes.
 */
package com.cyrinor.component.requisition.internal.delivery;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.requisition.capi.delivery.DeliveryMgr;
import com.cyrinor.component.requisition.capi.delivery.DeliveryNote;

import java.util.Date;
import java.util.Iterator;

/**
 * Default implementation of interface DeliveryMgr
 * 
 */
public class DeliveryMgrImpl implements DeliveryMgr
{

    /**
     * @see com.cyrinor.component.requisition.capi.delivery.DeliveryMgr#createDeliveryNote(com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem)
     */
    public DeliveryNote createDeliveryNote(ProductLineItem lineItem)
    {
        // Each method repeats this lookup, and the cast assumes NamingMgr returns a
        // DeliveryNotePOFactory for the DeliveryNotePO class.
        DeliveryNotePOFactory factory = (DeliveryNotePOFactory) NamingMgr.getInstance().lookupFactory(DeliveryNotePO.class);
        // The note is always created in the line item's own domain; the caller cannot choose
        // another one.
        DeliveryNotePO note = factory.create(lineItem.getDomain());
        // Only the UUID string is stored, not the line item object;
        // getDeliveryNotes(ProductLineItem) later matches notes on this same value.
        note.setLineItemID(lineItem.getUUID());
        // The timestamp records the moment of creation, taken from the local clock.
        note.setTimestamp(new Date());
        return note;
    }


    /**
     * @see com.cyrinor.component.requisition.capi.delivery.DeliveryMgr#createDeliveryNote(com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem, com.cyrinor.beehive.core.capi.user.User)
     */
    public DeliveryNote createDeliveryNote(ProductLineItem lineItem, User representative)
    {
        // Reusing the one-argument form means both variants set the line item ID and the timestamp
        // in the same way.
        DeliveryNote criticalComment = createDeliveryNote(lineItem);
        if (criticalComment == null)
        {
            return null;
        }
        // If representative is null, the representative ID stays unset, because
        // DeliveryNotePO.setRepresentative ignores null.
        criticalComment.setRepresentative(representative);
        return criticalComment;
    }


    /**
     * @see com.cyrinor.component.requisition.capi.delivery.DeliveryMgr#getDeliveryNote(java.lang.String)
     */
    public DeliveryNote getDeliveryNote(String uuid)
    {
        DeliveryNotePOFactory factory = (DeliveryNotePOFactory) NamingMgr.getInstance().lookupFactory(DeliveryNotePO.class);
        return factory.getObjectByPrimaryKey(new DeliveryNotePOKey(uuid));
    }


    /**
     * @see com.cyrinor.component.requisition.capi.delivery.DeliveryMgr#getDeliveryNotes(com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem)
     */
    public Iterator getDeliveryNotes(ProductLineItem lineItem)
    {
        DeliveryNotePOFactory factory = (DeliveryNotePOFactory) NamingMgr.getInstance().lookupFactory(DeliveryNotePO.class);
        return factory.getObjectsByLineItemID(lineItem.getUUID()).iterator();
    }


    /**
     * @see com.cyrinor.component.requisition.capi.delivery.DeliveryMgr#getDeliveryNotes(com.cyrinor.beehive.core.capi.user.User)
     */
    public Iterator getDeliveryNotes(User representative)
    {
        DeliveryNotePOFactory factory = (DeliveryNotePOFactory) NamingMgr.getInstance().lookupFactory(DeliveryNotePO.class);
        // Matches on the user ID, which is the value setRepresentative stores in the
        // representative ID column.
        return factory.getObjectsByRepresentativeID(representative.getID()).iterator();
    }


    /**
     * @see com.cyrinor.component.requisition.capi.delivery.DeliveryMgr#getDeliveryNotes(java.lang.String)
     */
    public Iterator getDeliveryNotes(String documentNo)
    {
        DeliveryNotePOFactory factory = (DeliveryNotePOFactory) NamingMgr.getInstance().lookupFactory(DeliveryNotePO.class);
        return factory.getObjectsByDocumentNo(documentNo).iterator();
    }


    /**
     * @see com.cyrinor.component.requisition.capi.delivery.DeliveryMgr#remove(com.cyrinor.component.requisition.capi.delivery.DeliveryNote)
     */
    public void remove(DeliveryNote note)
    {
        ((DeliveryNotePO) note).remove();
    }
}
