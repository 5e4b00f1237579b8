package com.cyrinor.component.profanitycheck.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for LinkGroupsType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LinkGroupsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="link-group" type="{http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex}LinkGroupType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinkGroupsType", propOrder =
{"linkGroup" })
public class LinkGroupsType
{

    // Each link-group child becomes a LinkGroupType entry in document order; an empty or absent
    // wrapper leaves this null until read.
    @XmlElement(name = "link-group")
    protected List<LinkGroupType> linkGroup;

    /**
     * Gets the value of the linkGroup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is
     * not a <CODE>set</CODE> method for the linkGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getLinkGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link LinkGroupType }
     * 
     * 
     * @return the list of {@link LinkGroupType }
     */
    public List<LinkGroupType> getLinkGroup()
    {
        // Lazy initialisation guarantees a non-null list even when no link-group elements were
        // present.
        if (linkGroup == null)
        {
            linkGroup = new ArrayList<LinkGroupType>();
        }
        // The returned list is the one JAXB marshals, so edits to it are written out.
        return this.linkGroup;
    }

}
