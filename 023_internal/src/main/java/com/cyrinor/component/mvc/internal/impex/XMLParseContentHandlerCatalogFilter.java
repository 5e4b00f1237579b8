package com.cyrinor.component.mvc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.mvc.binding.impex.CatalogFilterType;
import com.cyrinor.component.mvc.binding.impex.ObjectFactory;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.CatalogFilterHandlerExtension;

import java.util.Set;

import javax.inject.Inject;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * The content handler of the catalog filter import: makes an import element of each XML catalog filter (its ID and
 * import mode, by default the run's) and lets the handler extensions add what they read of it.
 */
public class XMLParseContentHandlerCatalogFilter extends JAXBContentHandler
{
    @Inject
    private Set<CatalogFilterHandlerExtension> extensions;

    public XMLParseContentHandlerCatalogFilter()
    {
        // The package name builds the JAXB context. Only catalog-filter elements in the binding
        // namespace become import elements.
        super("com.cyrinor.component.mvc.binding.impex", new QName[] { new QName(ObjectFactory.NAMESPACE, "catalog-filter") });
    }

    @Override
    public Element createElement()
    {
        return new ElementCatalogFilter();
    }

    @Override
    public void transform(Object jaxbObject, Element element)
    {
        // Unwraps the JAXBElement made through the ObjectFactory declaration.
        CatalogFilterType catalogFilterType = (CatalogFilterType)((JAXBElement<?>)jaxbObject).getValue();
        ElementCatalogFilter catalogFilter = (ElementCatalogFilter)element;
        catalogFilter.setID(catalogFilterType.getId());
        // An absent attribute takes the run's default mode. A present one is parsed by
        // ImportMode.parseMode.
        catalogFilter.setImportMode(catalogFilterType.getImportMode() == null ? defaultImportMode
                        : ImportMode.parseMode(catalogFilterType.getImportMode()));
        // Extensions run after the ID and import mode are set, so they can read both from the
        // element.
        for (CatalogFilterHandlerExtension extension : extensions)
        {
            extension.transform(catalogFilterType, catalogFilter);
        }
    }
}
