package com.cyrinor.component.basket.capi.remote.service.entities;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.net.URI;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The request to create a basket: the caller's callback URI and, to clone a basket, the ID of that basket
 * (externalID), whether the clone keeps the prices of its line items (fixedPrice) and whether the differences
 * between the two baskets are reported (generateDifferences).
 */
@XmlRootElement(name = CreateBasketSO.TYPENAME)
@JsonTypeName(CreateBasketSO.TYPENAME)
public class CreateBasketSO
{
    /**
     * Both the XML root element name and the JSON type name of this request.
     */
    public static final String TYPENAME = "createBasket";

    /**
     * A create request without a callback URI is answered with 400 in BasketServiceJobsTest.
     */
    private URI uri;
    /**
     * Null means a new basket is created rather than a clone.
     */
    private String externalID;
    /**
     * Both flags are primitives, so a request that leaves them out reads as false.
     */
    private boolean fixedPrice;
    private boolean generateDifferences;

    @XmlAttribute
    public URI getUri()
    {
        return uri;
    }

    public void setUri(URI uri)
    {
        this.uri = uri;
    }

    @XmlAttribute
    public String getExternalID()
    {
        return externalID;
    }

    public void setExternalID(String externalID)
    {
        this.externalID = externalID;
    }

    @XmlAttribute
    public boolean isFixedPrice()
    {
        return fixedPrice;
    }

    public void setFixedPrice(boolean fixedPrice)
    {
        this.fixedPrice = fixedPrice;
    }

    @XmlAttribute
    public boolean isGenerateDifferences()
    {
        return generateDifferences;
    }

    public void setGenerateDifferences(boolean generateDifferences)
    {
        this.generateDifferences = generateDifferences;
    }
}
