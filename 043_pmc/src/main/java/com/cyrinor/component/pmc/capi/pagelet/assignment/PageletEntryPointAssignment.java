package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.google.common.base.Function;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

/**
 * The PageletEntryPoint assignment creates a relation between a {@link PageletEntryPoint} and any object that this relation is defined
 * for. <br/>
 * 
 */
public interface PageletEntryPointAssignment<T extends PersistentObject, U extends ReferenceableElement> extends Assignment<PageletEntryPoint, T>, PersistentObject
{
    /**
     * function mapper
     */
    Function<PageletEntryPointAssignment<? extends PersistentObject, ? extends ReferenceableElement>, PageletEntryPoint> Mapper = new Function<PageletEntryPointAssignment<? extends PersistentObject, ? extends ReferenceableElement>, PageletEntryPoint>()
    {
        // Maps an assignment to its entry point, for use with Guava transforms such as
        // Lists.transform or Collections2.transform.
        @Override
        public PageletEntryPoint apply(PageletEntryPointAssignment<? extends PersistentObject, ? extends ReferenceableElement> ass)
        {
            return ass.getPageletEntryPoint();
        }
    };

    /**
     * Returns the PageletEntryPoint according to this WidgetAssignment
     */
    public PageletEntryPoint getPageletEntryPoint();
    
    
    /**
     * Returns the qualified name
     * 
     * @return
     */
    public String getDefinitionQualifiedName();

    /**
     * Returns the model element for which this WidgetAssignment is defining the widget for.
     */
    public U getModelElement();

    /**
     * returns the context object relation of this widget assignment if persisted in a certain domain context object type
     * 
     */
    @Deprecated
    public ContextObjectRelation getContextObjectRelation();
}
