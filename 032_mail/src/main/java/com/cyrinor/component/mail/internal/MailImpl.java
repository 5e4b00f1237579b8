/*
 * Holds a mail in memory: subject, plain and HTML content, content type, encoding, message ID,
 * transport dates, and ordered lists of receivers and attachments. Receivers are built by the
 * MailMgr found through NamingMgr and then appended; getSize sums the text lengths with the sizes
 * reported by each attachment and receiver. The domain is set directly or looked up by UUID
 * through DomainMgr. No identity is kept: getUUID and getLastModified return null and
 * isIdenticalWith returns false. getLogString renders the subject and each receiver for logging.
 */
package com.cyrinor.component.mail.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailAttachment;
import com.cyrinor.component.mail.capi.MailMgr;
import com.cyrinor.component.mail.capi.MailReceiver;
import com.cyrinor.component.service.capi.chain.message.Logable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a mail.
 */
public class MailImpl implements Mail, Logable
{

    /**
     * The list of addresses.
     */
    private List<MailReceiver> addressList;

    /**
     * The subject.
     */
    private String subject;

    /**
     * The content.
     */
    private String content;

    /**
     * The content HTML.
     */
    private String htmlContent;

    /**
     * The content type.
     */
    private String contentType;

    /**
     * The encoding.
     */
    private String encoding = "UTF-8";

    /**
     * The message id.
     */
    private String messageID = null;

    /**
     * the domain
     */
    private Domain domain;

    /**
     * The type.
     */
    private String type;

    /**
     * The transport initialized.
     */
    private Date transportInit = new Date();

    /**
     * The transport begin.
     */
    private Date transportBegin = null;

    /**
     * The transport end.
     */
    private Date transportEnd = null;

    /**
     * the list of attachments
     */

    private List<MailAttachment> attachementList;

    /**
     * The default Constructor
     */
    public MailImpl()
    {
        super();

        // Both lists start empty rather than null, so counts, iterators and getSize work on a
        // fresh mail; they keep insertion order and allow duplicates.
        addressList = new ArrayList<>();
        attachementList = new ArrayList<>();

    }

    /**
     * @return The domain.
     */
    public Domain getDomain()
    {
        return domain;
    }

    /**
     * @param aDomain The domain to set.
     */
    public void setDomain(Domain aDomain)
    {
        domain = aDomain;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.mail.capi.Mail#getSize()
     */
    @Override
    public Integer getSize()
    {
        // The size is a character count of the two texts plus what each attachment and receiver
        // reports, not an encoded byte size. For MailAttachmentImpl that is content bytes plus
        // Content-ID length. Example: 10 chars of content, 20 of HTML, one attachment of size 100
        // and two receivers of size 15 give 160.
        int size = 0;

        if(content != null)
        {
            size += content.length();
        }

        if(htmlContent != null)
        {
            size += htmlContent.length();
        }

        for (MailAttachment at : attachementList)
        {
            // The Integer sizes are unboxed, so each attachment and receiver must report a
            // non-null size.
            size += at.getSize();
        }

        for (MailReceiver address : addressList)
        {
            size += address.getSize();
        }

        return size;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#createAttachmentsIterator()
     */
    public Iterator<MailAttachment> createAttachmentsIterator()
    {
        // The iterator runs over the live list: its remove drops the attachment from this mail,
        // and adding or removing through the mail while iterating makes it throw
        // ConcurrentModificationException.
        return attachementList.iterator();
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#addToReceivers(com.cyrinor.component.mail.capi.MailReceiver)
     */
    public void addToReceivers(MailReceiver instance)
    {
        // There is no null or duplicate check, so the same receiver added twice is counted twice
        // in getReceiversCount, getSize and getLogString.
        addressList.add(instance);
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getReceiversCount()
     */
    public int getReceiversCount()
    {
        return addressList.size();
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#createReceiversIterator()
     */
    public Iterator<MailReceiver> createReceiversIterator()
    {
        return addressList.iterator();
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#isInReceivers(com.cyrinor.component.mail.capi.MailReceiver)
     */
    public boolean isInReceivers(MailReceiver anElement)
    {
        // Membership and removal use the receiver's equals; removal drops only the first match and
        // does nothing when there is none.
        return addressList.contains(anElement);
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#removeFromReceivers(com.cyrinor.component.mail.capi.MailReceiver)
     */
    public void removeFromReceivers(MailReceiver instance)
    {
        addressList.remove(instance);
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#addToAttachments(com.cyrinor.component.mail.capi.MailAttachment)
     */
    public void addToAttachments(MailAttachment instance)
    {
        // As with receivers, the same attachment may be added more than once.
        attachementList.add(instance);
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getAttachmentsCount()
     */
    public int getAttachmentsCount()
    {
        return attachementList.size();
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#isInAttachments(com.cyrinor.component.mail.capi.MailAttachment)
     */
    public boolean isInAttachments(MailAttachment anElement)
    {
        return attachementList.contains(anElement);
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#removeFromAttachments(com.cyrinor.component.mail.capi.MailAttachment)
     */
    public void removeFromAttachments(MailAttachment instance)
    {
        attachementList.remove(instance);
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getContent()
     */
    public String getContent()
    {
        return this.content;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getContentNull()
     */
    public boolean getContentNull()
    {
        // An empty string counts as null here, though getContent still returns the empty string.
        return ((null == this.content) || this.content.isEmpty());
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setContentNull(boolean)
     */
    public void setContentNull(boolean value)
    {
        // The flag argument is ignored: any call clears the content, even with false.
        this.content = null;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getContentHTML()
     */
    public String getContentHTML()
    {
        return this.htmlContent;
    }

    /**
     * @see com.cyrinor.component.mail.capi.Mail#getContentHTMLNull()
     */
    @Override
    public boolean getContentHTMLNull()
    {
        // Same rule as the plain content: null or empty both count as null.
        return ((null == this.htmlContent) || this.htmlContent.isEmpty());
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getEncoding()
     */
    public String getEncoding()
    {
        // Starts as UTF-8 until setEncoding replaces it.
        return this.encoding;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getMessageID()
     */
    public String getMessageID()
    {
        return this.messageID;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getMessageIDNull()
     */
    public boolean getMessageIDNull()
    {
        return ((null == this.messageID) || this.messageID.isEmpty());
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getSubject()
     */
    public String getSubject()
    {
        return this.subject;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getTransportBegin()
     */
    public Date getTransportBegin()
    {
        return this.transportBegin;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getTransportBeginNull()
     */
    public boolean getTransportBeginNull()
    {
        // Only null counts here, since a Date has no empty state.
        return (this.transportBegin == null);
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getTransportEnd()
     */
    public Date getTransportEnd()
    {
        return this.transportEnd;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getTransportEndNull()
     */
    public boolean getTransportEndNull()
    {
        return (this.transportEnd == null);
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getTransportInitialized()
     */
    public Date getTransportInitialized()
    {
        // Defaults to the time this mail was constructed, so it is non-null unless set to null.
        return this.transportInit;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getTransportStatus()
     */
    public int getTransportStatus()
    {
        int transportStatus = 0;

        return transportStatus;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getType()
     */
    public String getType()
    {
        return this.type;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#getTypeNull()
     */
    public boolean getTypeNull()
    {
        return ((null == this.type) || this.type.isEmpty());
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setContent(java.lang.String)
     */
    public void setContent(String value)
    {
        this.content = value;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setContentHTML(java.lang.String)
     */
    public void setContentHTML(String value)
    {
        this.htmlContent = value;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setContentHTMLNull(boolean)
     */
    public void setContentHTMLNull(boolean value)
    {
        // As with setContentNull, the argument is ignored and the HTML is cleared.
        this.htmlContent = null;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setEncoding(java.lang.String)
     */
    public void setEncoding(String value)
    {
        this.encoding = value;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setMessageID(java.lang.String)
     */
    public void setMessageID(String value)
    {
        this.messageID = value;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setMessageIDNull(boolean)
     */
    public void setMessageIDNull(boolean value)
    {
        // The argument is ignored; any call clears the message ID.
        this.messageID = null;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setSubject(java.lang.String)
     */
    public void setSubject(String value)
    {
        this.subject = value;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setTransportBegin(java.util.Date)
     */
    public void setTransportBegin(Date value)
    {
        this.transportBegin = value;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setTransportBeginNull(boolean)
     */
    public void setTransportBeginNull(boolean value)
    {
        // The argument is ignored; any call clears the transport begin.
        this.transportBegin = null;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setTransportEnd(java.util.Date)
     */
    public void setTransportEnd(Date value)
    {
        this.transportEnd = value;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setTransportEndNull(boolean)
     */
    public void setTransportEndNull(boolean value)
    {
        // The argument is ignored; any call clears the transport end.
        this.transportEnd = null;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setTransportInitialized(java.util.Date)
     */
    public void setTransportInitialized(Date value)
    {
        this.transportInit = value;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setType(java.lang.String)
     */
    public void setType(String value)
    {
        this.type = value;
    }


    /**
     * @see com.cyrinor.component.mail.capi.Mail#setTypeNull(boolean)
     */
    public void setTypeNull(boolean value)
    {
        // The argument is ignored; any call clears the type.
        this.type = null;
    }

    //descriptor functions

    /**
     * @return the unique identifier of the domain of the instance
     */
    public String getDomainID()
    {
        // Needs a domain set first, directly or by setDomainID; without one this throws
        // NullPointerException.
        return this.domain.getDomainID();
    }

    /**
     * @return the unique identifier used for factory lookup
     */
    public String getFactoryName()
    {
        // The runtime class name is used, so a subclass reports its own name.
        return this.getClass().getName();
    }


    /**
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#isIdenticalWith
     */
    @Override
    public boolean isIdenticalWith(PersistentObject obj)
    {
        // Returns false even for this same instance, so no two mails are ever treated as
        // identical.
        return false;
    }


    /**
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#setDomainID
     */
    @Override
    public void setDomainID(String domainid)
    {
        // The domain is resolved when this is called, and whatever getDomainByUUID returns
        // replaces the current domain.
        DomainMgr dm = (DomainMgr) NamingMgr.getManager(DomainMgr.class);
        this.domain = dm.getDomainByUUID(domainid);
    }


    /**
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#setLastModified
     */
    public void setLastModified(Date theNewVersion)
    {
        // not used for this type
    }


    /**
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#getLastModified
     */
    public Date getLastModified()
    {
        return null;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObject#getUUID
     */
    public String getUUID()
    {
        return null;
    }


    @Override
    public String getContentType()
    {
        return contentType;
    }


    @Override
    public boolean getContentTypeNull()
    {
        return (null == contentType) || contentType.isEmpty();
    }


    @Override
    public void setContentType(String value)
    {
        this.contentType = value;

    }


    @Override
    public void setContentTypeNull(boolean value)
    {
        // The argument is ignored; any call clears the content type.
        this.contentType = null;
    }


    @Override
    public MailReceiver addReceiver(String type, String adr)
    {
        // The receiver comes from the MailMgr registered in NamingMgr, so its contents depend on
        // that manager's createReceiver; it is appended and returned so the caller can adjust it
        // further.
        MailReceiver receiver = ((MailMgr) NamingMgr.getManager(MailMgr.class)).createReceiver(type, adr);
        this.addToReceivers(receiver);
        return receiver;
    }


    @Override
    public void addReceivers(String type, Iterator iter)
    {
        // Each element of the raw iterator is cast to String; a non-String element throws
        // ClassCastException, and receivers added before it stay on the mail. Example: two
        // addresses with type CC add two CC receivers in iteration order.
        while (iter.hasNext())
        {
            this.addReceiver(type, (String) iter.next());
        }
    }

    /**
     * @see com.cyrinor.component.service.capi.chain.message.Logable#getLogString()
     */
    @Override
    public String getLogString()
    {
        StringBuilder s = new StringBuilder();
        // String concatenation turns a null subject into the text null rather than failing.
        s.append("Subject: " + subject);

        //Add type and address of each receiver to the log string
        Iterator<? extends MailReceiver> addresses = createReceiversIterator();
        // One line per receiver in list order, as type, colon, address; a receiver of type TO and
        // address A yields the line TO: A.
        while (addresses.hasNext())
        {
            MailReceiver r = addresses.next();
            s.append("\n" + r.getType() + ": " + r.getAddress());
        }
        return s.toString();
    }
}
