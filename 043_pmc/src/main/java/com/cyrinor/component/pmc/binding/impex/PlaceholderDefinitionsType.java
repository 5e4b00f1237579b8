package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java-Klasse f√ºr PlaceholderDefinitionsType complex type.
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="PlaceholderDefinitionsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="placeholder-definition" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}PlaceholderDefinitionType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlaceholderDefinitionsType", propOrder = {
    "placeholderDefinition"
})
public class PlaceholderDefinitionsType {

    // This stays null when no placeholder-definition element is present. Read it through the
    // getter, which substitutes an empty list.
    @XmlElement(name = "placeholder-definition")
    protected List<PlaceholderDefinitionType> placeholderDefinition;

    /**
     * Gets the value of the placeholderDefinition property.
     * 
     * <p> This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
     * make to the returned list will be present inside the JAXB object. This is why there is no <CODE>set</CODE>
     * method for the placeholderDefinition property.
     * 
     * <p> For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPlaceholderDefinition().add(newItem);
     * </pre>
     * 
     * 
     * <p> Objects of the following type(s) are allowed in the list {@link PlaceholderDefinitionType }
     * 
     * 
     */
    public List<PlaceholderDefinitionType> getPlaceholderDefinition() {
        // The list is allocated on first access so that callers can add to it without a setter and
        // never see null.
        if (placeholderDefinition == null) {
            placeholderDefinition = new ArrayList<PlaceholderDefinitionType>();
        }
        return this.placeholderDefinition;
    }

}
