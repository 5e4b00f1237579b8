package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.cyrinor.component.pmc.binding.impex package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content.
 * The Java representation of XML content can consist of schema derived interfaces and classes representing the
 * binding of schema type definitions, element declarations and model groups.
 * Factory methods for each of these are provided in this class.
 *
 */

@XmlRegistry
public class ObjectFactory
{
    /**
     * All element names share this one namespace; a name declared here must match the schema
     * exactly or the element is not recognised on unmarshal.
     */
    private static final QName PAGELET_PAGE_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-page");
    private static final QName PAGELET_COMPONENT_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-component");
    private static final QName SHARED_PAGELET_PAGE_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "shared-pagelet-page");
    private static final QName SHARED_PAGELET_COMPONENT_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "shared-pagelet-component");
    private static final QName PAGE_TEMPLATE_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "page-template");
    private static final QName COMPONENT_TEMPLATE_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "component-template");
    private static final QName PAGELET_SLOT_ASSIGNMENT_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-slot-assignment");
    private static final QName PAGELET_SLOT_SHARING_INFORMATION_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-slot-sharing-information");
    private static final QName PAGELET_ENTRY_POINT_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-entry-point");
    private static final QName SHARED_PAGELET_ENTRY_POINT_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "shared-pagelet-entry-point");
    private static final QName PAGELET_PAGELET_ENTRY_POINT_ASSIGNMENT_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-pagelet-entry-point-assignment");
    private static final QName PAGELET_ENTRY_POINT_SHARING_INFORMATION_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-entry-point-sharing-information");
    private static final QName PAGELET_ENTRY_POINT_BUSINESSOBJECT_ASSIGNMENT_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-entry-point-businessobject-assignment");
    private static final QName PAGELET_PLACEHOLDER_ASSIGNMENT_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-placeholder-assignment");
    /**
     * These QNames are created once and reused by the element factory methods below, so each
     * JAXBElement for the same element carries the same name object.
     */
    private static final QName VIEW_CONTEXT_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "view-context");
    private static final QName SHARED_PAGE_TEMPLATE_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "shared-page-template");
    private static final QName SHARED_COMPONENT_TEMPLATE_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "shared-component-template");
    /**
     * The local name "value" is generic, so this QName is paired with a scope further down to keep
     * it tied to custom attributes.
     */
    private static final QName COMPLEX_TYPE_CUSTOM_ATTRIBUTE_VALUE_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "value");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
     * com.cyrinor.component.pmc.binding.impex
     *
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link ExtensionBoundsType}
     *
     */
    public ExtensionBoundsType createExtensionBoundsType()
    {
        // The no-argument factory methods return empty objects; JAXB can also call them while
        // unmarshalling, so they must stay public and must not need arguments.
        return new ExtensionBoundsType();
    }

    /**
     * Create an instance of {@link ExtensionBoundsType.PageletDefinitions}
     *
     */
    public ExtensionBoundsType.PageletDefinitions createExtensionBoundsTypePageletDefinitions()
    {
        // Nested classes such as this one get their own factory method; renaming the nested class
        // means renaming the method with it.
        return new ExtensionBoundsType.PageletDefinitions();
    }

    /**
     * Create an instance of {@link PlaceholderDefinitionType}
     *
     */
    public PlaceholderDefinitionType createPlaceholderDefinitionType()
    {
        return new PlaceholderDefinitionType();
    }

    /**
     * Create an instance of {@link ViewContextFallbacksType}
     *
     */
    public ViewContextFallbacksType createViewContextFallbacksType()
    {
        return new ViewContextFallbacksType();
    }

    /**
     * Create an instance of {@link PageletUserGroupAssignmentsType}
     *
     */
    public PageletUserGroupAssignmentsType createPageletUserGroupAssignmentsType()
    {
        return new PageletUserGroupAssignmentsType();
    }

    /**
     * Create an instance of {@link Enfinity}
     *
     */
    public Enfinity createEnfinity()
    {
        // Enfinity has no element factory method here, so it has no separate JAXBElement wrapper
        // in this class.
        return new Enfinity();
    }

    /**
     * Create an instance of {@link PageletType}
     *
     */
    public PageletType createPageletType()
    {
        // The same PageletType is wrapped under two element names, pagelet-page and
        // pagelet-component; the wrapper, not the object, decides which tag is written.
        return new PageletType();
    }

    /**
     * Create an instance of {@link SharedPageletType}
     *
     */
    public SharedPageletType createSharedPageletType()
    {
        return new SharedPageletType();
    }

    /**
     * Create an instance of {@link TemplateType}
     *
     */
    public TemplateType createTemplateType()
    {
        // TemplateType backs both the page-template and the component-template elements.
        return new TemplateType();
    }

    /**
     * Create an instance of {@link PageletSlotAssignmentType}
     *
     */
    public PageletSlotAssignmentType createPageletSlotAssignmentType()
    {
        return new PageletSlotAssignmentType();
    }

    /**
     * Create an instance of {@link PageletSlotSharingInformationType}
     *
     */
    public PageletSlotSharingInformationType createPageletSlotSharingInformationType()
    {
        return new PageletSlotSharingInformationType();
    }

    /**
     * Create an instance of {@link PageletEntryPointType}
     *
     */
    public PageletEntryPointType createPageletEntryPointType()
    {
        return new PageletEntryPointType();
    }

    /**
     * Create an instance of {@link SharedPageletEntryPointType}
     *
     */
    public SharedPageletEntryPointType createSharedPageletEntryPointType()
    {
        return new SharedPageletEntryPointType();
    }

    /**
     * Create an instance of {@link PageletPageletEntryPointAssignmentType}
     *
     */
    public PageletPageletEntryPointAssignmentType createPageletPageletEntryPointAssignmentType()
    {
        return new PageletPageletEntryPointAssignmentType();
    }

    /**
     * Create an instance of {@link PageletEntryPointSharingInformationType}
     *
     */
    public PageletEntryPointSharingInformationType createPageletEntryPointSharingInformationType()
    {
        return new PageletEntryPointSharingInformationType();
    }

    /**
     * Create an instance of {@link PageletEntryPointBusinessObjectAssignmentType}
     *
     */
    public PageletEntryPointBusinessObjectAssignmentType createPageletEntryPointBusinessObjectAssignmentType()
    {
        return new PageletEntryPointBusinessObjectAssignmentType();
    }

    /**
     * Create an instance of {@link PageletPlaceholderAssignmentType}
     *
     */
    public PageletPlaceholderAssignmentType createPageletPlaceholderAssignmentType()
    {
        return new PageletPlaceholderAssignmentType();
    }

    /**
     * Create an instance of {@link ViewContextType}
     *
     */
    public ViewContextType createViewContextType()
    {
        return new ViewContextType();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericAttributeString}
     *
     */
    public ComplexTypeGenericAttributeString createComplexTypeGenericAttributeString()
    {
        return new ComplexTypeGenericAttributeString();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericXMLAttributeString}
     *
     */
    public ComplexTypeGenericXMLAttributeString createComplexTypeGenericXMLAttributeString()
    {
        return new ComplexTypeGenericXMLAttributeString();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomAttributes}
     *
     */
    public ComplexTypeCustomAttributes createComplexTypeCustomAttributes()
    {
        return new ComplexTypeCustomAttributes();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomAttribute}
     *
     */
    public ComplexTypeCustomAttribute createComplexTypeCustomAttribute()
    {
        return new ComplexTypeCustomAttribute();
    }

    /**
     * Create an instance of {@link ComplexTypeMultipleCustomAttributeValue}
     *
     */
    public ComplexTypeMultipleCustomAttributeValue createComplexTypeMultipleCustomAttributeValue()
    {
        return new ComplexTypeMultipleCustomAttributeValue();
    }

    /**
     * Create an instance of {@link ComplexTypeRoleAssignments}
     *
     */
    public ComplexTypeRoleAssignments createComplexTypeRoleAssignments()
    {
        return new ComplexTypeRoleAssignments();
    }

    /**
     * Create an instance of {@link ComplexTypeRoleAssignment}
     *
     */
    public ComplexTypeRoleAssignment createComplexTypeRoleAssignment()
    {
        return new ComplexTypeRoleAssignment();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericQuantity}
     *
     */
    public ComplexTypeGenericQuantity createComplexTypeGenericQuantity()
    {
        return new ComplexTypeGenericQuantity();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomData}
     *
     */
    public ComplexTypeCustomData createComplexTypeCustomData()
    {
        return new ComplexTypeCustomData();
    }

    /**
     * Create an instance of {@link SlotsType}
     *
     */
    public SlotsType createSlotsType()
    {
        return new SlotsType();
    }

    /**
     * Create an instance of {@link SharedSlotsType}
     *
     */
    public SharedSlotsType createSharedSlotsType()
    {
        return new SharedSlotsType();
    }

    /**
     * Create an instance of {@link PlaceholderConfigurationsType}
     *
     */
    public PlaceholderConfigurationsType createPlaceholderConfigurationsType()
    {
        return new PlaceholderConfigurationsType();
    }

    /**
     * Create an instance of {@link PlaceholderDefinitionsType}
     *
     */
    public PlaceholderDefinitionsType createPlaceholderDefinitionsType()
    {
        return new PlaceholderDefinitionsType();
    }

    /**
     * Create an instance of {@link PageletParent}
     *
     */
    public PageletParent createPageletParent()
    {
        return new PageletParent();
    }

    /**
     * Create an instance of {@link PageletEntryPointBaseType}
     *
     */
    public PageletEntryPointBaseType createPageletEntryPointBaseType()
    {
        // The base types get factories too, so they can be built directly and not only through
        // their subtypes.
        return new PageletEntryPointBaseType();
    }

    /**
     * Create an instance of {@link PageletSlotType}
     *
     */
    public PageletSlotType createPageletSlotType()
    {
        return new PageletSlotType();
    }

    /**
     * Create an instance of {@link PlaceholderConfigurationType}
     *
     */
    public PlaceholderConfigurationType createPlaceholderConfigurationType()
    {
        return new PlaceholderConfigurationType();
    }

    /**
     * Create an instance of {@link PageletSlotSharingInformationBaseType}
     *
     */
    public PageletSlotSharingInformationBaseType createPageletSlotSharingInformationBaseType()
    {
        return new PageletSlotSharingInformationBaseType();
    }

    /**
     * Create an instance of {@link PageletReferenceType}
     *
     */
    public PageletReferenceType createPageletReferenceType()
    {
        return new PageletReferenceType();
    }

    /**
     * Create an instance of {@link PageletEntryPointReferenceType}
     *
     */
    public PageletEntryPointReferenceType createPageletEntryPointReferenceType()
    {
        return new PageletEntryPointReferenceType();
    }

    /**
     * Create an instance of {@link PageletEntryPointParentType}
     *
     */
    public PageletEntryPointParentType createPageletEntryPointParentType()
    {
        return new PageletEntryPointParentType();
    }

    /**
     * Create an instance of {@link SlotReferenceType}
     *
     */
    public SlotReferenceType createSlotReferenceType()
    {
        return new SlotReferenceType();
    }

    /**
     * Create an instance of {@link PlaceholderReferenceType}
     *
     */
    public PlaceholderReferenceType createPlaceholderReferenceType()
    {
        return new PlaceholderReferenceType();
    }

    /**
     * Create an instance of {@link OverridingPlaceholderReferenceType}
     *
     */
    public OverridingPlaceholderReferenceType createOverridingPlaceholderReferenceType()
    {
        return new OverridingPlaceholderReferenceType();
    }

    /**
     * Create an instance of {@link ParentPlaceholderReferenceType}
     *
     */
    public ParentPlaceholderReferenceType createParentPlaceholderReferenceType()
    {
        return new ParentPlaceholderReferenceType();
    }

    /**
     * Create an instance of {@link PageletSlotAssignmentPlaceholderReferenceType}
     *
     */
    public PageletSlotAssignmentPlaceholderReferenceType createPageletSlotAssignmentPlaceholderReferenceType()
    {
        return new PageletSlotAssignmentPlaceholderReferenceType();
    }

    /**
     * Create an instance of {@link PageletPlaceholderAssignmentPlaceholderReferenceType}
     *
     */
    public PageletPlaceholderAssignmentPlaceholderReferenceType createPageletPlaceholderAssignmentPlaceholderReferenceType()
    {
        return new PageletPlaceholderAssignmentPlaceholderReferenceType();
    }

    /**
     * Create an instance of {@link ViewContextReferenceType}
     *
     */
    public ViewContextReferenceType createViewContextReferenceType()
    {
        return new ViewContextReferenceType();
    }

    /**
     * Create an instance of {@link ConfigurationParametersType}
     *
     */
    public ConfigurationParametersType createConfigurationParametersType()
    {
        return new ConfigurationParametersType();
    }

    /**
     * Create an instance of {@link ConfigurationParameterType}
     *
     */
    public ConfigurationParameterType createConfigurationParameterType()
    {
        return new ConfigurationParameterType();
    }

    /**
     * Create an instance of {@link UserType}
     *
     */
    public UserType createUserType()
    {
        return new UserType();
    }

    /**
     * Create an instance of {@link AuditInformationsType}
     *
     */
    public AuditInformationsType createAuditInformationsType()
    {
        return new AuditInformationsType();
    }

    /**
     * Create an instance of {@link ExtensionBoundsType.ComponentTemplates}
     *
     */
    public ExtensionBoundsType.ComponentTemplates createExtensionBoundsTypeComponentTemplates()
    {
        return new ExtensionBoundsType.ComponentTemplates();
    }

    /**
     * Create an instance of {@link ExtensionBoundsType.PageletDefinitions.PageletDefinition}
     *
     */
    public ExtensionBoundsType.PageletDefinitions.PageletDefinition createExtensionBoundsTypePageletDefinitionsPageletDefinition()
    {
        // The factory name chains the enclosing class names, which keeps the nested
        // PageletDefinition apart from any top-level type of a similar name.
        return new ExtensionBoundsType.PageletDefinitions.PageletDefinition();
    }

    /**
     * Create an instance of {@link PlaceholderDefinitionType.Slot}
     *
     */
    public PlaceholderDefinitionType.Slot createPlaceholderDefinitionTypeSlot()
    {
        return new PlaceholderDefinitionType.Slot();
    }

    /**
     * Create an instance of {@link ViewContextFallbacksType.PageletEntryPoint}
     *
     */
    public ViewContextFallbacksType.PageletEntryPoint createViewContextFallbacksTypePageletEntryPoint()
    {
        return new ViewContextFallbacksType.PageletEntryPoint();
    }

    /**
     * Create an instance of {@link PageletUserGroupAssignmentsType.UserGroup}
     *
     */
    public PageletUserGroupAssignmentsType.UserGroup createPageletUserGroupAssignmentsTypeUserGroup()
    {
        return new PageletUserGroupAssignmentsType.UserGroup();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PageletType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link PageletType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "pagelet-page")
    public JAXBElement<PageletType> createPageletPage(PageletType value)
    {
        // The scope argument is null, so pagelet-page is a global element that may appear anywhere
        // the schema allows it.
        return new JAXBElement<PageletType>(
            PAGELET_PAGE_QNAME, PageletType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PageletType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link PageletType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "pagelet-component")
    public JAXBElement<PageletType> createPageletComponent(PageletType value)
    {
        // Same value type as createPageletPage; only the QName differs, so choosing the wrong
        // factory writes the wrong tag with no error.
        return new JAXBElement<PageletType>(
            PAGELET_COMPONENT_QNAME, PageletType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SharedPageletType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link SharedPageletType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "shared-pagelet-page")
    public JAXBElement<SharedPageletType> createSharedPageletPage(SharedPageletType value)
    {
        // SharedPageletType is wrapped under four names: shared-pagelet-page,
        // shared-pagelet-component and the two shared template elements below.
        return new JAXBElement<SharedPageletType>(
            SHARED_PAGELET_PAGE_QNAME, SharedPageletType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SharedPageletType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link SharedPageletType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "shared-pagelet-component")
    public JAXBElement<SharedPageletType> createSharedPageletComponent(SharedPageletType value)
    {
        return new JAXBElement<SharedPageletType>(
            SHARED_PAGELET_COMPONENT_QNAME, SharedPageletType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TemplateType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link TemplateType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "page-template")
    public JAXBElement<TemplateType> createPageTemplate(TemplateType value)
    {
        // A page template and a component template differ only by this QName, not by their Java
        // type.
        return new JAXBElement<TemplateType>(
            PAGE_TEMPLATE_QNAME, TemplateType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TemplateType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link TemplateType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "component-template")
    public JAXBElement<TemplateType> createComponentTemplate(TemplateType value)
    {
        return new JAXBElement<TemplateType>(
            COMPONENT_TEMPLATE_QNAME, TemplateType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PageletSlotAssignmentType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link PageletSlotAssignmentType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "pagelet-slot-assignment")
    public JAXBElement<PageletSlotAssignmentType> createPageletSlotAssignment(PageletSlotAssignmentType value)
    {
        return new JAXBElement<PageletSlotAssignmentType>(
            PAGELET_SLOT_ASSIGNMENT_QNAME, PageletSlotAssignmentType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PageletSlotSharingInformationType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link PageletSlotSharingInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "pagelet-slot-sharing-information")
    public JAXBElement<PageletSlotSharingInformationType> createPageletSlotSharingInformation(
        PageletSlotSharingInformationType value)
    {
        // Global scope (null), the same as the other top-level elements.
        return new JAXBElement<PageletSlotSharingInformationType>(
            PAGELET_SLOT_SHARING_INFORMATION_QNAME, PageletSlotSharingInformationType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PageletEntryPointType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link PageletEntryPointType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "pagelet-entry-point")
    public JAXBElement<PageletEntryPointType> createPageletEntryPoint(PageletEntryPointType value)
    {
        return new JAXBElement<PageletEntryPointType>(
            PAGELET_ENTRY_POINT_QNAME, PageletEntryPointType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SharedPageletEntryPointType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link SharedPageletEntryPointType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "shared-pagelet-entry-point")
    public JAXBElement<SharedPageletEntryPointType> createSharedPageletEntryPoint(SharedPageletEntryPointType value)
    {
        return new JAXBElement<SharedPageletEntryPointType>(
            SHARED_PAGELET_ENTRY_POINT_QNAME, SharedPageletEntryPointType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PageletPageletEntryPointAssignmentType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link PageletPageletEntryPointAssignmentType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "pagelet-pagelet-entry-point-assignment")
    public JAXBElement<PageletPageletEntryPointAssignmentType> createPageletPageletEntryPointAssignment(
        PageletPageletEntryPointAssignmentType value)
    {
        return new JAXBElement<PageletPageletEntryPointAssignmentType>(
            PAGELET_PAGELET_ENTRY_POINT_ASSIGNMENT_QNAME, PageletPageletEntryPointAssignmentType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PageletEntryPointSharingInformationType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link PageletEntryPointSharingInformationType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "pagelet-entry-point-sharing-information")
    public JAXBElement<PageletEntryPointSharingInformationType> createPageletEntryPointSharingInformation(
        PageletEntryPointSharingInformationType value)
    {
        return new JAXBElement<PageletEntryPointSharingInformationType>(
            PAGELET_ENTRY_POINT_SHARING_INFORMATION_QNAME, PageletEntryPointSharingInformationType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PageletEntryPointBusinessObjectAssignmentType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link PageletEntryPointBusinessObjectAssignmentType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "pagelet-entry-point-businessobject-assignment")
    public JAXBElement<PageletEntryPointBusinessObjectAssignmentType> createPageletEntryPointBusinessobjectAssignment(
        PageletEntryPointBusinessObjectAssignmentType value)
    {
        // The method name spells "Businessobject" in lower case after the element name, while the
        // value type spells "BusinessObject"; callers must use this exact method name.
        return new JAXBElement<PageletEntryPointBusinessObjectAssignmentType>(
            PAGELET_ENTRY_POINT_BUSINESSOBJECT_ASSIGNMENT_QNAME, PageletEntryPointBusinessObjectAssignmentType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PageletPlaceholderAssignmentType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link PageletPlaceholderAssignmentType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "pagelet-placeholder-assignment")
    public JAXBElement<PageletPlaceholderAssignmentType> createPageletPlaceholderAssignment(
        PageletPlaceholderAssignmentType value)
    {
        return new JAXBElement<PageletPlaceholderAssignmentType>(
            PAGELET_PLACEHOLDER_ASSIGNMENT_QNAME, PageletPlaceholderAssignmentType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ViewContextType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link ViewContextType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "view-context")
    public JAXBElement<ViewContextType> createViewContext(ViewContextType value)
    {
        return new JAXBElement<ViewContextType>(
            VIEW_CONTEXT_QNAME, ViewContextType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SharedPageletType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link SharedPageletType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "shared-page-template")
    public JAXBElement<SharedPageletType> createSharedPageTemplate(SharedPageletType value)
    {
        // The shared page template element is typed as SharedPageletType, not TemplateType, and
        // the wrapper passes SharedPageletType.class to match.
        return new JAXBElement<SharedPageletType>(
            SHARED_PAGE_TEMPLATE_QNAME, SharedPageletType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SharedPageletType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link SharedPageletType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "shared-component-template")
    public JAXBElement<SharedPageletType> createSharedComponentTemplate(SharedPageletType value)
    {
        // The same value type as createSharedPageTemplate; only the element name differs.
        return new JAXBElement<SharedPageletType>(
            SHARED_COMPONENT_TEMPLATE_QNAME, SharedPageletType.class,
            null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ComplexTypeMultipleCustomAttributeValue }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     *            @return the new instance of {@link JAXBElement }{@code <}{@link ComplexTypeMultipleCustomAttributeValue }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", name = "value", scope = ComplexTypeCustomAttribute.class)
    public JAXBElement<ComplexTypeMultipleCustomAttributeValue> createComplexTypeCustomAttributeValue(
        ComplexTypeMultipleCustomAttributeValue value)
    {
        // The scope is ComplexTypeCustomAttribute.class, so "value" is only resolved this way
        // inside a custom attribute; a "value" element anywhere else is not mapped by this
        // declaration.
        return new JAXBElement<ComplexTypeMultipleCustomAttributeValue>(
            COMPLEX_TYPE_CUSTOM_ATTRIBUTE_VALUE_QNAME, ComplexTypeMultipleCustomAttributeValue.class,
            ComplexTypeCustomAttribute.class, value);
    }
}
