package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *          The markup elements complex type.
 *          
 *          Suppressed documentation for non existing parent element in schema:
 *          <parent element="enfinity"/>
 *        
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="view-context"/>
 *         &lt;element ref="shared-page-template"/>
 *         &lt;element ref="shared-pagelet-page"/>
 *         &lt;element ref="pagelet-slot-sharing-information"/>
 *         &lt;element ref="pagelet-entry-point-businessobject-assignment"/>
 *         &lt;element ref="pagelet-pagelet-entry-point-assignment"/>
 *         &lt;element ref="shared-pagelet-entry-point"/>
 *         &lt;element ref="pagelet-placeholder-assignment"/>
 *         &lt;element ref="component-template"/>
 *         &lt;element ref="pagelet-slot-assignment"/>
 *         &lt;element ref="pagelet-component"/>
 *         &lt;element ref="pagelet-entry-point"/>
 *         &lt;element ref="pagelet-entry-point-sharing-information"/>
 *         &lt;element ref="shared-component-template"/>
 *         &lt;element ref="page-template"/>
 *         &lt;element ref="shared-pagelet-component"/>
 *         &lt;element ref="pagelet-page"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "",
        propOrder =
            {
                "pageletPageOrPageletComponentOrSharedPageletPage"
            })
@XmlRootElement(name = "enfinity")
public class Enfinity
{

    // Every entry of the list must be one of the referenced elements in the impex namespace. A
    // JAXBElement with another name or namespace does not match any of these references.
    @XmlElementRefs(
    {
        // All references share one namespace. An XML document whose elements use a different
        // namespace will not map into this list.
        @XmlElementRef(name = "view-context", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "shared-page-template", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "shared-pagelet-page", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "pagelet-slot-sharing-information", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "pagelet-entry-point-businessobject-assignment", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "pagelet-pagelet-entry-point-assignment", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "shared-pagelet-entry-point", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "pagelet-placeholder-assignment", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "component-template", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "pagelet-slot-assignment", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "pagelet-component", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "pagelet-entry-point", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "pagelet-entry-point-sharing-information", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "shared-component-template", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "page-template", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "shared-pagelet-component", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "pagelet-page", namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", type = JAXBElement.class, required = false)
    })
    protected List<JAXBElement<?>> pageletPageOrPageletComponentOrSharedPageletPage;

    /**
     * Gets the value of the pageletPageOrPageletComponentOrSharedPageletPage property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pageletPageOrPageletComponentOrSharedPageletPage property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPageletPageOrPageletComponentOrSharedPageletPage().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the type {@link JAXBElement } are allowed in the list.
     * 
     * 
     * @return
     *     The value of the pageletPageOrPageletComponentOrSharedPageletPage property.
     */
    public List<JAXBElement<?>> getPageletPageOrPageletComponentOrSharedPageletPage()
    {
        // The list is created lazily. An enfinity root with no children returns an empty list
        // rather than null.
        if (pageletPageOrPageletComponentOrSharedPageletPage == null)
        {
            pageletPageOrPageletComponentOrSharedPageletPage = new ArrayList<JAXBElement<?>>();
        }
        // Entries of all seventeen element kinds share this one live list, kept in document order.
        // Callers tell them apart by each JAXBElement's name or declared type.
        return this.pageletPageOrPageletComponentOrSharedPageletPage;
    }

}
