package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p> Java-Klasse f√ºr ViewContextFallbacksType complex type.
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ViewContextFallbacksType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pagelet-entry-point" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}PageletEntryPointBaseType">
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViewContextFallbacksType", propOrder = {
    "pageletEntryPoint"
})
public class ViewContextFallbacksType {

    // Each entry is the nested PageletEntryPoint class, an anonymous schema type extending
    // PageletEntryPointBaseType. Plain base instances do not match the declared element type.
    @XmlElement(name = "pagelet-entry-point")
    protected List<PageletEntryPoint> pageletEntryPoint;

    /**
     * Gets the value of the pageletEntryPoint property.
     * 
     * <p> This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
     * make to the returned list will be present inside the JAXB object. This is why there is no <CODE>set</CODE>
     * method for the pageletEntryPoint property.
     * 
     * <p> For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPageletEntryPoint().add(newItem);
     * </pre>
     * 
     * 
     * <p> Objects of the following type(s) are allowed in the list {@link ViewContextFallbacksType.PageletEntryPoint
     * }
     * 
     * 
     */
    public List<PageletEntryPoint> getPageletEntryPoint() {
        // The list is allocated lazily and returned live, and there is no setter for replacing it.
        if (pageletEntryPoint == null) {
            pageletEntryPoint = new ArrayList<PageletEntryPoint>();
        }
        return this.pageletEntryPoint;
    }


    /**
     * <p> Java-Klasse anonymous complex type.
     * <p>
     * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;extension base="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex}PageletEntryPointBaseType">
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class PageletEntryPoint
        extends PageletEntryPointBaseType {

    }

}
