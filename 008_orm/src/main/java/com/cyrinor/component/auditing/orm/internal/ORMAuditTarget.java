package com.cyrinor.component.auditing.orm.internal;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.security.StateChangeSafetyMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.auditing.capi.core.AuditException;
import com.cyrinor.component.auditing.capi.core.target.AbstractAuditTarget;
import com.cyrinor.component.auditing.capi.core.target.AuditEvent;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRef;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRefProvider;
import com.cyrinor.component.auditing.capi.ref.AuditObjectRefProviderRegistry;
import com.cyrinor.component.auditing.capi.ref.objects.AuditApplicationRef;
import com.cyrinor.component.auditing.capi.ref.objects.AuditUserRef;
import com.cyrinor.component.auditing.capi.serialization.ObjectSerializer;
import com.cyrinor.component.auditing.capi.serialization.ObjectSerializerRegistry;

import java.io.IOException;
import java.util.Collection;

/**
 * Audit target that writes each audit event as one or more rows in the audititem table through
 * plain JDBC on the ORM connection.
 */
public class ORMAuditTarget 
    extends AbstractAuditTarget
{

	private ORMMgr ormMgr = null;
	
	public ORMAuditTarget()
	{
		// Looked up once when the target is built and reused by every createAuditItem call.
		this.ormMgr = NamingMgr.getManager(ORMMgr.class);
	}
	
	
    @Override
    public boolean supportsORMTransaction()
    {
        // Tells the framework this target can write inside the caller's ORM transaction.
        return true;
    }

	@Override
    public void appendMessage(AuditEvent auditEvent)
    throws AuditException
    {
		ComponentMgr compMgr = NamingMgr.getManager(ComponentMgr.class);
		// Both registries are looked up by name for each message, so later registrations are
		// picked up.
		ObjectSerializerRegistry serializerRegistry = (ObjectSerializerRegistry) compMgr.getGlobalComponentInstance("AuditItemSerializerRegistry");
		AuditObjectRefProviderRegistry objectRefProviderRegistry = (AuditObjectRefProviderRegistry) compMgr.getGlobalComponentInstance("AuditObjectRefProviderRegistry");
		
		// The following stuff needs no negotiation, so it comes fixed into the DB.
		// Get the application reference.
		Application app = auditEvent.getApplication();
		// Set the default to null...
		String appRefString = null;
		if (app != null) {
			@SuppressWarnings("unchecked")
			AuditObjectRef<Application> appRef = new AuditApplicationRef(app);
			appRefString = appRef.getRefString();
		}
		
		// get the acting user of the event as a AuditUserRef
		User user = auditEvent.getUser();
		// Built without a null check; createUserInfoFromUser below treats a null user as "NA".
		AuditUserRef userRef = new AuditUserRef(user);
		
		// ...and user info.
		String userInfo = this.createUserInfoFromUser(auditEvent.getUser());
		
		// If there is an actual audit event...
		if (auditEvent.getAuditMessage() != null) {
			// ...get the event type, which indicates what has happened to the objects
			// nested in there.
			String actionType = auditEvent.getAuditMessage().getAction();
			
			// Stay null when the message has no payload, which leaves both columns null.
			String payload = null;
			String payloadType = null;
			
			// If any payload is present, serialize it using the associated ObjectSerializer
			// looked up in the registry.
			if (auditEvent.getAuditMessage().getMessage() != null) {
				Class<?> payloadTypeClass = auditEvent.getAuditMessage().getMessage().getClass();
				// The payload type column stores the runtime class name of the message.
				payloadType = payloadTypeClass.getName();
				@SuppressWarnings("unchecked")
				ObjectSerializer<Object> serializer = (ObjectSerializer<Object>) serializerRegistry.getSerializer("message", payloadTypeClass);
				if (serializer != null) {
					try {
						payload = serializer.serialize(auditEvent.getAuditMessage().getMessage());
					} catch (IOException e) {
						throw new AuditException("Unable to serialize payload: " + auditEvent.getAuditMessage().getMessage(), e);
					}
				} else {
					// A payload that no serializer handles aborts the whole event; nothing is
					// written.
					throw new AuditException("No serializer found for purpose 'message' for type '" + payloadTypeClass.getName() + "'.");
				}
			}
			
			// Each object becomes its own row; an empty collection still yields one base row.
			Collection<?> objects = auditEvent.getAuditMessage().getObjects();
			
			// If the caller did not define any domain or reference objects,
			// create the audit item, accordingly with only the basic data set...
			if (objects.size() == 0) {
				// itemID 0 and null domain and object fields for the single row.
				this.createAuditItem(auditEvent, 0, appRefString, null, userRef.getRefString(), userInfo, null, null, actionType, payloadType, payload, auditEvent.isORMBoundTransaction());
			} else {
				// itemID numbers rows 0, 1, 2… within one event, keeping their keys distinct.
				int itemID = 0;
				// ...otherwise create one audit item per object, holding its domain and object reference.
				for (Object object : objects) {
					String domainRefString = null;
					// First, we resolve the Domain if any.
					@SuppressWarnings("unchecked")
					AuditObjectRefProvider<Object> domainObjectRefProvider = (AuditObjectRefProvider<Object>) objectRefProviderRegistry.getObjectRefProvider("domain", object.getClass());
					if (domainObjectRefProvider != null) {
						AuditObjectRef<? extends Object> domainRef = domainObjectRefProvider.getObjectRef(object);
						if (domainRef != null) {
							// If the provider supplied a targeted AuditObjectRef, then it's time 
							// to serialize it...
							@SuppressWarnings("unchecked")
							ObjectSerializer<AuditObjectRef> domainRefSerializer = (ObjectSerializer<AuditObjectRef>) serializerRegistry.getSerializer("reference", domainRef.getClass());
							if (domainRefSerializer != null) {
								try {
									// ...of course using the serializer looked up in the registry.
									domainRefString = domainRefSerializer.serialize(domainRef);
								} catch (IOException e) {
									throw new AuditException("Unable to serialize domainRef: " + domainRef, e);
								}
							} else {
								throw new AuditException("No serializer found for purpose 'reference' for type '" + domainRef.getClass().getName() + "'.");
							}
						}
					} else {
						// A missing 'domain' provider fails the event, while a provider returning
						// null just leaves domainRef null.
						throw new AuditException("No ObjectRefProvider found for purpose 'domain' for type '" + object.getClass().getName() + "'.");
					}
					
					
					// Then resolve the Reference object.
					String objectRefString = null;
					String objectType = null;
					// The object type could be directly taken from the object,
					// but we still want to user our serializer and provider configurations,
					// so we always have something set before we hit the DB.
					@SuppressWarnings("unchecked")
					AuditObjectRefProvider<Object> objectObjectRefProvider = (AuditObjectRefProvider<Object>) objectRefProviderRegistry.getObjectRefProvider("reference", object.getClass());
					if (objectObjectRefProvider != null) {
						AuditObjectRef<? extends Object> objectRef = objectObjectRefProvider.getObjectRef(object);
						if (objectRef != null) {
							// If the provider supplied a targeted AuditObjectRef, then it's time 
							// to serialize it...
							@SuppressWarnings("unchecked")
							Class<? extends AuditObjectRef> objectRefClass = (Class<? extends AuditObjectRef>) objectRef.getClass();
							// The class of the reference, not of the original object, selects the
							// 'reference' and 'referencetype' serializers.
							ObjectSerializer<AuditObjectRef> objectRefSerializer = (ObjectSerializer<AuditObjectRef>) serializerRegistry.getSerializer("reference", objectRefClass);
							if (objectRefSerializer != null) {
								try {
									// ...of course using the serializer looked up in the registry.
									objectRefString = objectRefSerializer.serialize(objectRef);
								} catch (IOException e) {
									throw new AuditException("Unable to serialize objectRef: " + objectRef, e);
								}
							} else {
								throw new AuditException("No serializer found for purpose 'reference' for type '" + objectRefClass.getName() + "'.");
							}
							
							// And we'll serialize the AuditObjectRef target object type.
							@SuppressWarnings("unchecked")
							ObjectSerializer<AuditObjectRef> objectRefTypeSerializer = (ObjectSerializer<AuditObjectRef>) serializerRegistry.getSerializer("referencetype", objectRefClass);
							if (objectRefTypeSerializer != null) {
								try {
									// ...of course using the serializer looked up in the registry.
									objectType = objectRefTypeSerializer.serialize(objectRef);
								} catch (IOException e) {
									throw new AuditException("Unable to serialize objectRef: " + objectRef, e);
								}
							} else {
								throw new AuditException("No serializer found for purpose 'referencetype' for type '" + objectRefClass.getName() + "'.");
							}
						}
					} else {
						// Missing 'reference' provider is fatal; a null ref leaves objectRef and
						// objectType null.
						throw new AuditException("No ObjectRefProvider found for purpose 'reference' for type '" + object.getClass().getName() + "'.");
					}
					
					// Rows are inserted one at a time, so a failure on a later object can follow
					// earlier rows already written.
					this.createAuditItem(auditEvent, itemID, appRefString, domainRefString, userRef.getRefString(), userInfo, objectType, objectRefString, actionType, payloadType, payload, auditEvent.isORMBoundTransaction());
					// Advance only after the insert so the first object gets 0.
					itemID++;
				}
			}
		} else {
			// If there is no real audit event, create the basic data set, fire and forget.
			this.createAuditItem(auditEvent, 0, appRefString, null, userRef.getRefString(), userInfo, null, null, null, null, null, auditEvent.isORMBoundTransaction());
		}
    }
	
	
	protected String createUserInfoFromUser(User user) {
		String ret = null;
		StringBuilder userInfo = new StringBuilder();
		
		// Only a null user or profile gives "NA"; a profile with no names or e-mail gives "".
		if (user != null && user.getProfile() != null) {
			// getDataSheet() is dereferenced without a null check.
			if (user.getProfile().getDataSheet().getFirstName() != null) {
				userInfo.append(user.getProfile().getDataSheet().getFirstName());
			}
			if (user.getProfile().getDataSheet().getLastName() != null) {
				// Adds a space only between parts, e.g. "Jane" + "Doe" gives "Jane Doe".
				if (userInfo.length() > 0) {
					userInfo.append(" ");
				}
				userInfo.append(user.getProfile().getDataSheet().getLastName());
			}
			if (user.getProfile().getAddressBook() != null &&
					user.getProfile().getAddressBook().getDefaultAddress() != null &&
					user.getProfile().getAddressBook().getDefaultAddress().getEMail() != null) {
				if (userInfo.length() > 0) {
					userInfo.append(" ");
				}
				userInfo.append(user.getProfile().getAddressBook().getDefaultAddress().getEMail());
			}
		} else {
			userInfo.append("NA");
		}
		
		ret = userInfo.toString();
		
		return ret;
	}
    
    
	
	public void createAuditItem(AuditEvent auditEvent, int itemID, String applicationRef, String domainRef, String userRef, String userInfo, String objectType, String objectRef, String actionType, String payloadType, String payload, boolean isORMBoundTransaction)
	{
		// if we need a new transaction
		StateChangeSafetyMgr stateChangeSafetyMgr = null;
	    // a flag to signal rollback
	    boolean ownTransaction = false;
	    // the transaction (may or may not be external)
		Transaction txn = null;
		try {
			txn = this.ormMgr.getCurrentTransaction();
			// Starts and later commits a transaction only when none is active, so a caller's
			// active transaction is never committed here.
			if (txn.isActive() == false) {
				stateChangeSafetyMgr = NamingMgr.getManager(StateChangeSafetyMgr.class);
	            // The safe-changes block opens before begin and closes in finally, however the
	            // insert ends.
	            stateChangeSafetyMgr.startSafeChangesBlock();
	            txn.begin();
	            // Marks the transaction as ours so only we commit or roll it back.
	            ownTransaction = true;
	        }
			
			String sql = "INSERT INTO audititem (EVENTDATE ,TRANSACTIONID ,EVENTID ,ITEMID ,TRANSACTIONSTARTDATE ,EVENTTYPE ,APPLICATIONREF ,DOMAINREF ,USERREF ,USERINFO ,OBJECTTYPE ,OBJECTREF ,ACTIONTYPE ,PAYLOADTYPE ,PAYLOAD) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			// Order must match the column list in the SQL above.
			Object[] params = new Object[]{
				auditEvent.getEventCreationTime(),
				auditEvent.getAuditTransactionID(),
				auditEvent.getEventNumber(),
				itemID,
				auditEvent.getTransactionStartTime(),
				auditEvent.getEventType().getValue(),
				applicationRef,
				domainRef,
				userRef,
				userInfo,
				objectType,
				objectRef,
				actionType,
				payloadType,
				payload
			};
			
			// With our own transaction, or when asked to join the ORM transaction, the insert
			// shares that transaction's connection.
			if (isORMBoundTransaction || ownTransaction) {           
				// queries participating in the managed ORM transaction
				// or executed in an own ORM transaction
				JDBCUtils.execute(this.ormMgr.getCurrentConnection(), sql, params);
			} else {          
				// run the statement in an autonomous transaction
				JDBCUtils.executeInAutonomousTransaction(this.ormMgr.getCurrentConnection(), sql, params);
			}
			if (ownTransaction) {
				txn.commit();
			}
		} catch (Throwable ex) {
			// Rolls back only a transaction opened here; a caller's transaction is left for the
			// caller.
			if (ownTransaction && txn.isActive()) {
				txn.rollback();
			}
			// Every failure, checked exceptions included, is rethrown unchecked with the original
			// as cause.
			throw new RuntimeException(ex);
		} finally {
			// Non-null only when this call opened the block, so open and close stay paired.
			if (stateChangeSafetyMgr != null) {
				stateChangeSafetyMgr.endSafeChangesBlock();
			}
		}
	}

}
