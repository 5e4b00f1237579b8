package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java-Klasse f√ºr SharedSlotsType complex type.
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="SharedSlotsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="slot" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}PageletSlotSharingInformationBaseType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SharedSlotsType", propOrder = {
    "slot"
})
public class SharedSlotsType {

    // There is no @XmlElement here, so the element name defaults to "slot". Entries may be
    // subclasses of PageletSlotSharingInformationBaseType.
    protected List<PageletSlotSharingInformationBaseType> slot;

    /**
     * Gets the value of the slot property.
     * 
     * <p> This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
     * make to the returned list will be present inside the JAXB object. This is why there is no <CODE>set</CODE>
     * method for the slot property.
     * 
     * <p> For example, to add a new item, do as follows:
     * 
     * <pre>
     * getSlot().add(newItem);
     * </pre>
     * 
     * 
     * <p> Objects of the following type(s) are allowed in the list {@link PageletSlotSharingInformationBaseType }
     * 
     * 
     */
    public List<PageletSlotSharingInformationBaseType> getSlot() {
        // Lazy creation means an empty list and a never-touched list marshal the same way, with no
        // slot elements.
        if (slot == null) {
            slot = new ArrayList<PageletSlotSharingInformationBaseType>();
        }
        return this.slot;
    }

}
