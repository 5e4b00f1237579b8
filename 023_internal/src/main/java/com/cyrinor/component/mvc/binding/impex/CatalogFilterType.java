/*
 * JAXB binding of a catalog-filter element, read through its fields. id is a required attribute,
 * import-mode is optional, and filter-targets is the only child element listed in propOrder.
 */
package com.cyrinor.component.mvc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A catalog filter of the import: its ID, import mode and the targets it is assigned to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CatalogFilter", propOrder = { "filterTargets" })
public class CatalogFilterType
{
    // Null when the XML has no filter-targets element, so callers must check before reading
    // customers or segments.
    @XmlElement(name = "filter-targets")
    protected FilterTargets filterTargets;
    @XmlAttribute(name = "id", required = true)
    protected String id;
    // Null when the attribute is absent; no default mode is applied here.
    @XmlAttribute(name = "import-mode")
    protected String importMode;

    public FilterTargets getFilterTargets()
    {
        return filterTargets;
    }

    public String getId()
    {
        return id;
    }

    public String getImportMode()
    {
        return importMode;
    }
}
