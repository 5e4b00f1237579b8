package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Audit history for the generic attribute.
 * 
 * <p>Java class for AuditInformationsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AuditInformationsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="audit-information" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuditInformationsType", propOrder =
{
    "auditInformation"
})
public class AuditInformationsType
{

    // The field stays null until it is read through the getter or filled by unmarshalling. Code
    // that reads the field directly must handle null.
    @XmlElement(name = "audit-information")
    protected List<String> auditInformation;

    /**
     * Gets the value of the auditInformation property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the auditInformation property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAuditInformation().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     * @return
     *     The value of the auditInformation property.
     */
    public List<String> getAuditInformation()
    {
        // The list is created lazily, so callers never get null. A type without audit entries
        // yields an empty live list.
        if (auditInformation == null)
        {
            auditInformation = new ArrayList<String>();
        }
        // The returned list is the live field. Adding to it changes what is marshalled, and there
        // is no setter to replace it.
        return this.auditInformation;
    }

}
