package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * <p>
 * Description for the assignment of a business object type to a
 * pagelet entry point.
 * </p>
 * 
 * <p>
 * Java-Klasse für PageletEntryPointBusinessObjectAssignmentType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletEntryPointBusinessObjectAssignmentType", propOrder = { "definitionName",
                "pageletEntryPoint", "viewContext", "any", "auditInformations" })
public class PageletEntryPointBusinessObjectAssignmentType {

    // The three required elements are checked only by schema validation; plain unmarshalling may
    // still leave them null.
    @XmlElement(name = "definition-name", required = true)
    protected String definitionName;
    @XmlElement(name = "pagelet-entry-point", required = true)
    protected PageletEntryPointReferenceType pageletEntryPoint;
    @XmlElement(name = "view-context", required = true)
    protected ViewContextReferenceType viewContext;
    // This field holds a single unmapped DOM element found between view-context and
    // audit-informations, so extension content passes through untouched.
    @XmlAnyElement
    protected Element any;
    @XmlElement(name = "audit-informations")
    protected AuditInformationsType auditInformations;

    /**
     * Ruft den Wert der definitionName-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefinitionName() {
        return definitionName;
    }

    /**
     * Legt den Wert der definitionName-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefinitionName(String value) {
        this.definitionName = value;
    }

    /**
     * Ruft den Wert der pageletEntryPoint-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link PageletEntryPointReferenceType }
     *     
     */
    public PageletEntryPointReferenceType getPageletEntryPoint() {
        return pageletEntryPoint;
    }

    /**
     * Legt den Wert der pageletEntryPoint-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link PageletEntryPointReferenceType }
     *     
     */
    public void setPageletEntryPoint(PageletEntryPointReferenceType value) {
        this.pageletEntryPoint = value;
    }

    /**
     * Ruft den Wert der viewContext-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ViewContextReferenceType }
     *     
     */
    public ViewContextReferenceType getViewContext() {
        return viewContext;
    }

    /**
     * Legt den Wert der viewContext-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ViewContextReferenceType }
     *     
     */
    public void setViewContext(ViewContextReferenceType value) {
        this.viewContext = value;
    }

    /**
     * Ruft den Wert der any-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Element }
     *     
     */
    public Element getAny() {
        // Returns the raw DOM element or null; its content is not bound to any Java type.
        return any;
    }

    /**
     * Legt den Wert der any-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Element }
     *     
     */
    public void setAny(Element value) {
        this.any = value;
    }

    /**
     * Ruft den Wert der auditInformations-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link AuditInformationsType }
     *     
     */
    public AuditInformationsType getAuditInformations() {
        return auditInformations;
    }

    /**
     * Legt den Wert der auditInformations-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link AuditInformationsType }
     *     
     */
    public void setAuditInformations(AuditInformationsType value) {
        this.auditInformations = value;
    }

}
