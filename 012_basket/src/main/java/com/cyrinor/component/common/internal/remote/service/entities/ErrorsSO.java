/*
 * Collects ErrorSO entries in one list that JAXB writes as repeated child elements, named after
 * ErrorSO.TYPENAME, inside an errors root element.
 */
package com.cyrinor.component.common.internal.remote.service.entities;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The errors of a remote service call, in the order they were added.
 */
@XmlRootElement(name = ErrorsSO.TYPENAME)
@JsonTypeName(ErrorsSO.TYPENAME)
public class ErrorsSO
{
    public static final String TYPENAME = "errors";

    /**
     * Starts empty rather than null, so addError works at once.
     */
    private List<ErrorSO> errors = new ArrayList<>();

    public void addError(ErrorSO error)
    {
        errors.add(error);
    }

    @XmlElement(name = ErrorSO.TYPENAME)
    public List<ErrorSO> getErrors()
    {
        return errors;
    }

    /**
     * Keeps the given list itself; after setErrors(null), addError throws a NullPointerException.
     */
    public void setErrors(List<ErrorSO> errors)
    {
        this.errors = errors;
    }
}
