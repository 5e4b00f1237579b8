package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.beehive.emf.core.GroupableElement;
import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.pipeline.StartNode;
import com.cyrinor.beehive.emf.template.Template;

import org.eclipse.emf.common.util.EList;

/**
 * A pagelet definition defines a specific unit of model informations of a pagelet. The pagelet definitions belongs to a
 * {@link ContentEntryPointDefinition}.
 * <p>
 * The definition of a pagelet contains a set of call parameter definitions and configuration parameter definitions. All
 * parameters are exactly one the type Parameter provided by the CoreElement system, but may bear different names.
 * </p>
 * 
 */
public interface PageletDefinition extends CallParameterDefinitionCtnr, ConfigurationParameterDefinitionCtnr, GroupableElement, BaseElement, Includable, ComposabilityDefinition,
                TypeAliasCtnr<PageletDefinition>, IconableElement
{

    /**
     * The name of the pipeline initially executed by this pagelet.
     * 
     * @return The referenced pipeline as {@link NamedElementReference}.
     */
    public NamedElementReference<StartNode> getRenderPipeline();

    /**
     * Sets the referenced pipeline.
     * 
     * @param renderPipeline The referenced pipeline as {@link NamedElementReference}.
     */
    public void setRenderPipeline(NamedElementReference<StartNode> renderPipeline);

    /**
     * The name of the template used to render this pagelet.
     * 
     * @return The referenced template as {@link NamedElementReference}.
     */
    public NamedElementReference<Template> getRenderTemplate();

    /**
     * Sets the referenced template.
     * 
     * @param renderTemplate The referenced template as {@link NamedElementReference}.
     */
    public void setRenderTemplate(NamedElementReference<Template> renderTemplate);

    /**
     * The name of the pipeline executed, when the pagelet is opened for edit.
     * 
     * @return The referenced pipeline as {@link NamedElementReference}.
     */
    public NamedElementReference<StartNode> getOnEditPipeline();

    /**
     * Sets the referenced pipeline.
     * 
     * @param editPipeline The referenced pipeline as {@link NamedElementReference}.
     */
    public void setOnEditPipeline(NamedElementReference<StartNode> editPipeline);

    /**
     * The cacheable flag marks the pagelets output as being cacheable independent of the particular context. This flag is
     * only effective if the page state is fully cacheable.
     * <p>
     * A pagelet is cacheable without the page state to be cacheable, if the pagelet content is independent from the page
     * state. Any application support may use this constraint to avoid implementations of costly validators to lookup the
     * page state on each call. In many cases it then is sufficiant to serve any cacheable pagelet from a compiled
     * <i>cached page cache</i>.
     * </p>
     * 
     * @return The cacheable flag for this {@link PageletDefinition}
     */
    public boolean isCacheable();

    /**
     * Sets the cacheable flag.
     * 
     * @param cacheable The cacheable flag to set.
     */
    public void setCacheable(boolean cacheable);

    /**
     * The container marks the pagelet as going to include other pagelets.
     * 
     * @return <tt>true</tt> if the {@link PageletDefinition} is a container.
     */
    public boolean isContainer();

    /**
     * Sets this instance as container according to the given parameter.
     * 
     * @param container <tt>true</tt> if the pagelet is a container
     */
    public void setContainer(boolean container);

    /**
     * A list of all slots which are included by the pagelet definition.
     * 
     * @return the list of referenced slots.
     */
    public EList<SlotInclusionDefinition> getSlotInclusionDefinitions();

    /**
     * A list of all content entry point extension definitions of this pagelet definition.
     * 
     * @return the list of extension definitions.
     */
    public EList<ContentEntryPointExtensionDefinition> getContentEntryPointExtensionDefinitions();

    /**
     * Returns the parental pagelet model element.
     * 
     * @return PageletModel
     */
    public PageletModel getPageletModel();

    /**
     * Sets the parental pagelet model element.
     * 
     */
    public void setPageletModel(PageletModel definitionCtnr);

}
