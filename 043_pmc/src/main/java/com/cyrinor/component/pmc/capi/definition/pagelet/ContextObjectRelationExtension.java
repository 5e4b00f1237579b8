package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.Parameter;

/**
 * Some IChannelViewObjects ({@link BaseElement}s) may have an matching {@link ComponentEntryPointDefinition}, being able
 * to do some special stuff related to that specific element (i.e. the product detail info of a product).
 * {@link ContextObjectRelationExtension}s can have the statical configuration parameters being <i>visible</i> without
 * beeing required to have a specific element.
 * 
 */
public interface ContextObjectRelationExtension extends ParameterMappingDefinitionCtnr<Parameter, Parameter>
{
    /**
     * Returns the context object relation to match to the {@link ContentEntryPointDefinition} to refer in
     * 
     * @return The {@link ContextObjectRelation} as a {@link NamedElementReference}
     */
    public NamedElementReference<ContextObjectRelation<?>> getContextObjectRelation();

    /**
     * Sets the {@link ContextObjectRelation} of this extension.
     * 
     */
    public void setContextObjectRelation(NamedElementReference<ContextObjectRelation<?>> contextObjectrelationRef);

    /**
     * Returns the {@link ContextObjectRelationExtensionCtnr} of this extension.
     * 
     * @return A {@link ContextObjectRelationExtensionCtnr}
     */
    public ContextObjectRelationExtensionCtnr getContentEntryPointExtensionDefinitionCtnr();

    /**
     * Sets the {@link ContextObjectRelationExtensionCtnr} containing this extension.
     * 
     */
    public void setContentEntryPointExtensionDefinitionCtnr(ContextObjectRelationExtensionCtnr extDefCtnr);

    /**
     * A unique id of the element.
     * 
     * @return A id as String.
     */
    public String getId();

    /**
     * Sets a unique id of the element.
     * 
     * @param id A unique id of the element.
     */
    public void setId(String id);

    /**
     * Unsets the id of this extension.
     */
    public void unsetId();

    /**
     * Is the id set for this extension definition.
     * 
     * @return <code>true</code> if the id is set for this extension definition, <code>false</code> otherwise.
     */
    public boolean isSetId();
}
