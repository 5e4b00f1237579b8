/*
 * Mutable holder filled through setters. In ORMAuditor, event() sets the type, creation time and
 * message. The auditor then sets the application, user, transaction ID, start time, number and ORM
 * flag before passing the event to the target's appendMessage. All events of one audit transaction
 * share the transaction ID, user and start time. Each field stays null, 0 or false until it is
 * set.
 */
package com.cyrinor.component.auditing.capi.core.target;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.auditing.capi.core.AuditMessage;

import java.util.Date;

/**
 * One event of an audit transaction, as the audit targets get it: its type and number, the transaction it
 * belongs to and when that began, when the event was made, by whom, in which application, and its message.
 */
public class AuditEvent
{
    private AuditEventType eventType;
    /**
     * Stays null when the auditor finds no current app context.
     */
    private Application application;
    private User user;
    private String auditTransactionID;
    /**
     * Set by the auditor to when its audit transaction was created, which is at the first recorded
     * change. It is the same for every event of that transaction.
     */
    private Date transactionStartTime;
    /**
     * Set when each event is built while the ORM transaction is preparing, so it is later than the
     * transaction start time.
     */
    private Date eventCreationTime;
    /**
     * The auditor numbers events by list position from 0: BEGIN is 0, the messages follow and
     * COMMIT is last. For example, two messages give 0, 1, 2, 3. This is independent of the type's
     * own value, where BEGIN is 1.
     */
    private int eventNumber;
    /**
     * Null for the BEGIN and COMMIT events the auditor creates.
     */
    private AuditMessage auditMessage;
    /**
     * The auditor copies target.supportsORMTransaction() into every event, so the flag is the same
     * for all events written to one target.
     */
    private boolean ormBoundTransaction;

    public AuditEventType getEventType()
    {
        return eventType;
    }

    public void setEventType(AuditEventType eventType)
    {
        this.eventType = eventType;
    }

    public Application getApplication()
    {
        return application;
    }

    public void setApplication(Application application)
    {
        this.application = application;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public String getAuditTransactionID()
    {
        return auditTransactionID;
    }

    public void setAuditTransactionID(String auditTransactionID)
    {
        this.auditTransactionID = auditTransactionID;
    }

    public Date getTransactionStartTime()
    {
        return transactionStartTime;
    }

    public void setTransactionStartTime(Date transactionStartTime)
    {
        this.transactionStartTime = transactionStartTime;
    }

    public Date getEventCreationTime()
    {
        return eventCreationTime;
    }

    public void setEventCreationTime(Date eventCreationTime)
    {
        this.eventCreationTime = eventCreationTime;
    }

    public int getEventNumber()
    {
        return eventNumber;
    }

    public void setEventNumber(int eventNumber)
    {
        this.eventNumber = eventNumber;
    }

    public AuditMessage getAuditMessage()
    {
        return auditMessage;
    }

    public void setAuditMessage(AuditMessage auditMessage)
    {
        this.auditMessage = auditMessage;
    }

    /**
     * Whether the event is written in the caller's ORM transaction.
     */
    public boolean isORMBoundTransaction()
    {
        return ormBoundTransaction;
    }

    public void setORMBoundTransaction(boolean ormBoundTransaction)
    {
        this.ormBoundTransaction = ormBoundTransaction;
    }
}
