package com.cyrinor.component.pmc.internal.viewcontext.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.PageletEntryPointViewContextAssignment;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;

/**
 * An implementation of a persistent PageletEntryPointViewContextAssignment class.
 *
 * Persistent assignment of PageletEntryPoint and a ViewContext.
 * This class provides a modifiable attribute for the qualified name of the {@link ContentEntryPointDefinition}.
 */
public class PageletEntryPointViewContextAssignmentPO extends PersistentObjectPO
    implements PageletEntryPointViewContextAssignment, Resolver<PageletEntryPoint, ViewContext>
{

    /**
    * <p>AttributeDescription for the persistence attribute key</p>
    */
    public static AttributeDescription viewContextIDAttribute = null;

    /**
    * <p>AttributeDescription for the persistence attribute key</p>
    */
    public static AttributeDescription pageletEntryPointIDAttribute = null;

    /**
    * <p>AttributeDescription for the persistence attribute key</p>
    */
    public static AttributeDescription definitionQualifiedNameAttribute = null;

    /**
    * <p>RelationDescription for the persistence relation key</p>
    */

    public static RelationDescription viewContextPORelation = null;

    /**
    * <p>RelationDescription for the persistence relation key</p>
    */

    public static RelationDescription pageletEntryPointPORelation = null;

    /**
    * <p>Constructor with the object key (internal use only).</p>
    *
    * @param objectFactory Reference to the caller object factory.
    * @param key Key of the current object (primary keys).
    */
    public PageletEntryPointViewContextAssignmentPO(ORMObjectFactory objectFactory, PageletEntryPointViewContextAssignmentPOKey key)
    {
        super(objectFactory, key);
    }

    /**
    * <p>Returns the assignment associated factory name.</p>
    *
    * @return the assignment factory name
    */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
    * <p>Loads the object properties by refreshing them from persistence.</p>
    */
    public void load()
    {
        refresh();
    }

    /**
    * <p>Called after one of this objects attributes has been changed.</p>
    * <p>A call of the superclasses onChange</p>
    */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
    * <p>Retrieves the attribute viewContextID from the persistence.</p>
    *
    * @return the value of the persistent attribute
    */
    public String getViewContextID()
    {
        // Missing values come back as an empty string, never null, so callers cannot tell an unset
        // ID from an empty one.
        String ret = (String)getAttributeValue(viewContextIDAttribute);
        return ret != null ? ret : "";
    }

    /**
    * <p>Retrieves the attribute pageletEntryPointID from the persistence.</p>
    *
    * @return the value of the persistent attribute
    */
    public String getPageletEntryPointID()
    {
        String ret = (String)getAttributeValue(pageletEntryPointIDAttribute);
        return ret != null ? ret : "";
    }

    /**
    * <p>Retrieves the attribute definitionQualifiedName from the persistence.</p>
    *
    * @return the value of the persistent attribute
    */
    @Override
    public String getDefinitionQualifiedName()
    {
        // An unset name is returned as an empty string and is then passed as is to the
        // PageletLoader lookups in getModelElement.
        String ret = (String)getAttributeValue(definitionQualifiedNameAttribute);
        return ret != null ? ret : "";
    }

    /**
    * <p>Retrieves the related object object for this assignment.</p>
    *
    * @return the object object for this object
    */
    public ViewContextPO getViewContextPO()
    {
        return (ViewContextPO)getRelatedObject(viewContextPORelation);
    }

    /**
    * <p>Updates the related object object for this assignment.</p>
    *
    * @param I_object object object related to this object
    */
    public void setViewContextPO(ViewContextPO I_object)
    {
        setRelatedObject(viewContextPORelation, I_object);
    }

    /**
    * <p>Retrieves the related object object for this assignment.</p>
    *
    * @return the object object for this object
    */
    public PageletEntryPointPO getPageletEntryPointPO()
    {
        return (PageletEntryPointPO)getRelatedObject(pageletEntryPointPORelation);
    }

    /**
    * <p>Updates the related object object for this assignment.</p>
    *
    * @param I_object object object related to this object
    */
    public void setPageletEntryPointPO(PageletEntryPointPO I_object)
    {
        setRelatedObject(pageletEntryPointPORelation, I_object);
    }



    /**
    * <p>Retrieves the from object for this assignment.</p>
    *
    * @return object assigned to be assigned
    */
    @Override
    public PageletEntryPoint getPageletEntryPoint()
    {
        return (PageletEntryPoint)getPageletEntryPointPO();
    }



    /**
     * Retrieves the persistent model element, which was assigned to the 
     * entry point using this assignment.
     * 
     * @return Instance of the persistent model element.
     */
    @Override
    public ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition> getModelElement()
    {
        // Page view contexts resolve the name against page entry point definitions, all others
        // against component definitions; a null related view context throws NullPointerException.
        if (getViewContextPO().isPage())
        {
            return PageletLoader.INSTANCE.getPageEntryPointDefinitionInclusion(getDefinitionQualifiedName());
        }
        return PageletLoader.INSTANCE.getComponentEntryPointDefinitionInclusion(getDefinitionQualifiedName());
    }

    /**
     * Retrieves the {@link ContextObjectRelation} represented by this assignment.
     * 
     * @return Instance of the persistent model element.
     */
    @Override
    public ContextObjectRelation getContextObjectRelation()
    {
        // Assumes the model element's container is a ContextObjectRelation; any other container
        // throws ClassCastException, and a null model element throws NullPointerException.
        return (ContextObjectRelation)getModelElement().eContainer();
    }

    /**
    * <p>Specifies the interface between this assignment and the related (from, to) objects.</p>
    */
    public String getFromReferenceString()
    {
        // Reference strings are the stored foreign key IDs, so they are available without loading
        // the related objects.
        return getPageletEntryPointID();
    }

    /**
    * <p>Specifies the interface between this assignment and the related (from, to) objects.</p>
    */
    @Override
    public String getToReferenceString()
    {
        return getViewContextID();
    }

    /**
     * <p>Retrieves the resolver for this assignment.</p>
     * 
     * @return this assignment, which acts as its own resolver
     */
    public Resolver<? extends PageletEntryPoint, ? extends ViewContext> getResolver()
    {
        // The assignment is its own resolver; setResolver accepts and discards any replacement so
        // this always holds.
        return this;
    }

    /**
     * <p>Updates the resolver for this assignment.</p> The given resolver is ignored.
     * 
     * @param resolver
     */
    public void setResolver(Resolver<? extends PageletEntryPoint, ? extends ViewContext> resolver)
    {
    }

    @Override
    public PageletEntryPoint getFrom()
    {
        return getPageletEntryPoint();
    }

    @Override
    public ViewContext getTo()
    {
        // Both getTo and resolveTo read the same relation, so they always return the same object.
        return (ViewContext)getViewContextPO();
    }

    @Override
    public Assignment<PageletEntryPoint, ViewContext> getAssignment()
    {
        return this;
    }

    @Override
    public PageletEntryPoint resolveFrom()
    {
        return getPageletEntryPoint();
    }

    @Override
    public ViewContext resolveTo()
    {
        return getViewContextPO();
    }

}
