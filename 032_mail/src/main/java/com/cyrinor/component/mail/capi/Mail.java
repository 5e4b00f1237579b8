package com.cyrinor.component.mail.capi;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Date;
import java.util.Iterator;

/**
 * This class represents a mail.
 */
public interface Mail extends PersistentObject
{

    /**
     * Creates a new receiver for the specified address and the specified address type and sets those.
     *
     * @param type Valid type (from, to, reply, cc and bcc).
     * @param adr  An address.
     * @return The created <@link MailReceiver instance>.
     */
    MailReceiver addReceiver(String type, String adr);

    /**
     * Creates a set of receivers from the provided address collection and adds them.
     *
     * @param type  Valid type (from, to, reply, cc and bcc).
     * @param iter A iterator collection of type string
     */
    void addReceivers(String type, Iterator iter);

    /**
     * Returns the transport status.
     *
     * @return The transport status.
     */
    int getTransportStatus();

    /**
     * Size as computed by the implementation from content, HTML content, attachments and
     * receivers.
     */
    Integer getSize();

    String getMessageID();

    void setMessageID(String value);

    /**
     * True when the message ID is null or empty, not only when it is null.
     */
    boolean getMessageIDNull();

    void setMessageIDNull(boolean value);

    String getContent();

    void setContent(String value);

    boolean getContentNull();

    void setContentNull(boolean value);

    String getContentHTML();

    void setContentHTML(String value);

    boolean getContentHTMLNull();

    void setContentHTMLNull(boolean value);

    String getContentType();

    void setContentType(String value);

    boolean getContentTypeNull();

    void setContentTypeNull(boolean value);

    String getSubject();

    void setSubject(String value);

    String getEncoding();

    void setEncoding(String value);

    String getType();

    void setType(String value);

    /**
     * True when the type is null or empty.
     */
    boolean getTypeNull();

    void setTypeNull(boolean value);

    Date getTransportInitialized();

    void setTransportInitialized(Date value);

    Date getTransportBegin();

    void setTransportBegin(Date value);

    /**
     * True only when the transport begin date is null.
     */
    boolean getTransportBeginNull();

    void setTransportBeginNull(boolean value);

    Date getTransportEnd();

    void setTransportEnd(Date value);

    boolean getTransportEndNull();

    void setTransportEndNull(boolean value);

    /**
     * Membership test on attachments, based on the list's equals check.
     */
    boolean isInAttachments(MailAttachment anElement);

    int getAttachmentsCount();

    Iterator<MailAttachment> createAttachmentsIterator();

    void addToAttachments(MailAttachment instance);

    void removeFromAttachments(MailAttachment instance);

    /**
     * Membership test on receivers, based on the list's equals check.
     */
    boolean isInReceivers(MailReceiver anElement);

    int getReceiversCount();

    Iterator<MailReceiver> createReceiversIterator();

    void addToReceivers(MailReceiver instance);

    void removeFromReceivers(MailReceiver instance);


}
