package com.cyrinor.component.mail.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailReceiver;

import java.util.Date;

/**
 * Non-persistent implementation of MailReceiver. The "Type" attribute defines the type of mail receiver.
 */
public class MailReceiverImpl implements MailReceiver
{

	/**
	 * Domain is only transient state on this non-persistent receiver.
	 */
	private Domain    domain          = null;
	private String    address         = null;
	private String    type            = null;
	private Mail      mail            = null;
	private Date      transportDate   = null;
	/**
	 * Defaults to 0 until set.
	 */
	private int       transportStatus;

	/**
	 * Creates a receiver of the given type for the given address.
	 */
	public MailReceiverImpl(String type, String address)
	{
		this.type = type;
		this.address = address;
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailReceiver#getSize()
	 */
	@Override
	public Integer getSize()
	{
		// Size is the address length in characters; a null address throws NullPointerException.
		return this.address.length();
	}

	/**
	 * @return Returns the address.
	 */
	@Override
	public String getAddress()
	{
		return address;
	}

	/**
	 * @return Returns the mail.
	 */
	@Override
	public Mail getMail()
	{
		return mail;
	}

	/**
	 * @return Returns the transportDate.
	 */
	@Override
	public Date getTransportDate()
	{
		return transportDate;
	}

	/**
	 * @return Returns true if transportDate is null
	 */
	@Override
	public boolean getTransportDateNull()
	{
		return this.transportDate == null;
	}

	/**
	 * @return Returns the transportStatus.
	 */
	@Override
	public int getTransportStatus()
	{
		return transportStatus;
	}

	/**
	 * @return Returns the type.
	 */
	@Override
	public String getType()
	{
		return type;
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailReceiver#setAddress(java.lang.String)
	 */
	@Override
	public void setAddress(String value)
	{
		this.address = value;
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailReceiver#setMail(com.cyrinor.component.mail.capi.Mail)
	 */
	@Override
	public void setMail(Mail mail)
	{
		this.mail = mail;
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailReceiver#setTransportDate(java.util.Date)
	 */
	@Override
	public void setTransportDate(Date value)
	{
		this.transportDate = value;
	}

	/**
	 * Resets the transport date; the flag is ignored.
	 *
	 * @see com.cyrinor.component.mail.capi.MailReceiver#setTransportDateNull(boolean)
	 */
	@Override
	public void setTransportDateNull(boolean flag)
	{
		this.transportDate = null;
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailReceiver#setTransportStatus(int)
	 */
	@Override
	public void setTransportStatus(int value)
	{
		this.transportStatus = value;
	}

	/**
	 * @see com.cyrinor.component.mail.capi.MailReceiver#setType(java.lang.String)
	 */
	@Override
	public void setType(String value)
	{
		this.type = value;
	}

	/**
	 * @return Returns the domain.
	 */
	public Domain getDomain()
	{
		return this.domain;
	}

	/**
	 * @return Returns the ID of the domain.
	 */
	public String getDomainID()
	{
		// Throws NullPointerException while no domain has been set.
		return this.domain.getDomainID();
	}

	/**
	 * @return Returns the name of this class.
	 */
	public String getFactoryName()
	{
		return this.getClass().getName();
	}

	/**
	 * Not tracked; always null.
	 */
	public Date getLastModified()
	{
		return null;
	}

	/**
	 * Not persisted; always null.
	 */
	public String getUUID()
	{
		return null;
	}

	/**
	 * @param domain The domain to set.
	 */
	public void setDomain(Domain domain)
	{
		this.domain = domain;
	}

	/**
	 * Looks up the domain by its UUID and sets it.
	 */
	public void setDomainID(String value)
	{
		// An unknown UUID leaves whatever getDomainByUUID returns, so the domain may become null.
		this.domain = ((DomainMgr) NamingMgr.getManager(DomainMgr.class)).getDomainByUUID(value);
	}

	/**
	 * Not tracked; does nothing.
	 */
	public void setLastModified(Date date)
	{}

	/**
	 * Always false.
	 */
	public boolean isIdenticalWith(PersistentObject object)
	{
		// No object counts as identical, not even this receiver itself.
		return false;
	}
}
