package com.cyrinor.component.auditing.capi.audititem;

import com.cyrinor.component.auditing.orm.internal.AuditItemPO;

import java.util.Date;

/**
 * The audit items as business objects.
 */
public interface AuditItemBORepository
{
    /**
     * The audit item of the ID "event date (milliseconds),transaction ID,event ID,item ID", or null if the ID
     * is malformed.
     */
    AuditItemBO getAuditItemBOByID(String itemID);

    /**
     * The same lookup as by the ID string, with the four parts of the ID given separately.
     */
    AuditItemBO getAuditItemBOByID(Date eventDate, String transactionID, int eventID, int itemID);

    AuditItemBO getAuditItemBOByPO(AuditItemPO auditItemPO);
}
