/*
 * A bean for one error of a remote call, written by JAXB as an element whose key and message are
 * attributes, and tagged for Jackson with the same TYPENAME.
 */
package com.cyrinor.component.common.internal.remote.service.entities;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An error of a remote service call: its key and its message.
 */
@XmlRootElement(name = ErrorSO.TYPENAME)
@JsonTypeName(ErrorSO.TYPENAME)
public class ErrorSO
{
    public static final String TYPENAME = "error";

    private String errorKey;
    private String message;

    /**
     * Lets JAXB and Jackson build an empty instance and then fill it through the setters.
     */
    public ErrorSO()
    {
    }

    /**
     * Sets both values at once; either may be null, and JAXB then leaves that attribute out.
     */
    public ErrorSO(String errorKey, String message)
    {
        this.errorKey = errorKey;
        this.message = message;
    }

    @XmlAttribute
    public String getErrorKey()
    {
        return errorKey;
    }

    public void setErrorKey(String errorKey)
    {
        this.errorKey = errorKey;
    }

    @XmlAttribute
    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
