/*
 * Reads the parent reference of a pagelet page, pagelet component, page template or component
 * template into an ElementPageletParent. transform acts only on a JAXBElement whose value is a
 * PageletBaseType, paired with an ElementPageletParent target. With a parent reference, it copies
 * the child id, the parent id and the parent domain, then applies the inherited default import
 * mode. Without one, it sets import mode 1 and leaves the ids unset.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.binding.impex.PageletBaseType;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * This class transforms the pagelet-component, the pagelet-page, the component-template and the page-template JAXB
 * element into an {@link ElementPageletParent} IMPEX object.
 */
public class PageletParentHandler extends JAXBContentHandler {

    /**
     * Create a new {@code PageletParentHandler} object.
     */
    public PageletParentHandler() {
        // There are four single-name paths, one per element kind. All of them reach the same
        // transform, which relies only on the value being a PageletBaseType.
        super("com.cyrinor.component.pmc.binding.impex", new XmlPath[] {
                        XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex",
                                        "pagelet-page")),
                        XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex",
                                        "pagelet-component")),
                        XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex",
                                        "page-template")),
                        XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex",
                                        "component-template")) });
    }

    @Override
    public void transform(final Object source, final Element target) {
        if (!(source instanceof JAXBElement)) {
            return;
        }
        JAXBElement<?> sourceEl = (JAXBElement<?>) source;

        if (sourceEl.getValue() instanceof PageletBaseType && target instanceof ElementPageletParent) {
            PageletBaseType pagelet = (PageletBaseType) sourceEl.getValue();

            // Without a parent, the literal import mode 1 is set instead of defaultImportMode.
            // None of the id fields are filled, and the method returns before any cast of the
            // target.
            if (pagelet.getParent() == null) {
                // no parent pagelet given
                target.setImportMode(1);
                return;
            }

            ElementPageletParent parentElement = (ElementPageletParent) target;
            parentElement.setChildPageletID(pagelet.getId());
            parentElement.setParentPageletID(pagelet.getParent().getId());
            // The parent domain is copied as given, with no fallback to the controller's domain,
            // so it can be null.
            parentElement.setParentPageletDomainID(pagelet.getParent().getDomain());

            parentElement.setImportMode(this.defaultImportMode);
        }
    }

    @Override
    public Element createElement() {
        return new ElementPageletParent();
    }
}
