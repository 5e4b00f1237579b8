package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.component.pmc.internal.definition.pagelet.PageletFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The Factory for the model. It provides a create method for each non-abstract class of the model.
 * @see PageletPackage
 */
public interface PageletFactory extends EFactory
{
    /**
     * The singleton instance of the factory.
     */
    PageletFactory eINSTANCE = PageletFactoryImpl.init();
    /**
     * Returns a new object of class '<em>Pagelet Model Registry</em>'.
     * @return a new object of class '<em>Pagelet Model Registry</em>'.
     */
    PageletModelRegistry createPageletModelRegistry();

    /**
     * Returns a new object of class '<em>Pagelet Model</em>'.
     * @return a new object of class '<em>Pagelet Model</em>'.
     */
    PageletModel createPageletModel();

    /**
     * Returns a new object of class '<em>Pagelet Definition</em>'.
     * @return a new object of class '<em>Pagelet Definition</em>'.
     */
    PageletDefinition createPageletDefinition();

    /**
     * Returns a new object of class '<em>Slot Definition</em>'.
     * @return a new object of class '<em>Slot Definition</em>'.
     */
    SlotDefinition createSlotDefinition();

    /**
     * Returns a new object of class '<em>Configuration Parameter Definition</em>'.
     * @return a new object of class '<em>Configuration Parameter Definition</em>'.
     */
    ConfigurationParameterDefinition createConfigurationParameterDefinition();

    /**
     * Returns a new object of class '<em>Configuration Parameter Type</em>'.
     * @return a new object of class '<em>Configuration Parameter Type</em>'.
     */
    ConfigurationParameterType createConfigurationParameterType();

    /**
     * Returns a new object of class '<em>Page Entry Point Definition</em>'.
     * @return a new object of class '<em>Page Entry Point Definition</em>'.
     */
    PageEntryPointDefinition createPageEntryPointDefinition();

    /**
     * Returns a new object of class '<em>Component Entry Point Definition</em>'.
     * @return a new object of class '<em>Component Entry Point Definition</em>'.
     */
    ComponentEntryPointDefinition createComponentEntryPointDefinition();

    /**
     * Returns a new object of class '<em>Call Parameter Interface</em>'.
     * @return a new object of class '<em>Call Parameter Interface</em>'.
     */
    CallParameterInterface createCallParameterInterface();

    /**
     * Returns a new object of class '<em>Call Parameter Interface Definition</em>'.
     * @return a new object of class '<em>Call Parameter Interface Definition</em>'.
     */
    CallParameterInterfaceDefinition createCallParameterInterfaceDefinition();

    /**
     * Returns a new object of class '<em>Call Parameter Definition</em>'.
     * @return a new object of class '<em>Call Parameter Definition</em>'.
     */
    CallParameterDefinition createCallParameterDefinition();

    /**
     * Returns a new object of class '<em>Parameter Mapping Definition</em>'.
     * @return a new object of class '<em>Parameter Mapping Definition</em>'.
     */
    public <S extends Parameter, T extends Parameter> ParameterMappingDefinition<S, T> createParameterMappingDefinition();

    /**
     * Returns a new object of class '<em>Slot Inclusion Definition</em>'.
     * @return a new object of class '<em>Slot Inclusion Definition</em>'.
     */
    SlotInclusionDefinition createSlotInclusionDefinition();

    /**
     * Returns a new object of class '<em>Content Entry Point Extension Definition</em>'.
     * @return a new object of class '<em>Content Entry Point Extension Definition</em>'.
     */
    ContentEntryPointExtensionDefinition createContentEntryPointExtensionDefinition();

    /**
     * Returns a new object of class '<em>List Parameter Definition</em>'.
     * @return a new object of class '<em>List Parameter Definition</em>'.
     */
    ListParameterDefinition createListParameterDefinition();

    /**
     * Returns a new object of class '<em>Context Object Relation</em>'.
     * @return a new object of class '<em>Context Object Relation</em>'.
     */
    public <T extends ContentEntryPointDefinition> ContextObjectRelation<T> createContextObjectRelation();

    /**
     * Returns a new object of class '<em>Context Object Relation Extension</em>'.
     * @return a new object of class '<em>Context Object Relation Extension</em>'.
     */
    ContextObjectRelationExtension createContextObjectRelationExtension();


    /**
     * Returns a new object of class '<em>Page Entry Point Definition Inclusion</em>'.
     * @return a new object of class '<em>Page Entry Point Definition Inclusion</em>'.
     */
    PageEntryPointDefinitionInclusion createPageEntryPointDefinitionInclusion();

    /**
     * Returns a new object of class '<em>Component Entry Point Definition Inclusion</em>'.
     * @return a new object of class '<em>Component Entry Point Definition Inclusion</em>'.
     */
    ComponentEntryPointDefinitionInclusion createComponentEntryPointDefinitionInclusion();


    /**
     * Returns a new object of class '<em>Iconable Element</em>'.
     * @return a new object of class '<em>Iconable Element</em>'.
     */
    IconableElement createIconableElement();

    /**
     * Returns the package supported by this factory.
     * @return the package supported by this factory.
     */
    PageletPackage getPageletPackage();


}
