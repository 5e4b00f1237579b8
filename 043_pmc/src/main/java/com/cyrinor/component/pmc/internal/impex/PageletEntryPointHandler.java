/*
 * Converts each pagelet-entry-point element read below the enfinity root into an
 * ElementPageletEntryPoint, then adds a constraint container built from the element's extension
 * bounds. Entry points are deduplicated by their id joined with the resource set derived from
 * their definition name. That key set is an instance field, so it spans every transform call made
 * on one handler instance. A repeated key only marks the target and logs a message. A new key
 * fills the entry point's fields first and its constraints second.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.binding.impex.ComplexTypeCustomAttribute;
import com.cyrinor.component.pmc.binding.impex.ExtensionBoundsType;
import com.cyrinor.component.pmc.binding.impex.PageletEntryPointType;
import com.cyrinor.component.pmc.binding.impex.PageletReferenceType;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Content handler for pagelet entry points. A {@link PageletEntryPointType} object is maintained by JAXB and
 * transformed into a ElementPageletEntryPoint by the transform method. If the pagelet entry point transformation was
 * successful ElementPageletConstraint are created as children for each pagelet constraint specified by the id. If
 * there is no pagelet definition constraint or pagelet template constraint available the complete constraint handling
 * is omitted and no ElementPageletConstraintCtnr is created.<br>
 * Pagelet entry points are specified by their pagelet definition name and their unique identifier. Additionally pagelet
 * entry points can be defined as page.
 */
public class PageletEntryPointHandler extends ConfigurationParameterCtnrHandler
{

    /**
     * Stores the set of already imported pagelet entry point ids.
     */
    private Set<String> pageletEntryPointIDs = new HashSet<String>();

    /**
     * Binds this handler to the pmc binding package and to one XML path: a pagelet-entry-point
     * directly under the enfinity root in the pmc impex namespace.
     */
    public PageletEntryPointHandler()
    {
        super(
                        "com.cyrinor.component.pmc.binding.impex",
                        new XmlPath[] {XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "enfinity"),
                                        new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-entry-point"))});
    }

    @Override
    public void transform(Object source, Element target)
    {
        // Sources that are not JAXB elements are ignored without any message, so the target stays
        // unchanged.
        if (!(source instanceof JAXBElement<?>))
        {
            return;
        }
        JAXBElement<?> sourceElement = (JAXBElement<?>)source;
        // If the wrapped value or the target has another type, nothing happens, because both casts
        // below need these types.
        if ((sourceElement.getValue() instanceof PageletEntryPointType) && (target instanceof ElementPageletEntryPoint))
        {
            PageletEntryPointType sourcePEP = (PageletEntryPointType)sourceElement.getValue();
            ElementPageletEntryPoint targetPEP = (ElementPageletEntryPoint)target;

            // The key joins the raw id and the resource set id with a dash, for example id "ph1"
            // gives "ph1-" followed by the resource set of its definition name. The same id under
            // definitions with different resource sets therefore gives different keys and is not
            // treated as a duplicate.
            String id = sourcePEP.getId()
                            + "-"
                            + ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(sourcePEP.getDefinitionName());

            if (pageletEntryPointIDs.contains(id))
            {
                // A duplicate gets import mode 1 and none of the other fields, so its data is
                // never copied.
                target.setImportMode(1);
                logger.logMessage(2,
                                "bc_pmc.impex.PageletEntryPointDuplicateID", new Object[] {id});
                return;
            }
            // The key is recorded before the transformation, so a later exception still leaves it
            // counted as imported.
            pageletEntryPointIDs.add(id);

            // Fields go in first and constraints second. The constraint step reads only the
            // source, so the order does not change what it builds.
            transformPageletEntryPoint(sourcePEP, targetPEP);

            // add pagelet entry point constraints (converted to pagelet constraints)
            transformPageletConstraintCtnr(sourcePEP, targetPEP);
        }
    }

    /**
     * Method transforms the pagelet entry point.
     */
    private void transformPageletEntryPoint(PageletEntryPointType source, ElementPageletEntryPoint target)
    {
        // Replaces any import mode already on the target with the handler default.
        target.setImportMode(defaultImportMode);
        target.setId(source.getId());
        target.setDefinitionName(source.getDefinitionName());
        target.setResourceSet(ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(source.getDefinitionName()));
        // Sorting and read-only are optional, so a null value leaves the target's own default in
        // place.
        if (source.isSorting() != null)
        {
            target.setSorting(source.isSorting().booleanValue());
        }
        target.setPageFlag(source.isPage().booleanValue());
        if (source.isReadOnly() != null)
        {
            target.setReadOnly(source.isReadOnly().booleanValue());
        }
        transformDisplayNames(source.getDisplayName(), target);
        transformDescriptions(source.getDescription(), target);
        transformConfigurationParameters(source.getConfigurationParameters(), target);
        // Custom attributes are optional as a block, and each entry is copied one by one.
        if (source.getCustomAttributes() != null)
        {
            for (ComplexTypeCustomAttribute ca : source.getCustomAttributes().getCustomAttribute())
            {
                transformCustomAttribute(ca, target);
            }
        }
    }

    private void transformPageletConstraintCtnr(PageletEntryPointType source, ElementPageletEntryPoint target)
    {
        // Returns when the extension bounds are missing, or when the definition list and the
        // template list are both null or empty. For example, two pagelet definitions and null
        // templates still continue, and the container then holds two definition constraints and no
        // pagelet constraints.
        if ((source.getExtensionBounds() == null)
                        || (((source.getExtensionBounds().getPageletDefinitions() == null)
                                        || (source.getExtensionBounds().getPageletDefinitions()
                                                        .getPageletDefinition() == null) || (source
                                        .getExtensionBounds().getPageletDefinitions().getPageletDefinition()
                                        .size() == 0))
                        && ((source.getExtensionBounds().getComponentTemplates() == null)
                                        || (source.getExtensionBounds().getComponentTemplates()
                                                        .getComponentTemplateConstraint() == null) || (source
                                        .getExtensionBounds().getComponentTemplates()
                                        .getComponentTemplateConstraint().size() == 0))))
        {
            // create no ElementPageletConstraintCtnr if there are no pagelet definition constraints and
            // pagelet template constraints
            return;
        }
        ElementPageletConstraintCtnr pageletConstraintCtnr = new ElementPageletConstraintCtnr();
        pageletConstraintCtnr.setImportMode(defaultImportMode);
        // The container and each constraint carry the raw source id, not the combined duplicate
        // key.
        pageletConstraintCtnr.setPlaceholderDefinitionID(source.getId());

        // add pagelet definition constraints
        if ((source.getExtensionBounds().getPageletDefinitions() != null)
                        && (source.getExtensionBounds().getPageletDefinitions().getPageletDefinition() != null)
                        && (source.getExtensionBounds().getPageletDefinitions().getPageletDefinition().size() > 0))
        {
            // Each allowed pagelet definition becomes a definition constraint that carries only
            // its definition name.
            for (ExtensionBoundsType.PageletDefinitions.PageletDefinition pageletDefinition : source.getExtensionBounds().getPageletDefinitions()
                            .getPageletDefinition())
            {
                ElementPageletDefinitionConstraint pageletDefinitionConstraint = new ElementPageletDefinitionConstraint();
                pageletDefinitionConstraint.setImportMode(defaultImportMode);
                pageletDefinitionConstraint.setDefinitionName(pageletDefinition.getDefinitionName());
                pageletDefinitionConstraint.setPlaceholderDefinitionID(source.getId());
                pageletConstraintCtnr.getPageletDefinitionConstraint().add(pageletDefinitionConstraint);
            }
        }

        // add component template constraints
        if ((source.getExtensionBounds().getComponentTemplates() != null)
                        && (source.getExtensionBounds().getComponentTemplates().getComponentTemplateConstraint() != null)
                        && (source.getExtensionBounds().getComponentTemplates().getComponentTemplateConstraint()
                                        .size() > 0))
        {
            for (PageletReferenceType componentTemplate : source.getExtensionBounds().getComponentTemplates()
                            .getComponentTemplateConstraint())
            {
                // Each component template reference becomes a pagelet constraint that carries its
                // id and domain.
                ElementPageletConstraint pageletConstraint = new ElementPageletConstraint();
                pageletConstraint.setImportMode(defaultImportMode);
                pageletConstraint.setID(componentTemplate.getId());
                pageletConstraint.setDomain(componentTemplate.getDomain());
                pageletConstraint.setPlaceholderDefinitionID(source.getId());
                pageletConstraintCtnr.getPageletConstraint().add(pageletConstraint);
            }
        }
        // Each transformed entry point gets at most one container, and only when at least one
        // constraint list was non-empty.
        target.getPageletConstraintCtnr().add(pageletConstraintCtnr);
    }

    /**
     * Creates a new pagelet entry point element.
     * 
     * @return a new pagelet entry point element
     */
    @Override
    public Element createElement()
    {
        // Gives the import framework an empty target, which transform then fills.
        return new ElementPageletEntryPoint();
    }
}
