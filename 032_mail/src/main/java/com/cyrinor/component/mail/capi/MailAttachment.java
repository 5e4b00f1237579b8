/*
 * Declares a mail attachment as a persistent object with a name, content ID, description, MIME
 * type, content, size and owning mail.
 */
package com.cyrinor.component.mail.capi;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;

/**
 * This class represents a mail attachment.
 */
public interface MailAttachment extends PersistentObject
{

    Integer getSize();

    /**
     * This String setter sits beside the byte-array setter below, but content is always read back
     * as bytes.
     */
    void setContent(String value);

    String getCid();

    void setCid(String value);

    boolean getCidNull();

    void setCidNull(boolean value);

    String getName();

    void setName(String value);

    boolean getNameNull();

    void setNameNull(boolean value);

    String getDescription();

    void setDescription(String value);

    boolean getDescriptionNull();

    void setDescriptionNull(boolean value);

    byte[] getContent();

    void setContent(byte[] value);

    String getMimeType();

    void setMimeType(String value);


    Mail getMail();

    void setMail(Mail instance);

}
