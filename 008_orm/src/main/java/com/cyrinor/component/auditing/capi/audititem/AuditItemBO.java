package com.cyrinor.component.auditing.capi.audititem;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.auditing.capi.ref.objects.AuditApplicationRef;
import com.cyrinor.component.auditing.capi.ref.objects.AuditDomainRef;
import com.cyrinor.component.auditing.capi.ref.objects.AuditUserRef;

import java.util.Date;
import java.util.Set;

/**
 * An audit item: one audited object of one audit event, as a business object.
 */
public interface AuditItemBO extends BusinessObject
{
    /**
     * The changes of the audited object's attributes, one entry per attribute and, for a localized
     * attribute, per locale.
     */
    Set<AuditedItemAttributeChange> getAttributeChanges();

    AuditApplicationRef getApplicationRef();

    /**
     * The message: the localized description of the payload where there is one, else the stored payload.
     */
    String getAuditMessage();

    /**
     * The start of the audited transaction.
     */
    Date getCreationDate();

    AuditDomainRef getDomainRef();

    AuditUserRef getUserRef();

    String getActionType();

    /**
     * The payload as it is stored.
     */
    String getRawMessage();

    String getPayloadType();

    String getObjectType();

    String getEventType();

    /**
     * When the event was made, which can differ from the creation date that all events of its
     * transaction share.
     */
    Date getEventDate();

    Object getPayload();

    String getObjectRef();
}
