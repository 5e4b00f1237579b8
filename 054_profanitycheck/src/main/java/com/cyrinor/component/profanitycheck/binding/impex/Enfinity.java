package com.cyrinor.component.profanitycheck.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex}link" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{"link" })
@XmlRootElement(name = "enfinity")
public class Enfinity
{

    // With no @XmlElement, the element name defaults to the field name link, taken from the
    // package namespace.
    protected List<ShortLinkType> link;

    /**
     * Gets the value of the link property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is
     * not a <CODE>set</CODE> method for the link property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getLink().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ShortLinkType }
     * 
     * 
     * @return the list of {@link ShortLinkType }
     */
    public List<ShortLinkType> getLink()
    {
        // The list is created on first access so an enfinity root element with no link children
        // still yields an empty list.
        if (link == null)
        {
            link = new ArrayList<ShortLinkType>();
        }
        // Callers add links through this live list; it is the only way to fill it.
        return this.link;
    }

}
