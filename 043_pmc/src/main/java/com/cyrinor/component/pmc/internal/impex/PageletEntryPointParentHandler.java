package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.binding.impex.PageletEntryPointParentType;
import com.cyrinor.component.pmc.binding.impex.PageletEntryPointType;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Handler for pagelet entry point parent relations. During import an ElementPageletEntryPointParent is
 * filled if the pagelet entry point type has a {@link PageletEntryPointParentType} parent relation specified.
 */
public class PageletEntryPointParentHandler extends JAXBContentHandler
{
    /**
     * Creates a new PageletEntryPointParentHandler.
     */
    public PageletEntryPointParentHandler()
    {
        // This path names only the pagelet-entry-point element, with no enfinity parent, so the
        // handler is matched against the same elements as the entry point handler but fills a
        // separate parent element.
        super("com.cyrinor.component.pmc.binding.impex",
                        new XmlPath[] {
                            XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-entry-point"))});
    }

    @Override
    public void transform(Object source, Element target)
    {
        if (!(source instanceof JAXBElement<?>))
        {
            return;
        }
        JAXBElement<?> sourceEl = (JAXBElement<?>)source;
        if ((sourceEl.getValue() instanceof PageletEntryPointType)
                        && (target instanceof ElementPageletEntryPointParent))
        {
            PageletEntryPointType pageletEntryPoint = (PageletEntryPointType)sourceEl.getValue();
            ElementPageletEntryPointParent targetParentRelation = (ElementPageletEntryPointParent)target;

            // An entry point without a parent leaves the target untouched, and its import mode is
            // not set either.
            if (pageletEntryPoint.getParent() == null)
            {
                return;
            }
            // The source element is the pageletEntryPoint with its parent relation from which the target element
            // is constructed during import, e.g. the following XML element:
            //
            // <pagelet-entry-point id="ph1" definition-name="ProductPlaceholderDefinition" domain="BC_SLD_FASHION">
            // <parent id="ph2" resource-set="PlaceholderDefinition" domain="BC_SLD_FASHION" position="3.0"/>
            // </pagelet-entry-point>

            // we transform a PageletEntryPointParentType into a new ElementPageletEntryPointParent (the child has
            // the parent)
            PageletEntryPointParentType sourceParentRelation = pageletEntryPoint.getParent();
            targetParentRelation.setChildPageletEntryPointID(pageletEntryPoint.getId());

            // The child's resource set is derived from its definition name, whereas the parent's
            // resource set is taken as written in the XML.
            String resourceSet = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(pageletEntryPoint
                            .getDefinitionName());
            targetParentRelation.setChildPageletEntryPointResourceSet(resourceSet);
            targetParentRelation.setParentPageletEntryPointID(sourceParentRelation.getId());
            targetParentRelation.setParentPageletEntryPointResourceSet(sourceParentRelation.getResourceSet());
            // Only the parent's domain is copied; the child's domain is not set here.
            targetParentRelation.setParentPageletEntryPointDomainID(sourceParentRelation.getDomain());

            Double position = sourceParentRelation.getPosition();
            // An absent position leaves whatever the target already holds, for example a default,
            // instead of writing zero.
            if (position != null)
            {
                targetParentRelation.setPosition(position.doubleValue());
            }
            // The import mode is set last, so it is only applied when a parent relation was
            // actually transformed.
            targetParentRelation.setImportMode(defaultImportMode);
        }
    }

    /**
     * Creates a new pagelet entry point parent element.
     * 
     * @return a new pagelet entry point parent element
     */
    @Override
    public Element createElement()
    {
        return new ElementPageletEntryPointParent();
    }
}
