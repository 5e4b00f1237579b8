package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.RegistryElement;
import com.cyrinor.beehive.emf.core.ResourceSetIdentifiable;

import org.eclipse.emf.common.util.EList;

/**
 * Pagelet models are the major top level container of persistent definition elements which are needed to operate the pagelet
 * context system used for composing web pages.
 * <p>
 * In order to be managable the pagelet context model can be splitted into different separate files. Each file contains a
 * pagelet model element which contains all the definitions.
 * </p>
 * <p>
 * The pagelet model defines a root element for any hierarchy of definition elements which defines a pagelets and other kind
 * containments. On validation of the model a collector will reside all elements inside the model. The ids of the elements
 * must be unique in all file resources for the current usage context.
 * </p>
 * 
 */
public interface PageletModel extends RegistryElement<PageletModelRegistry>, ResourceSetIdentifiable
{

    /**
     * A list of all pagelet definitions within this file context.
     * <p>
     * The list is used for local lookups during collection time. If a pagelet definition is referenced from an inclusion
     * definition without resolving to the local context, it will be useful to remove it from the list before the model is
     * being deployed.
     * </p>
     * 
     * @return the list of pagelet definitions defined by this file context.
     */
    public EList<PageletDefinition> getPageletDefinitions();

    /**
     * A list of all groups of content entry points within this file context.
     * <p>
     * The list is used for local lookups during collection time. If a group definition is referenced from an inclusion
     * definition without resolving to the local context, it will needed to remove from the list before the model is being
     * deployed, and the contained content entry point context definitions.
     * </p>
     * 
     * @return the list of group definitions defined by this file context.
     */
    public EList<SlotDefinition> getSlotDefinitions();

    /**
     * @return the list of call parameter interface definitions of this model.
     */
    public EList<CallParameterInterfaceDefinition> getCallParameterInterfaces();

    /**
     * A link to the extended model.
     * 
     * @return The extended model.
     */
    public String getOverrides();

    /**
     * @return the list of component entry point definitions of this model.
     */
    public EList<ComponentEntryPointDefinition> getComponentEntryPointDefinitions();

    /**
     * @return the list of page entry point definitions of this model.
     */
    public EList<PageEntryPointDefinition> getPageEntryPointDefinitions();

    /**
     * @return the list of context object relations of this model.
     */
    public EList<ContextObjectRelation<?>> getContextObjectRelations();

    /**
     * @return the list of configuration parameter types of this model.
     */
    public EList<ConfigurationParameterType> getConfigurationParameterTypes();

    /**
     * Sets the extended model.
     * 
     * @param overrides The extended model to set.
     */
    public void setOverrides(String overrides);
}
