package com.cyrinor.component.pmc.capi.model;

import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;

import java.util.Collection;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Read access to the loaded pagelet model definitions. The named getters return null if nothing is
 * found, and the collection getters return all visible elements of one kind.
 */
public interface PageletModelRepository extends ReferenceableElementVisibiltyFilter
{

    /**
     * Gets all call parameter interfaces.
     * 
     * @return a list of interfaces.
     */
    Collection<CallParameterInterfaceDefinition> getCallParameterInterfaces();

    /**
     * Gets a named interface.
     * 
     * @param qualifiedName
     *            of the interface.
     * @return the interface.
     */
    CallParameterInterfaceDefinition getCallParameterInterface(String qualifiedName);

    /**
     * Gets all context object relations.
     * 
     * @return a list of relations.
     */
    <U extends ContentEntryPointDefinition> Collection<ContextObjectRelation<U>> getContextObjectRelations();

    /**
     * Gets a named relation.
     * 
     * @param qualifiedName
     *            of the relation.
     * @return the relation.
     */
    <U extends ContentEntryPointDefinition> ContextObjectRelation<U> getContextObjectRelation(String qualifiedName);

    /**
     * Gets all context object relations that has the context object type name
     * 
     * @param objectType
     *            in its name.
     * @return a list of relations.
     */
    <U extends ContentEntryPointDefinition> Collection<ContextObjectRelation<U>> getContextObjectRelations(String objectType);

    /**
     * Gets all context object relations for the given content entry type.
     * 
     * @param clazz
     *            the class of the wanted content entry point.
     * @return a list of relations for given content.
     */
    <U extends ContentEntryPointDefinition> Collection<ContextObjectRelation<U>> getContextObjectRelations(Class<U> clazz);

    /**
     * Gets all pagelet definitions of the pagelet definition repository.
     * 
     * @return a collection of pagelet definitions.
     */
    Collection<PageletDefinition> getPageletDefinitions();

    /**
     * Gets a named pagelet definition.
     * 
     * @param qualifiedName
     *            of the pagelet definition.
     * @return the pagelet definition.
     */
    PageletDefinition getPageletDefinition(String qualifiedName);

    /**
     * Gets all configuration parameter types.
     * 
     * @return a list of configuration parameter types.
     */
    Collection<ConfigurationParameterType> getConfigurationParameterTypes();

    /**
     * Gets a named configuration parameter type.
     * 
     * @param qualifiedName
     *            of the type.
     * @return the configuration parameter type.
     */
    ConfigurationParameterType getConfigurationParameterType(String qualifiedName);

    /**
     * Gets all page entry points.
     * 
     * @return a list of page entry points.
     */
    Collection<PageEntryPointDefinition> getPageEntryPointDefinitions();

    /**
     * Gets a named page entry point.
     * 
     * @param qualifiedName
     *            of the entry point.
     * @return the entry point.
     */
    PageEntryPointDefinition getPageEntryPointDefinition(String qualifiedName);

    /**
     * Gets all pagelet component entry points.
     * 
     * @return a list of component entry points.
     */
    Collection<ComponentEntryPointDefinition> getComponentEntryPointDefinitions();

    /**
     * Gets a named component entry point.
     * 
     * @param qualifiedName
     *            of the entry point.
     * @return the entry point.
     */
    ComponentEntryPointDefinition getComponentEntryPointDefinition(String qualifiedName);

    /**
     * Gets all slot definitions.
     * 
     * @return a list of slot definitions.
     */
    Collection<SlotDefinition> getSlotDefinitions();

    /**
     * Gets a named slot definition.
     * 
     * @param qualifiedName
     *            of the slot.
     * @return the slot.
     */
    SlotDefinition getSlotDefinition(String qualifiedName);

    /**
     * Gets all pagelet models.
     * 
     * @return a list of pagelet models.
     */
    Collection<PageletModel> getPageletModels();

    /**
     * Gets a named pagelet model.
     * 
     * @param model
     *            model name of the pagelet model.
     * @return the pagelet model.
     */
    PageletModel getPageletModel(String model);

    /**
     * Gets a referenced pagelet model element.
     * 
     * @param qualifiedName
     *            of the referenced element.
     * @param modelElement
     *            type of the element.
     * @return the element.
     * @deprecated better use {@link #getPageletDefinition(String)}, {@link #getConfigurationParameterDefinition(String)} or other direct getters.
     */
    @Deprecated
    <U extends EObject> U getReferencedModelElement(String qualifiedName, EClass modelElement);

    /**
     * Gets the configuration parameter definitions for static type extensions.
     *
     * @return a collection of configuration parameter definitions
     */
    Collection<ConfigurationParameterDefinition> getConfigurationParameterDefinitions();

    /**
     * Gets a named configuration parameter definition.
     *
     * @param qualifiedName the qualified name of the configuration parameter definition.
     * @return the configuration parameter definition.
     */
    ConfigurationParameterDefinition getConfigurationParameterDefinition(String qualifiedName);

    /**
     * Gets all resource set ids, available in the loaded model.
     *
     * @return a list of resource set ids.
     */
    Collection<String> getResourceSetIds();
}
