package com.cyrinor.component.pmc.internal.impex;

/**
 * Contains and manages the various constants used by this impex package.
 */
public interface PackageConstants
{    
    /**
     * xml namespace definition for pmc
     */
    public static final String NAMESPACE_URI = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex";
    /**
     * package definition for JAXB
     */
    public static final String JAXB_PACKAGE = "com.cyrinor.component.pmc.binding.impex";
    /**
     * xml Standard Element
     */
    public static final String ENFINITY = "enfinity";
    /**
     * xml element name for a Pagelet page
     */
    public static final String PAGELET_PAGE = "pagelet-page";
    /**
     * xml element name for a Pagelet Component
     */
    public static final String PAGELET_COMPONENT = "pagelet-component";
    /**
     * xml element name for a shared Pagelet page
     */
    public static final String SHARED_PAGELET_PAGE = "shared-pagelet-page";
    /**
     * xml element name for a shared Pagelet Component
     */
    public static final String SHARED_PAGELET_COMPONENT = "shared-pagelet-component";
    /**
     * xml element name for a shared page template
     */
    public static final String SHARED_TEMPLATE_PAGE = "shared-page-template";
    /**
     * xml element name for a shared component template
     */
    public static final String SHARED_TEMPLATE_COMPONENT = "shared-component-template";
    /**
     * xml element name for a Template component
     */
    public static final String TEMPLATE_COMPONENT = "component-template";
    /**
     * xml element name for a Template page
     */
    public static final String TEMPLATE_PAGE = "page-template";    
    /**
     * xml element name for a Pagelet Slot Assignment
     */
    public static final String PAGELET_SLOT_ASSIGNMENT = "pagelet-slot-assignment";
    /**
     * xml element name for a Pagelet Placeholder Assignment
     */
    public static final String PAGELET_PLACEHOLDER_ASSIGNMENT = "pagelet-placeholder-assignment";        
    /**
     * xml element name for a Pagelet Entry Point
     */
    public static final String PAGELET_ENTRY_POINT = "pagelet-entry-point";
    /**
     * xml element name for a shared Pagelet Entry Point
     */
    public static final String SHARED_PAGELET_ENTRY_POINT = "shared-pagelet-entry-point";
    /**
     * xml element name for a pagelet entry point sharing information.
     */
    public static final String PAGELET_ENTRY_POINT_SHARING_INFO = "pagelet-entry-point-sharing-information";
}
