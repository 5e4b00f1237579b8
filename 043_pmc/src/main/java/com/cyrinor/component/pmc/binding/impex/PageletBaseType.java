package com.cyrinor.component.pmc.binding.impex;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Java class for the PageletBaseType complex type, the common base of pagelets, shared pagelets and templates.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletBaseType", propOrder = {
    "definitionName",
    "parent",
    "displayName",
    "description",
    "validFrom",
    "validTo",
    "online",
    "active",
    "author",
    "configurationParameters",
    "slots",
    "placeholderConfigurations",
    "placeholderDefinitions",
    "pageletUserGroupAssignments",
    "sharedSlots",
    "customAttributes",
    "auditInformations"
})
@XmlSeeAlso(
{
    // The subclasses listed here are made known to the JAXB context, so a field typed
    // PageletBaseType can marshal and unmarshal any of these three types.
    PageletType.class,
    SharedPageletType.class,
    TemplateType.class
})
public abstract class PageletBaseType
{
    // The order of the child elements follows propOrder on the class, not the order of these
    // fields; a new element must also be added to propOrder.
    @XmlElement(name = "definition-name", required = true)
    protected String definitionName;
    // A field with no @XmlElement maps to an element with the same name as the field, here
    // "parent".
    protected PageletParent parent;
    @XmlElement(name = "display-name")
    protected List<ComplexTypeGenericAttributeString> displayName;
    protected List<ComplexTypeGenericAttributeString> description;
    // The XML holds the date as a string, and Adapter1 converts between that string and Date; the
    // string form is fixed by Adapter1.
    @XmlElement(name = "valid-from", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Date validFrom;
    @XmlElement(name = "valid-to", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Date validTo;
    // Boolean objects rather than primitives: null means the element was absent and is left out on
    // marshal, while false is written explicitly.
    protected Boolean online;
    protected Boolean active;
    protected UserType author;
    @XmlElement(name = "configuration-parameters")
    protected ConfigurationParametersType configurationParameters;
    protected SlotsType slots;
    @XmlElement(name = "placeholder-configurations")
    protected PlaceholderConfigurationsType placeholderConfigurations;
    @XmlElement(name = "placeholder-definitions")
    protected PlaceholderDefinitionsType placeholderDefinitions;
    @XmlElement(name = "pagelet-user-group-assignments")
    protected PageletUserGroupAssignmentsType pageletUserGroupAssignments;
    @XmlElement(name = "shared-slots")
    protected SharedSlotsType sharedSlots;
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;
    @XmlElement(name = "audit-informations")
    protected AuditInformationsType auditInformations;
    // id and domain are XML attributes on the element, not child elements, so they are not part of
    // propOrder.
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "domain")
    protected String domain;

    /**
     * Gets the value of the definitionName property.
     *
     *
     * @see    #setDefinitionName(String)
     */
    public String getDefinitionName()
    {
        return definitionName;
    }

    /**
     * Sets the value of the definitionName property.
     *
     * @see #getDefinitionName()
     */
    public void setDefinitionName(String value)
    {
        this.definitionName = value;
    }

    /**
     * Gets the value of the parent property.
     *
     *
     * @see    #setParent(PageletParent)
     */
    public PageletParent getParent()
    {
        return parent;
    }

    /**
     * Sets the value of the parent property.
     *
     * @see #getParent()
     */
    public void setParent(PageletParent value)
    {
        this.parent = value;
    }

    /**
     * Gets the value of the displayName property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the displayName property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDisplayName().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ComplexTypeGenericAttributeString }
     */
    public List<ComplexTypeGenericAttributeString> getDisplayName()
    {
        // The list is created on first access, so this getter never returns null; an empty list
        // marshals as no elements.
        if (displayName == null)
        {
            displayName = new ArrayList<ComplexTypeGenericAttributeString>();
        }
        return this.displayName;
    }

    /**
     * Gets the value of the description property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the description property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDescription().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ComplexTypeGenericAttributeString }
     */
    public List<ComplexTypeGenericAttributeString> getDescription()
    {
        // Created on first access like displayName; there is no setter, so callers change the
        // returned list in place.
        if (description == null)
        {
            description = new ArrayList<ComplexTypeGenericAttributeString>();
        }
        return this.description;
    }

    /**
     * Gets the value of the validFrom property.
     *
     *
     * @see    #setValidFrom(Date)
     */
    public Date getValidFrom()
    {
        return validFrom;
    }

    /**
     * Sets the value of the validFrom property.
     *
     * @see #getValidFrom()
     */
    public void setValidFrom(Date value)
    {
        // The Date reference is stored as given, so later changes to the caller's Date object show
        // up here too.
        this.validFrom = value;
    }

    /**
     * Gets the value of the validTo property.
     *
     *
     * @see    #setValidTo(Date)
     */
    public Date getValidTo()
    {
        return validTo;
    }

    /**
     * Sets the value of the validTo property.
     *
     * @see #getValidTo()
     */
    public void setValidTo(Date value)
    {
        this.validTo = value;
    }

    /**
     * Gets the value of the online property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     *
     * @see    #setOnline(Boolean)
     */
    public Boolean isOnline()
    {
        // May be null when the element was absent; unboxing the result without a check throws a
        // NullPointerException.
        return online;
    }

    /**
     * Sets the value of the online property.
     *
     * @param    value
     *     allowed object is
     *     {@link Boolean }
     *
     * @see #isOnline()
     */
    public void setOnline(Boolean value)
    {
        this.online = value;
    }

    /**
     * Gets the value of the active property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     *
     * @see    #setActive(Boolean)
     */
    public Boolean isActive()
    {
        return active;
    }

    /**
     * Sets the value of the active property.
     *
     * @param    value
     *     allowed object is
     *     {@link Boolean }
     *
     * @see #isActive()
     */
    public void setActive(Boolean value)
    {
        this.active = value;
    }

    /**
     * Gets the value of the author property.
     *
     *
     * @see    #setAuthor(UserType)
     */
    public UserType getAuthor()
    {
        return author;
    }

    /**
     * Sets the value of the author property.
     *
     * @see #getAuthor()
     */
    public void setAuthor(UserType value)
    {
        this.author = value;
    }

    /**
     * Gets the value of the configurationParameters property.
     *
     *
     * @see    #setConfigurationParameters(ConfigurationParametersType)
     */
    public ConfigurationParametersType getConfigurationParameters()
    {
        return configurationParameters;
    }

    /**
     * Sets the value of the configurationParameters property.
     *
     * @see #getConfigurationParameters()
     */
    public void setConfigurationParameters(ConfigurationParametersType value)
    {
        this.configurationParameters = value;
    }

    /**
     * Gets the value of the slots property.
     *
     *
     * @see    #setSlots(SlotsType)
     */
    public SlotsType getSlots()
    {
        return slots;
    }

    /**
     * Sets the value of the slots property.
     *
     * @see #getSlots()
     */
    public void setSlots(SlotsType value)
    {
        this.slots = value;
    }

    /**
     * Gets the value of the placeholderConfigurations property.
     *
     *
     * @see    #setPlaceholderConfigurations(PlaceholderConfigurationsType)
     */
    public PlaceholderConfigurationsType getPlaceholderConfigurations()
    {
        return placeholderConfigurations;
    }

    /**
     * Sets the value of the placeholderConfigurations property.
     *
     * @see #getPlaceholderConfigurations()
     */
    public void setPlaceholderConfigurations(PlaceholderConfigurationsType value)
    {
        this.placeholderConfigurations = value;
    }

    /**
     * Gets the value of the placeholderDefinitions property.
     *
     *
     * @see    #setPlaceholderDefinitions(PlaceholderDefinitionsType)
     */
    public PlaceholderDefinitionsType getPlaceholderDefinitions()
    {
        return placeholderDefinitions;
    }

    /**
     * Sets the value of the placeholderDefinitions property.
     *
     * @see #getPlaceholderDefinitions()
     */
    public void setPlaceholderDefinitions(PlaceholderDefinitionsType value)
    {
        this.placeholderDefinitions = value;
    }

    /**
     * Gets the value of the pageletUserGroupAssignments property.
     *
     *
     * @see    #setPageletUserGroupAssignments(PageletUserGroupAssignmentsType)
     */
    public PageletUserGroupAssignmentsType getPageletUserGroupAssignments()
    {
        return pageletUserGroupAssignments;
    }

    /**
     * Sets the value of the pageletUserGroupAssignments property.
     *
     * @see #getPageletUserGroupAssignments()
     */
    public void setPageletUserGroupAssignments(PageletUserGroupAssignmentsType value)
    {
        this.pageletUserGroupAssignments = value;
    }

    /**
     * Gets the value of the sharedSlots property.
     *
     *
     * @see    #setSharedSlots(SharedSlotsType)
     */
    public SharedSlotsType getSharedSlots()
    {
        return sharedSlots;
    }

    /**
     * Sets the value of the sharedSlots property.
     *
     * @see #getSharedSlots()
     */
    public void setSharedSlots(SharedSlotsType value)
    {
        this.sharedSlots = value;
    }

    /**
     * Gets the value of the customAttributes property.
     *
     *
     * @see    #setCustomAttributes(ComplexTypeCustomAttributes)
     */
    public ComplexTypeCustomAttributes getCustomAttributes()
    {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     *
     * @see #getCustomAttributes()
     */
    public void setCustomAttributes(ComplexTypeCustomAttributes value)
    {
        this.customAttributes = value;
    }

    /**
     * Gets the value of the auditInformations property.
     *
     *
     * @see    #setAuditInformations(AuditInformationsType)
     */
    public AuditInformationsType getAuditInformations()
    {
        return auditInformations;
    }

    /**
     * Sets the value of the auditInformations property.
     *
     * @see #getAuditInformations()
     */
    public void setAuditInformations(AuditInformationsType value)
    {
        this.auditInformations = value;
    }

    /**
     * Gets the value of the id property.
     *
     *
     * @see    #setId(String)
     */
    public String getId()
    {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @see #getId()
     */
    public void setId(String value)
    {
        this.id = value;
    }

    /**
     * Gets the value of the domain property.
     *
     *
     * @see    #setDomain(String)
     */
    public String getDomain()
    {
        return domain;
    }

    /**
     * Sets the value of the domain property.
     *
     * @see #getDomain()
     */
    public void setDomain(String value)
    {
        this.domain = value;
    }
}
