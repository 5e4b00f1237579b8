/*
 * Lists the kinds of exported entries; each constant's lowercased name becomes the zip directory
 * that holds its entries.
 */
package com.cyrinor.component.pmc.internal.impex.export;

/**
 * Types of zip entries for Export
 */
public enum ZipEntryType
{
    VIEWCONTEXT, COMPONENT, COMPONENTTEMPLATE, PAGEVARIANT, PAGETEMPLATE, INCLUDE, PAGE, SHARINGINFO,
    SHAREDCOMPONENT, SHAREDCOMPONENTTEMPLATE, SHAREDINCLUDE, SHAREDPAGE, SHAREDPAGEVARIANT, SHAREDPAGETEMPLATE,
    /**
     * Fallback used when a marker's type matches no constant's exact name.
     */
    UNKNOWN;

}
