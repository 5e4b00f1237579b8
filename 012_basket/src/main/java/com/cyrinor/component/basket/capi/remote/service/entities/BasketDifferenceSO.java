/*
 * Data object mapped by JAXB and Jackson under the type name difference, with the ID and both
 * values written as XML attributes.
 */
package com.cyrinor.component.basket.capi.remote.service.entities;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One custom difference between two baskets: its ID and its original and changed values as text.
 */
@XmlRootElement(name = BasketDifferenceSO.TYPENAME)
@JsonTypeName(BasketDifferenceSO.TYPENAME)
public class BasketDifferenceSO
{
    /**
     * Serves as both the XML root element name and the Jackson type name, so the two formats share
     * it.
     */
    public static final String TYPENAME = "difference";

    private String id;
    private String originalValue;
    private String changedValue;

    /**
     * The no-argument constructor lets JAXB and Jackson create instances before filling them
     * through the setters.
     */
    public BasketDifferenceSO()
    {
    }

    public BasketDifferenceSO(String id, String originalValue, String changedValue)
    {
        this.id = id;
        this.originalValue = originalValue;
        this.changedValue = changedValue;
    }

    @XmlAttribute
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    @XmlAttribute
    public String getOriginalValue()
    {
        return originalValue;
    }

    public void setOriginalValue(String originalValue)
    {
        this.originalValue = originalValue;
    }

    @XmlAttribute
    public String getChangedValue()
    {
        return changedValue;
    }

    public void setChangedValue(String changedValue)
    {
        this.changedValue = changedValue;
    }
}
