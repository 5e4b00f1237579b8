package com.cyrinor.component.transport.capi.config;

import java.util.List;

/**
 * Interface for E-Mail Transport Process 
 * 
 */
public interface EmailTransportProcessConfigBO extends TransportProcessConfigBO
{
    /**
     * Mail from address
     * 
     * @return the mailFrom address
     */
    String getMailFromAddress();

    /**
     * Sets mail from address
     * 
     * @param aMailFromAddress mail from address to set
     */
    void setMailFromAddress(String aMailFromAddress);

    /**
     * Reply to address
     * 
     * @return address
     */
    String getReplyToAddress();

    /**
     * Sets reply to email address
     * 
     * @param aReplyToAddress reply to address to set
     */
    void setReplyToAddress(String aReplyToAddress);

    /**
     * returns mail to addresses
     * 
     * @return list of mail addresses
     */
    List<String> getMailToAddresses();

    /**
     * sets mail-to address
     * 
     * @param aList mail-to address
     */
    void setMailToAddress(List<String> aList);

    /**
     * Returns comma separated mail addresses
     * 
     * @return comma separated addresses
     */
    String getMailToString();

    /**
     * Returns CC-Mail addresses
     * 
     * @return CC address list
     */
    List<String> getCCAddresses();

    /**
     * Sets CC-Mail-addresses
     * 
     * @param aList a list containing CC-Mails
     */
    void setCCAddresses(List<String> aList);

    /**
     * Returns Comma separated CC-Mail-addresses
     * 
     * @return comma separated String
     */
    String getCCString();

    /**
     * Returns BCC-Mail addresses
     * 
     * @return BCC addresses
     */
    List<String> getBCCAddresses();

    /**
     * Sets BCC-Mail addresses
     * 
     * @param aList address list to set
     */
    void setBCCAddresses(List<String> aList);

    /**
     * Returns Comma separated BCC-Mail-addresses
     * 
     * @return comma separated String
     */
    String getBCCString();

    /**
     * mail subject
     * 
     * @return the subject
     */
    String getSubject();

    /**
     * Sets mail subject
     * 
     * @param aSubject the subject to set
     */
    void setSubject(String aSubject);

    /**
     * Mail message
     * 
     * @return mail message
     */
    String getMessage();

    /**
     * Sets mail message
     * 
     * @param aMessage the message
     */
    void setMessage(String aMessage);

}
