package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Description for the slot-sharing of this pagelet.
 * </p>
 * 
 * <p>
 * Java-Klasse für PageletSlotSharingInformationType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletSlotSharingInformationType")
public class PageletSlotSharingInformationType
    extends PageletSlotSharingInformationBaseType
{

    /**
     * Both attributes are required; together with the inherited ones they locate the parent
     * pagelet in a given domain.
     */
    @XmlAttribute(name = "parent-pagelet-id", required = true)
    protected String parentPageletId;
    @XmlAttribute(name = "domain", required = true)
    protected String domain;

    /**
     * Ruft den Wert der parentPageletId-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentPageletId() {
        return parentPageletId;
    }

    /**
     * Legt den Wert der parentPageletId-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentPageletId(String value) {
        this.parentPageletId = value;
    }

    /**
     * Ruft den Wert der domain-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDomain() {
        // Returns null if the attribute was absent and no schema validation ran.
        return domain;
    }

    /**
     * Legt den Wert der domain-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDomain(String value) {
        this.domain = value;
    }

}
