package com.cyrinor.component.pmc.internal.viewcontext.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignmentFactory;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.PageletEntryPointViewContextAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;

/**
 * An implementation of the {@link PageletEntryPointAssignmentFactory} for the assignment of a
 * model PageletEntryPoint to a ViewContext. This class provides a modifiable attribute for the
 * qualified name of the {@link ContentEntryPointDefinition}.
 */
public class PageletEntryPointViewContextAssignmentFactory
                implements PageletEntryPointAssignmentFactory<ViewContext, ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition>, PageletEntryPointViewContextAssignment>
{
    private PageletEntryPoint from;
    private ViewContext to;

    private String definitionQualifiedName;
    
    private PageletEntryPointViewContextAssignmentPOFactory factory;
    
    /**
     * Constructor.
     *
     * @param from  PageletEntryPoint {@link PageletEntryPoint}.
     * @param to    ViewContext {@link ViewContext}.
     */
    public PageletEntryPointViewContextAssignmentFactory(PageletEntryPoint from, ViewContext to)
    {
        // The persistence factory is looked up once per instance; the cast assumes NamingMgr
        // registers this POFactory type under the PO class, and a ClassCastException here surfaces
        // at construction, not at create().
        this.factory = (PageletEntryPointViewContextAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PageletEntryPointViewContextAssignmentPO.class);

        this.from = from;
        this.to = to;
    }
    
    @Override
    public PageletEntryPointViewContextAssignment create(Domain domain)
    {
        // All three values must be set before creating; definitionQualifiedName has no constructor
        // argument, so setDefinitionQualifiedName must always be called first or this throws.
        if (from == null || to == null || definitionQualifiedName == null)
        {
            throw new RuntimeException("Factory is not completely configured yet.");
        }

        // The casts require the persistent implementations; a PageletEntryPoint or ViewContext
        // from another implementation fails with ClassCastException.
        PageletEntryPointViewContextAssignmentPO object = factory.create(domain, definitionQualifiedName,
                                                                         (PageletEntryPointPO)from,(ViewContextPO)to);

        return object;
    }
    
    /**
     * Returns the argument unchanged and writes nothing, so changes to an assignment must be made
     * by delete and create.
     */
    @Override
    public PageletEntryPointViewContextAssignment update(PageletEntryPointViewContextAssignment object)
    {
        // The assignment can be created or deleted, but not updated.
        return object;
    }

    @Override
    public void delete(PageletEntryPointViewContextAssignment object)
    {
        // Only persistent assignments can be deleted; the cast fails for any other implementation,
        // and a null argument throws NullPointerException.
        PageletEntryPointViewContextAssignmentPO obj = (PageletEntryPointViewContextAssignmentPO)object;
        obj.remove();
    }

    /**
     * The shared domain is ignored, so deletion behaves the same regardless of which domain is
     * passed.
     */
    @Override
    public void delete(PageletEntryPointViewContextAssignment object, Domain sharedDomain)
    {
        // This call is always delegated to delete(object).
        delete(object);
    }
    
    /**
     * Setter for the attribute {@link #definitionQualifiedName} of the assignments.
     */
    @Override
    public void setDefinitionQualifiedName(String definitionQualifiedName)
    {
        this.definitionQualifiedName = definitionQualifiedName;
    }

    /**
     * Getter for the attribute {@link #definitionQualifiedName} of the assignments.
     */
    public String getDefinitionQualifiedName()
    {
        return definitionQualifiedName;
    }

    /**
     * Getter for the attribute "from" of the assignments.
     */
    public PageletEntryPoint getFrom()
    {
        return from;
    }
    
    /**
     * Setter for the attribute "from" of the assignments.
     */
    public void setFrom(PageletEntryPoint from)
    {
        this.from = from;
    }

    /**
     * Getter for the attribute "to" of the assignments.
     */
    public ViewContext getTo()
    {
        return to;
    }
    
    /**
     * Setter for the attribute "to" of the assignments.
     */
    public void setTo(ViewContext to)
    {
        this.to = to;
    }
    
}
