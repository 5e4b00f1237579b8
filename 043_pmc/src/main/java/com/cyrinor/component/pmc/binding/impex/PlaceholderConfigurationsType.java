package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java-Klasse f√ºr PlaceholderConfigurationsType complex type.
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="PlaceholderConfigurationsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="placeholder-configuration" type="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}PlaceholderConfigurationType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlaceholderConfigurationsType", propOrder = {
    "placeholderConfiguration"
})
public class PlaceholderConfigurationsType {

    // This field is null until the first getter call or until unmarshalling finds at least one
    // placeholder-configuration element. An empty document therefore leaves it null.
    @XmlElement(name = "placeholder-configuration")
    protected List<PlaceholderConfigurationType> placeholderConfiguration;

    /**
     * Gets the value of the placeholderConfiguration property.
     * 
     * <p> This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
     * make to the returned list will be present inside the JAXB object. This is why there is no <CODE>set</CODE>
     * method for the placeholderConfiguration property.
     * 
     * <p> For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPlaceholderConfiguration().add(newItem);
     * </pre>
     * 
     * 
     * <p> Objects of the following type(s) are allowed in the list {@link PlaceholderConfigurationType }
     * 
     * 
     */
    public List<PlaceholderConfigurationType> getPlaceholderConfiguration() {
        // The list is created lazily so that the getter never returns null. Callers add items to
        // the returned live list, since there is no setter.
        if (placeholderConfiguration == null) {
            placeholderConfiguration = new ArrayList<PlaceholderConfigurationType>();
        }
        return this.placeholderConfiguration;
    }

}
