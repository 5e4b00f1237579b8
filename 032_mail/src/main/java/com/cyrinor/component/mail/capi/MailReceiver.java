/*
 * Declares one addressee of a mail as a persistent object: its address and address type, transport
 * status and date, and a back link to its mail.
 */
package com.cyrinor.component.mail.capi;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

import java.util.Date;

/**
 * This class represents a mail receiver.
 */
public interface MailReceiver extends PersistentObject
{

    Integer getSize();


    String getAddress();

    void setAddress(String value);

    String getType();

    void setType(String value);

    int getTransportStatus();

    void setTransportStatus(int value);

    Date getTransportDate();

    void setTransportDate(Date value);

    boolean getTransportDateNull();

    void setTransportDateNull(boolean value);


    Mail getMail();

    void setMail(Mail instance);

}
