/*
 * A plain bean for the order made from a basket, which JAXB writes as an XML element named by
 * TYPENAME with both values as attributes, and which Jackson tags with the same name as its type.
 */
package com.cyrinor.component.basket.capi.remote.service.entities;

import com.cyrinor.common.webinterface.capi.xml.DateXmlAdapter;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The order that the basket service created from a basket: its ID (externalID) and creation date.
 */
@XmlRootElement(name = OrderSO.TYPENAME)
@JsonTypeName(OrderSO.TYPENAME)
public class OrderSO
{
    /**
     * The one name used for both the XML root element and the Jackson type name, so the two
     * formats name an order alike.
     */
    public static final String TYPENAME = "order";

    private String externalID;
    private Date creationDate;

    @XmlAttribute
    public String getExternalID()
    {
        return externalID;
    }

    public void setExternalID(String externalID)
    {
        this.externalID = externalID;
    }

    /**
     * The date is written through DateXmlAdapter rather than in JAXB's default date form.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(DateXmlAdapter.class)
    public Date getCreationDate()
    {
        return creationDate;
    }

    public void setCreationDate(Date creationDate)
    {
        this.creationDate = creationDate;
    }
}
