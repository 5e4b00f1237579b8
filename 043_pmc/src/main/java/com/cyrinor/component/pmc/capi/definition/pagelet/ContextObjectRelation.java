package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.beehive.emf.core.GroupableElement;
import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.pipeline.StartNode;
import com.cyrinor.beehive.pipeline.capi.ParameterizedPipelineElement;

import org.eclipse.emf.common.util.EList;

/**
 * A context object definition represents an object which can be used to define the context to be rendered in.
 * <p>
 * A context object definition is able to configure which component entry points are includable beside the context
 * itself.
 * </p>
 * <p>
 * The definition of a context object includes a pipeline which retrieves the context object and surround it with the
 * implementation defined exclusive context.
 * </p>
 * <p>
 * In addition to the can-contain-relationship to any content entry point definition, any context object definition
 * can have an explicit relationship to any content entry point definitions.
 * </p>
 * <p>
 * During deployment, the model checker (or any other critical component) will check if all references from a
 * {@code ContextObjectDefinitionReference} are pointing to resolvable content entry points. The constraint that each
 * context object must have a component inclusion at a specific name will be checked, too.
 * </p>
 * 
 */
public interface ContextObjectRelation<T extends ContentEntryPointDefinition> extends BaseElement, CallParameterDefinitionCtnr, ComposabilityDefinition,
                ConfigurationParameterDefinitionCtnr, LifeCycleDefinition, GroupableElement, TypeAliasCtnr<ContextObjectRelation<T>>, ParameterizedPipelineElement
{
    /**
     * The type of this context object relation. The value of this field has to be a fully qualified path to a java
     * class or interface.
     * 
     * @return the type of the bound object.
     */
    public String getObjectType();

    /**
     * Sets the type of this context object relation.
     * 
     * @param objectType the value has to be a fully qualified path to a java class or interface
     */
    public void setObjectType(String objectType);

    /**
     * Defines the name of the pipeline which has to be exactly one by the context and only one component entry point being
     * initially displayed. A pipeline name is a fully qualified name in the basic context "pmcomponents" and in the
     * according configuration scope.
     */
    public NamedElementReference<StartNode> getPageletEntryPointPipeline();

    /**
     * Sets the name of the pipeline which has to be exactly one by the context and only one component entry point being
     * initially displayed. A pipeline name is a fully qualified name in the basic context "pmcomponents" and in the
     * according configuration scope.
     */
    public void setPageletEntryPointPipeline(NamedElementReference<StartNode> namedElementReference);

    /**
     * @return a list of strings representing fully qualified java interfaces or classes the pipeline context has to be
     *         able to be casted to. Easier said: the context needs to deliver some capabilities (methods) to satisfy the
     *         given types.
     */
    public EList<String> getContextType();

    /**
     * @return a list of any component definition relations which might be used in the context in different ways.
     */
    public EList<ContentEntryPointDefinitionInclusion<T>> getContentEntryPointDefinitionInclusions();

    /**
     * The link to the parental {@link PageletModel} element.
     * 
     * @return The {@link PageletModel} element.
     */
    public PageletModel getPageletModel();

    /**
     * Sets the parental {@link PageletModel} element.
     * 
     * @param definitionCtnr The {@link PageletModel} element.
     */
    public void setPageletModel(PageletModel definitionCtnr);

    /**
     * Looks up one content entry point definition inclusion by name among those returned by
     * getContentEntryPointDefinitionInclusions(). The inclusion keeps the type parameter T of this
     * relation, so a page relation yields only page entry point inclusions and a component
     * relation yields only component entry point inclusions.
     */
    public ContentEntryPointDefinitionInclusion<T> getContentEntryPointDefinitionInclusionByName(String name);

}
