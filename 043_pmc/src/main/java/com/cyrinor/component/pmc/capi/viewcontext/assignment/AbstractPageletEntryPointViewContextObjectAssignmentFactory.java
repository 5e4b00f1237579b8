package com.cyrinor.component.pmc.capi.viewcontext.assignment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

/**
 * A base factory implementation for all pmc pagelet-{@link PageletEntryPoint}-viewContext-object-{@link PersistentObject} assignment.
 *
 * @param <S> type of the persistent business object referenced by the assignment instance
 */
public abstract class AbstractPageletEntryPointViewContextObjectAssignmentFactory<S extends PersistentObject>
                implements PageletEntryPointViewContextObjectAssignmentFactory<S>
{

    /**
     * the page pagelet entry point assigned to the persistent business object
     */
    protected PageletEntryPoint from;

    /**
     * the business object to which the page pagelet entry point is assigned to.
     */
    protected S to;

    /**
     * the qualified name of the definition entry point within the model
     */
    private String definitionQualifiedName;

    /**
     * the {@link ViewContext} where the application relates to
     */
    private ViewContext viewContext;

    /**
     * Returns the page pagelet entry point assigned to the persistent business object
     * 
     * @return the page pagelet entry point assigned to the persistent business object
     */
    public PageletEntryPoint getFrom()
    {
        return from;
    }

    /**
     * Sets the page pagelet entry point assigned to the persistent business object
     * 
     * @param from the page pagelet entry point assigned to the persistent business object
     */
    public void setFrom(PageletEntryPoint from)
    {
        this.from = from;
    }

    /**
     * Sets the property 'to'. The property denotes the business object to which the page pagelet entry point is
     * assigned to.
     * 
     * @param to the business object to which the page pagelet entry point is assigned to.
     */
    public void setTo(S to)
    {
        this.to = to;

    }

    /**
     * Returns the business object to which the page pagelet entry point is assigned to.
     * 
     * @return the business object which has a relationship with the page pagelet entry point
     */
    public S getTo()
    {
        return to;
    }

    /**
     * Sets the qualified name of the definition entry point within the model
     * 
     * @param qualifiedName the qualified name of the definition entry point within the model
     */
    @Override
    public void setDefinitionQualifiedName(String qualifiedName)
    {
        this.definitionQualifiedName = qualifiedName;
    }

    /**
     * Returns the qualified name of the definition entry point within the model
     * 
     * @return the qualified name of the definition entry point within the model
     */
    public String getDefinitionQualifiedName()
    {
        return definitionQualifiedName;
    }

    /**
     * Sets the {@link ViewContext} where the application relates to.
     * 
     * @param viewContext the {@link ViewContext} where the application relates to.
     */
    @Override
    public void setViewContext(ViewContext viewContext)
    {
        this.viewContext = viewContext;
    }

    /**
     * Returns the {@link ViewContext} on which this assignment is.
     * 
     * @return the {@link ViewContext} on which this assignment is.
     */
    @Override
    public ViewContext getViewContext()
    {
        return viewContext;
    }

    /**
     * Deletes in the domain of the assignment itself; the overload below takes the domain but does
     * not use it, so both variants delete the same record.
     */
    @Override
    public void delete(PageletEntryPointViewContextObjectAssignment<S> assignment)
    {
        delete(assignment, assignment.getDomain());
    }

    @Override
    public void delete(PageletEntryPointViewContextObjectAssignment<S> assignment, Domain domain)
    {
        // The PO factory is resolved from the runtime class of the assignment, so a subclass is
        // deleted through its own registered factory rather than through this one.
        final Factory factory = NamingMgr.getInstance().lookupFactory(
                        assignment.getClass());

        // The key is built only from the UUID, so the same key works for every assignment subtype
        // that shares the persistent-object key scheme.
        final ORMObjectKey pk = new PersistentObjectPOKey(assignment.getUUID());
        // Without a registered factory there is no way to load the persistent instance, so the
        // call fails here instead of passing null on to doDelete.
        if (factory == null)
        {
            throw new IllegalArgumentException("No PO factory found for given assignment class "
                            + assignment.getClass());
        }
        // The object is reloaded by primary key, so doDelete always receives the persistent
        // instance known to the factory, not the caller's reference.
        doDelete(factory.getObjectByPrimaryKeyObject(pk));
    }

    /**
     * Returns the given assignment unchanged.
     * 
     * @param assignment the assignment to update
     * @return the given assignment
     */
    @Override
    public PageletEntryPointViewContextObjectAssignment<S> update(PageletEntryPointViewContextObjectAssignment<S> assignment)
    {
        // Nothing is written back here; subclasses that keep state outside the persistent object
        // have to override this.
        return assignment;
    }


    /**
     * Deletes the object from the object data source.
     *
     * @param object the assignment object to delete
     */
    abstract protected void doDelete(ORMObject object);
}
