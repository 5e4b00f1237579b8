/*
 * Looks up audit items through the ORM factory and wraps each row in an AuditItemBOImpl. A lookup
 * by string ID parses the comma-joined ID that the item builds into date, transaction ID, event ID
 * and item ID. It then loads the row by primary key and wraps it using the context of the extended
 * repository object. The class also serves as a row-to-item mapper through resolve. The serialize
 * helper arrives by field injection, so it must be injected before any lookup.
 */
package com.cyrinor.component.auditing.orm.internal.bo;

import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.auditing.capi.audititem.AuditItemBO;
import com.cyrinor.component.auditing.capi.audititem.AuditItemBORepository;
import com.cyrinor.component.auditing.capi.serialization.AuditSerializeHelper;
import com.cyrinor.component.auditing.orm.internal.AuditItemPO;
import com.cyrinor.component.auditing.orm.internal.AuditItemPOFactory;
import com.cyrinor.component.auditing.orm.internal.AuditItemPOKey;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Date;

import javax.inject.Inject;

public class AuditItemBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements AuditItemBORepository
                                                  , ObjectMapper< AuditItemPO, AuditItemBO >
{

    /**
     * Must match the separator the item uses when it builds its ID.
     */
    public static final String ID_SEPARATOR = ",";

    private AuditItemPOFactory auditItemFactory = null;
    
    @Inject
    private AuditSerializeHelper serializeHelper;
    

	public AuditItemBORepositoryImpl(String extensionID, RepositoryBO extendedObject, AuditItemPOFactory aFactory)
	{
		super(extensionID, extendedObject);
		this.auditItemFactory = aFactory;

	}
	
	/** 
	 * Parses an ID of the form "eventDate,transactionID,eventID,itemID"; returns null if it is malformed.
	 */
	@Override
    public AuditItemBO getAuditItemBOByID(String aItemID)
	{
		// For example, "1000,T1,2,3" yields an event time of 1000 ms, transaction "T1", event 2
		// and item 3; parts beyond the fourth are ignored.
		final String[] id_array = aItemID.split(ID_SEPARATOR);
		
		Date eventDate;
		String transactionID;
		int eventID;
		int itemID;
		try
		{
			eventDate     = new Date(Long.valueOf(id_array[0]));
			transactionID = id_array[1];
			eventID       = Integer.parseInt( id_array[2], 10 );
			itemID        = Integer.parseInt( id_array[3], 10 );
		}
		catch ( NumberFormatException | IndexOutOfBoundsException e)
		{
			return null;
		}
		
		return getAuditItemBOByID( eventDate, transactionID, eventID, itemID );
	}

	@Override
    public AuditItemBO getAuditItemBOByID(Date aDate, String aTransactionIDString, int eventID, int entryID)
    {
    	final AuditItemPO auditItemPO = auditItemFactory.getObjectByPrimaryKey( new AuditItemPOKey(aDate, aTransactionIDString, eventID, entryID) );
    	
    	return getAuditItemBOByPO(auditItemPO);
    }

    
	@Override
    public AuditItemBO getAuditItemBOByPO(AuditItemPO auditItemPO)
	{
        // Each call builds a new item from the row using the extended object's context and the
        // injected helper.
        return new AuditItemBOImpl( super.getExtendedObject().getContext(), auditItemPO, serializeHelper );
	}


	@Override
	public AuditItemBO resolve(AuditItemPO obj)
	{
		return getAuditItemBOByPO(obj);
	}



}
