/*
 * Turns JAXB-unmarshalled view-context XML, registered under the enfinity/view-context path of the
 * bc_pmc impex namespace, into ElementViewContext objects with their nested fallback pagelet entry
 * points. createElement supplies an empty element and transform fills it, silently ignoring a
 * source or target of another type. Duplicate detection relies on the viewContextIDs set, which
 * lives as long as the handler instance and so covers every element this handler transforms.
 */
package com.cyrinor.component.pmc.internal.impex.viewcontext;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.binding.impex.ComplexTypeCustomAttribute;
import com.cyrinor.component.pmc.binding.impex.ViewContextFallbacksType;
import com.cyrinor.component.pmc.binding.impex.ViewContextType;
import com.cyrinor.component.pmc.internal.impex.ConfigurationParameterCtnrHandler;
import com.cyrinor.component.pmc.internal.impex.ElementPageletEntryPoint;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class ViewContextHandler extends ConfigurationParameterCtnrHandler
{
    /**
     * Holds a key made of ID, hyphen and resource set for every view context accepted so far.
     */
    private Set<String> viewContextIDs = new HashSet<String>();

    public ViewContextHandler()
    {
        super("com.cyrinor.component.pmc.binding.impex", new XmlPath[] {
                        XmlPath.newInstance(
                                        new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "enfinity"),
                                        new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "view-context"))
                        });
    }

    @Override
    public void transform(final Object object, final Element element)
    {
        if (!(object instanceof JAXBElement<?>))
        {
            return;
        }

        JAXBElement<?> source = (JAXBElement<?>)object;

        if (!(source.getValue() instanceof ViewContextType && element instanceof ElementViewContext))
        {
            return;
        }

        ViewContextType sourceVC = (ViewContextType)source.getValue();
        ElementViewContext targetVC = (ElementViewContext)element;

        transformViewContext(sourceVC, targetVC);
    }

    private void transformViewContext(final ViewContextType source, final ElementViewContext target)
    {
        // The resource set is derived from the definition name, so equal IDs under different
        // resource sets are not duplicates. For example, ID "home" with resource set "r" gives the
        // key "home-r".
        String resourceSet = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(source.getDefinitionName());
        String viewContextID = source.getId() + "-" + resourceSet;

        // duplicate ID found?
        if (viewContextIDs.contains(viewContextID))
        {
            // A duplicate gets import mode 1 and returns before any other field, fallback or
            // attribute is filled, so the first occurrence wins.
            target.setImportMode(1);
            logger.logMessage(2, "bc_pmc.impex.PageletEntryPointDuplicateID", new Object[] { source.getId() });
            return;
        }

        viewContextIDs.add(viewContextID);

        // Accepted view contexts start from the handler's default import mode, which the validator
        // may change later.
        target.setImportMode(defaultImportMode);
        target.setId(source.getId());
        target.setResourceSet(resourceSet);
        target.setDefinitionName(source.getDefinitionName());

        transformDisplayNames(source.getDisplayName(), target);
        transformDescriptions(source.getDescription(), target);
        transformConfigurationParameters(source.getConfigurationParameters(), target);

        transformFallbacks(source.getFallbacks(), target);

        if (source.getCustomAttributes() != null)
        {
            for (ComplexTypeCustomAttribute ca : source.getCustomAttributes().getCustomAttribute())
            {
                transformCustomAttribute(ca, target);
            }
        }
    }

    private void transformFallbacks(final ViewContextFallbacksType fallbacks, final ElementViewContext target)
    {
        if (fallbacks == null)
        {
            return;
        }

        // Each fallback becomes a new entry-point element with the default import mode and a
        // resource set derived from its own definition name; fallback IDs are not added to
        // viewContextIDs, so duplicates among them are not caught here.
        for (ViewContextFallbacksType.PageletEntryPoint pep : fallbacks.getPageletEntryPoint())
        {
            ElementPageletEntryPoint targetPEP = new ElementPageletEntryPoint();
            targetPEP.setImportMode(defaultImportMode);
            targetPEP.setId(pep.getId());

            String resourceSet = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(pep.getDefinitionName());
            targetPEP.setResourceSet(resourceSet);
            targetPEP.setDefinitionName(pep.getDefinitionName());
            targetPEP.setPageFlag(pep.isPage());

            // readOnly is optional in the XML, and when it is absent the element keeps its own
            // default.
            if (pep.isReadOnly() != null)
            {
                targetPEP.setReadOnly(pep.isReadOnly());
            }

            transformConfigurationParameters(pep.getConfigurationParameters(), targetPEP);

            if (pep.getCustomAttributes() != null)
            {
                for (ComplexTypeCustomAttribute ca : pep.getCustomAttributes().getCustomAttribute())
                {
                    transformCustomAttribute(ca, targetPEP);
                }
            }

            target.getFallbacks().add(targetPEP);
        }
    }

    @Override
    public Element createElement()
    {
        // Returns a fresh, empty element for transform to fill.
        return new ElementViewContext();
    }
}
