/*
 * JAXB registry that declares catalog-filter as a global element of the import namespace, bound to
 * CatalogFilterType.
 */
package com.cyrinor.component.mvc.binding.impex;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The element declarations of the catalog filter import's binding.
 */
@XmlRegistry
public class ObjectFactory
{
    public static final String NAMESPACE = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_mvc/impex";

    private static final QName _CatalogFilter_QNAME = new QName(NAMESPACE, "catalog-filter");

    @XmlElementDecl(namespace = NAMESPACE, name = "catalog-filter")
    public JAXBElement<CatalogFilterType> createCatalogFilter(CatalogFilterType value)
    {
        // A null scope makes this a global declaration, so catalog-filter can be unmarshalled as a
        // root element.
        return new JAXBElement<>(_CatalogFilter_QNAME, CatalogFilterType.class, null, value);
    }
}
