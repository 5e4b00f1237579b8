/*
 * Turns two kinds of unmarshalled entry-point data into the same ElementPageletEntryPoint: a full
 * shared-entry-point declaration and a shorter sharing-information record. transform accepts a
 * JAXBElement holding either binding type with an ElementPageletEntryPoint target. It then picks
 * the conversion by the element's local name rather than by the value's class. The full form
 * copies the id, resource set, domain, an optional read-only flag and an optional parent
 * reference; the sharing form copies only the id, domain and read-only flag. Both set the
 * inherited default import mode.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.binding.impex.PageletEntryPointParentType;
import com.cyrinor.component.pmc.binding.impex.PageletEntryPointSharingInformationType;
import com.cyrinor.component.pmc.binding.impex.SharedPageletEntryPointType;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * This class transforms the pagelet-entry-point-sharing-information and the shared-pagelet-entry-point JAXB element
 * into an {@code ElementPageletEntryPoint} IMPEX object.
 */
public class SharedPageletEntryPointHandler extends JAXBContentHandler {

    /**
     * Create a new {@code SharedPageletEntryPointHandler} object.
     */
    public SharedPageletEntryPointHandler() {
        // There are two paths, each nested under the enfinity root, one for each accepted element.
        super("com.cyrinor.component.pmc.binding.impex",
                        new XmlPath[] { XmlPath.newInstance(new QName[] { new QName(
                                        "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "enfinity"),
                                        new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex",
                                                        "pagelet-entry-point-sharing-information") }),
                                        XmlPath.newInstance(new QName[] { new QName(
                                                        "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex",
                                                        "enfinity"),
                                                        new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex",
                                                                        "shared-pagelet-entry-point") }) });
    }

    @Override
    public void transform(final Object source, final Element target) {
        if (!(source instanceof JAXBElement)) {
            return;
        }

        JAXBElement<?> sourceJaxb = (JAXBElement<?>) source;

        if ((sourceJaxb.getValue() instanceof SharedPageletEntryPointType
                        || sourceJaxb.getValue() instanceof PageletEntryPointSharingInformationType)
                        && target instanceof ElementPageletEntryPoint) {

            ElementPageletEntryPoint targetElement = (ElementPageletEntryPoint) target;
            // Dispatch uses the element's local name, so the name and the value type must
            // correspond. Every name other than shared-pagelet-entry-point goes to the else
            // branch, which casts to PageletEntryPointSharingInformationType.
            String elementName = sourceJaxb.getName().getLocalPart();
            if (elementName.equals("shared-pagelet-entry-point")) {
                SharedPageletEntryPointType sourceElement = (SharedPageletEntryPointType) sourceJaxb.getValue();
                transformPageletEntryPoint(sourceElement, targetElement);
            }
            else {
                PageletEntryPointSharingInformationType sourceElement = (PageletEntryPointSharingInformationType) sourceJaxb
                                .getValue();
                transformPepSharingInformation(sourceElement, targetElement);
            }

        }
    }

    private void transformPageletEntryPoint(final SharedPageletEntryPointType source,
                    final ElementPageletEntryPoint target) {

        target.setImportMode(this.defaultImportMode);
        target.setId(source.getId());
        target.setResourceSet(source.getResourceSet());
        // Domain names in this handler are copied as given, with no fallback to the controller's
        // domain.
        target.setDomainName(source.getDomain());

        // isReadOnly here can be null, as the null check shows. A null leaves the target's
        // read-only value as it was instead of being passed on.
        if (source.isReadOnly() != null) {
            target.setReadOnly(source.isReadOnly());
        }

        PageletEntryPointParentType parent = source.getParent();

        // A missing parent leaves every parent field unset. A parent without a position leaves
        // only the parent position unset.
        if (parent != null) {
            target.setParentID(parent.getId());
            target.setParentDomainName(parent.getDomain());
            target.setParentResourceSet(parent.getResourceSet());
            Double position = parent.getPosition();

            if (position != null) {
                target.setParentPosition(position);
            }
        }
    }

    private void transformPepSharingInformation(final PageletEntryPointSharingInformationType source,
                    final ElementPageletEntryPoint target) {

        // The sharing-information form sets no resource set and no parent data, and passes the
        // read-only flag without a null check.
        target.setImportMode(this.defaultImportMode);
        target.setId(source.getId());
        target.setDomainName(source.getDomain());
        target.setReadOnly(source.isReadOnly());
    }

    @Override
    public Element createElement() {
        return new ElementPageletEntryPoint();
    }
}
