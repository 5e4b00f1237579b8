/*
 * Turns one stored audit row (AuditItemPO) into a read-only audit item. The constructor copies the
 * row's columns, wraps the application, domain and user references, and parses the event type into
 * its enum. It then deserializes the payload through the serialize helper: a payload yields the
 * attribute-change set and, where the helper can localize it, a translated message; no payload
 * yields an empty change set and leaves the message as stored. The item's ID joins the event date,
 * transaction ID, event ID and item ID so that it can later be parsed back into a primary key.
 * After construction every getter only returns fields set here.
 */
package com.cyrinor.component.auditing.orm.internal.bo;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.auditing.capi.audititem.AuditItemBO;
import com.cyrinor.component.auditing.capi.audititem.AuditedItemAttributeChange;
import com.cyrinor.component.auditing.capi.core.target.AuditEventType;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditApplicationRef;
import com.cyrinor.component.auditing.capi.ref.objects.AuditDomainRef;
import com.cyrinor.component.auditing.capi.ref.objects.AuditUserRef;
import com.cyrinor.component.auditing.capi.serialization.AuditSerializeHelper;
import com.cyrinor.component.auditing.orm.internal.AuditItemPO;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;

public class AuditItemBOImpl extends AbstractBusinessObject implements AuditItemBO
{

    /**
     * Built from the row's application reference; the same holds for the domain and user
     * references below.
     */
    private AuditApplicationRef applicationRef;

    private Date creationDate;

    private AuditDomainRef domainRef;

    private AuditUserRef userRef;

    /**
     * Set by both branches of the constructor, so it holds an empty set rather than null after
     * construction.
     */
    private Set<AuditedItemAttributeChange> attributeChanges = null;

    private String auditMessage;

    /** Raw, untranslated message (including key), exactly as it comes from DB. */
    private String rawAuditMessage;

    private String auditPayloadType;
    
    private String actionType;

    private AuditEventType eventType;

    /**
     * Object type of the item.
     */
    private String objectType;

    private Object payloadObject;
    
    private String objectRef;
    
    private Date eventDate;
    
    
	public AuditItemBOImpl(BusinessObjectContext aContext, AuditItemPO aPO, AuditSerializeHelper serializeHelper) 
	{
		// The ID is computed by a static helper because it must be passed to super before any
		// field can be set; the row's event date must be non-null, since its getTime() is read.
		super( makeIDwithParameters( aPO.getEventDate(), aPO.getTransactionID(), aPO.getEventID(), aPO.getItemID() ), aContext );	
		this.applicationRef    = new AuditApplicationRef(aPO.getApplicationRef());
		this.creationDate      = aPO.getTransactionStartDate();
		this.eventDate         = aPO.getEventDate();
		this.domainRef         = new AuditDomainRef(aPO.getDomainRef());
        this.userRef           = new AuditUserRef(aPO.getUserRef());
        // Both fields start with the stored payload text; only auditMessage may later be replaced
        // by localized text, while rawAuditMessage keeps the stored form.
        this.auditMessage      = aPO.getPayload();
        this.rawAuditMessage   = aPO.getPayload();
        this.auditPayloadType  = aPO.getPayloadType();
        this.actionType        = aPO.getActionType();
		this.objectType        = aPO.getObjectType();
        // Enum valueOf needs the stored text to match a constant name exactly; any other value, or
        // null, makes construction fail.
        this.eventType         = AuditEventType.valueOf(aPO.getEventType());
		this.objectRef         = aPO.getObjectRef();
		
		final String payLoadType = aPO.getPayloadType();
		final AuditMessagePayload payloadObject = serializeHelper.getAuditMessagePayload(aPO.getPayload(), payLoadType);
		this.payloadObject = payloadObject;
		// A payload the helper cannot turn into an object leaves an empty change set and the
		// untranslated message.
		if (payloadObject != null) {
			fillAttributeChanges(payloadObject, serializeHelper);
		}
		else {
			this.attributeChanges = Collections.emptySet();
		}
	}


	/**
	 * Fills attributeChanges and auditMessage from the auditMessagePayload. Each attribute change per language
	 * creates its own object.
	 * 
	 * @param auditmessagepayload an object that has been deserialized from the message store, from one target object in the
	 *            transaction
	 */
	private void fillAttributeChanges(final AuditMessagePayload auditmessagepayload, final AuditSerializeHelper serializeHelper)
	{
		// Changes are built before localizing, so the change set is filled even when no localized
		// text is produced.
		this.attributeChanges = getAttributeChangesFromPayloadChange(auditmessagepayload);
		
		final String localized = serializeHelper.localizeRawText(auditmessagepayload);
        // A null result keeps the raw payload text as the message.
        if (localized != null)
        {
        	this.auditMessage = localized;
        }
	}

	

	/**
	 * Joins the four parts with commas in a fixed order; for example, event time 1000 ms,
	 * transaction "T1", event 2 and item 3 give "1000,T1,2,3". The repository's string lookup
	 * splits on the same separator and reads the parts in this order, so both sides must change
	 * together.
	 */
	private static String makeIDwithParameters( Date aDate, String aTransactionID, int eventID, int entryID )
	{
		StringJoiner joiner = new StringJoiner(",");
		joiner.add(Objects.toString(aDate.getTime()));
		joiner.add(aTransactionID);
		joiner.add(Objects.toString(eventID));
		joiner.add(Objects.toString(entryID));
		return joiner.toString();
	}
	
	/* (non-Javadoc)
	 * @see com.cyrinor.component.auditing.capi.audititem.AuditItemBO#getAttributeChanges()
	 */
	@Override
	public Set<AuditedItemAttributeChange> getAttributeChanges() 
	{
	    Set<AuditedItemAttributeChange> changes = this.attributeChanges; 
	    if (changes == null)
	    {
	        // Keeps callers from ever receiving null.
	        changes = Collections.emptySet();
	    }
		return changes;
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.component.auditing.capi.audititem.AuditItemBO#getApplicationRef()
	 */
	@Override
	public AuditApplicationRef getApplicationRef()
	{
		return this.applicationRef;
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.component.auditing.capi.audititem.AuditItemBO#getAuditMessage()
	 */
	@Override
	public String getAuditMessage() 
	{
		return this.auditMessage;
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.component.auditing.capi.audititem.AuditItemBO#getCreationDate()
	 */
	@Override
	public Date getCreationDate() 
	{
		return this.creationDate;
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.component.auditing.capi.audititem.AuditItemBO#getDomainRef()
	 */
	@Override
	public AuditDomainRef getDomainRef()
	{
		return this.domainRef;
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.component.auditing.capi.audititem.AuditItemBO#getUserRef()
	 */
	@Override
	public AuditUserRef getUserRef()
	{
		return this.userRef;
	}

	
	/**
	 * Returns the action type.
	 */
	@Override
	public String getActionType()
	{
		return this.actionType;
	}

	@Override
	public String getRawMessage() 
	{
		return this.rawAuditMessage;
	}


	@Override
	public String getPayloadType() 
	{
		return this.auditPayloadType;
	}


	@Override
	public String getObjectType()
	{
		return this.objectType;
	}


	@Override
	public String getEventType()
	{
		// Never null after construction, because the constructor either assigns an enum constant
		// or throws.
		return this.eventType.name();
	}


	@Override
	public Date getEventDate()
	{
		return this.eventDate;
	}

	/* (non-Javadoc)
	 * @see com.cyrinor.component.auditing.capi.audititem.AuditItemBO#getPayload()
	 */
	@Override
	public Object getPayload()
	{
		// Null if no payload could be read from the row.
		return payloadObject;
	}


	/* (non-Javadoc)
	 * @see com.cyrinor.component.auditing.capi.audititem.AuditItemBO#getObjectRef()
	 */
	@Override
	public String getObjectRef() 
	{
		return this.objectRef;
	}

	
	/**
	 * Maps each payload attribute change to one AuditedItemAttributeChange carrying its name,
	 * locale, old and new value; a change per language therefore becomes its own entry.
	 */
	private Set<AuditedItemAttributeChange> getAttributeChangesFromPayloadChange(final AuditMessagePayload auditmessagepayload)
	{
		// A null or empty change list gives the shared immutable empty set.
		if ( (auditmessagepayload.getAttributeChanges() != null) && !auditmessagepayload.getAttributeChanges().isEmpty() )
		{
			final int size = auditmessagepayload.getAttributeChanges().size();
			// Sized to the number of payload changes.
			final Set<AuditedItemAttributeChange> targetChanges = new HashSet<>(size);
			for (final AuditMessagePayLoadAttributeChange<?> attributeChange : auditmessagepayload.getAttributeChanges())
			{
				// The data type comes from the payload as a whole, so every entry built from one
				// payload shares it.
				targetChanges.add(new AuditedItemAttributeChange(attributeChange.getName(), attributeChange.getLocaleID(),
						auditmessagepayload.getAttributeDataType(),
						attributeChange.getOldValue(), attributeChange.getNewValue()));
			}
			return targetChanges;
		}
		return Collections.emptySet();
	}

	
}
