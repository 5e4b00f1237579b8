package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.ReferenceableElement;

import org.eclipse.emf.common.util.EList;

/**
 * Some IChannelViewObjects ({@link BaseElement}s) may have an matching {@link ComponentEntryPointDefinition}, being able
 * to do some special stuff related to that specific element (i.e. the product detail info of a product).
 * {@link ContextObjectRelationExtensionCtnr}s can have the statical configuration parameters being <i>visible</i> without
 * beeing required to have a specific element.
 * 
 */
public interface ContextObjectRelationExtensionCtnr extends ComposabilityDefinition, ReferenceableElement
{
    /**
     * Returns a list of extensions
     * 
     * @return an {@link EList} of context object relation extensions
     */
    public EList<ContextObjectRelationExtension> getContextObjectRelationExtensions();

}
