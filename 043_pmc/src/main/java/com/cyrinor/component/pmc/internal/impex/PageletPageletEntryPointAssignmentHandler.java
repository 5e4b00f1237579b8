/*
 * Converts an unmarshalled pagelet-to-entry-point assignment into an
 * ElementPageletPageletEntryPointAssignment. createElement supplies the empty target. transform
 * acts only when the source is a JAXBElement wrapping the expected binding type and the target is
 * that element type; it then delegates to transformAssignment. That method copies the ids, the
 * entry point's resource set, the validity dates, the online flag and the position. A missing
 * domain on either reference falls back to the controller's domain name, and the import mode comes
 * from the inherited defaultImportMode.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.binding.impex.PageletPageletEntryPointAssignmentType;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * This class transforms the pagelet-pagelet-entry-point-assignment JAXB element into an
 * {@link ElementPageletPageletEntryPointAssignment} IMPEX object.
 */
public class PageletPageletEntryPointAssignmentHandler extends JAXBContentHandler {

    /**
     * Create a new {@code PageletPageletEntryPointAssignmentHandler} object.
     */
    public PageletPageletEntryPointAssignmentHandler() {
        // The single path nests the assignment element under the enfinity root, and both names
        // share one namespace.
        super("com.cyrinor.component.pmc.binding.impex",
                        new XmlPath[] { XmlPath.newInstance(new QName[] { new QName(
                                        "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "enfinity"),
                                        new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex",
                                                        "pagelet-pagelet-entry-point-assignment") }) });
    }

    @Override
    public void transform(final Object source, final Element target) {
        // Any other source, or a mismatched value or target type below, leaves the target
        // untouched and raises no error.
        if (!(source instanceof JAXBElement)) {
            return;
        }

        JAXBElement<?> jaxbElement = (JAXBElement<?>) source;

        if (jaxbElement.getValue() instanceof PageletPageletEntryPointAssignmentType
                        && target instanceof ElementPageletPageletEntryPointAssignment) {
            PageletPageletEntryPointAssignmentType sourceAssignment = (PageletPageletEntryPointAssignmentType) jaxbElement
                            .getValue();
            ElementPageletPageletEntryPointAssignment targetAssignment = (ElementPageletPageletEntryPointAssignment) target;
            transformAssignment(sourceAssignment, targetAssignment);
        }
    }

    private void transformAssignment(final PageletPageletEntryPointAssignmentType source,
                    final ElementPageletPageletEntryPointAssignment target) {
        // Both references are dereferenced without null checks, so a source missing its pagelet or
        // entry-point reference throws a NullPointerException here.
        String pageletDomainName = source.getPagelet().getDomain();
        String pageletEntryPointDomainName = source.getPageletEntryPoint().getDomain();

        // A null domain falls back to the importing domain. For example, a pagelet reference with
        // no domain gets controller.getDomainName(). An empty string is not null, so it is kept as
        // given.
        pageletDomainName = pageletDomainName != null ? pageletDomainName : this.controller.getDomainName();
        pageletEntryPointDomainName = pageletEntryPointDomainName != null ? pageletEntryPointDomainName
                        : this.controller.getDomainName();

        target.setImportMode(this.defaultImportMode);
        target.setPageletID(source.getPagelet().getId());
        target.setPageletDomainName(pageletDomainName);
        target.setPageletEntryPointID(source.getPageletEntryPoint().getId());
        target.setPageletEntryPointResourceSet(source.getPageletEntryPoint().getResourceSet());
        target.setPageletEntryPointDomainName(pageletEntryPointDomainName);
        target.setValidFrom(source.getValidFrom());
        target.setValidTo(source.getValidTo());
        target.setOnlineflag(source.isOnline());
        target.setPosition(source.getPosition());
    }

    @Override
    public Element createElement() {
        return new ElementPageletPageletEntryPointAssignment();
    }
}
