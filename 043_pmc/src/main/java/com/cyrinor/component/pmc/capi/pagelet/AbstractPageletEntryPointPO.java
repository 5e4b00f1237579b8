package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.ContentEntryPointPO;

import java.util.Collection;
import java.util.Iterator;

/**
 * Generated Java class file to use for business logic.
 */
public abstract class AbstractPageletEntryPointPO extends ContentEntryPointPO<PageletEntryPoint>
                implements PageletEntryPoint
{

    /**
     * Relation description of the relation containing the class 'AbstractPageletEntryPointViewContextObjectAssignmentPO'.
     * Set by the factory.
     */
    public static RelationDescription pageletEntryPointViewContextObjectAssignmentPOsRelation = null;

    /**
     * Constructor with parameters.
     * 
     * @param factory an instance of the factory 'AbstractPageletEntryPointPOFactory'.
     * @param key an primary key instance of type 'AbstractPageletEntryPointPOKey'.
     */
    public AbstractPageletEntryPointPO(final ORMObjectFactory factory, final AbstractPageletEntryPointPOKey key)
    {
        // The key type fixes which primary key class identifies this object; the superclass stores
        // both factory and key.
        super(factory, key);
    }

    /**
     * Returns the factory name, which is the name of the runtime class of this object.
     * 
     * @return String factory name
     */
    public String getFactoryName()
    {
        // Uses the runtime class, so each concrete subclass reports its own name rather than this
        // abstract class.
        return this.getClass().getName();
    }

    /**
     * Loads the ORM object with its data.
     * 
     * @see com.cyrinor.beehive.orm.capi.common.Loadable#load()
     */
    public void load()
    {
        // optimistic loading
        this.refresh();
    }

    /**
     * Invoked when the persistent object is modified.
     */
    public void onChange()
    {
        // Kept as an explicit hook for subclasses; it adds nothing beyond the superclass
        // behaviour.
        super.onChange();
    }

    /**
     * Returns the related objects of the pageletEntryPointViewContextObjectAssignmentPOs relation.
     * 
     * @see com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPO
     * @return the collection of 'com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPO'.
     */
    public Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>> getPageletEntryPointViewContextObjectAssignmentPOs()
    {
        // The relation description is a static set by the factory constructor; until a factory has
        // been built it is null and the lookup cannot resolve the relation.
        return (Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>>)this
                        .getRelatedObjects(pageletEntryPointViewContextObjectAssignmentPOsRelation);
    }

    /**
     * Method to check if the object contains this PageletEntryPointViewContextObjectAssignmentPO
     * and returns <code>true</code> if it contains otherwise <code>false</code>.
     * 
     * @param anElement
     *            PageletEntryPointViewContextObjectAssignmentPO to check
     * @return true if the object is contained otherwise false
     */
    public boolean isInPageletEntryPointViewContextObjectAssignmentPOs(
                    AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject> anElement)
    {
        // Every call reloads the relation collection, so repeated checks on a loop should fetch
        // the collection once instead.
        return getPageletEntryPointViewContextObjectAssignmentPOs().contains(anElement);
    }

    /**
     * Returns the number of the contained PageletEntryPointViewContextObjectAssignmentPOs.
     * 
     * @return the number of the PageletEntryPointViewContextObjectAssignmentPOs as integer.
     */
    public int getPageletEntryPointViewContextObjectAssignmentPOsCount()
    {
        // Counts by loading the whole related collection rather than by a count query.
        return getPageletEntryPointViewContextObjectAssignmentPOs().size();
    }

    /**
     * This method returns an iterator instance for the PageletEntryPointViewContextObjectAssignmentPOs relation.
     * 
     * @return an iterator for the PageletEntryPointViewContextObjectAssignmentPOs
     */
    public Iterator<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>> createPageletEntryPointViewContextObjectAssignmentPOsIterator()
    {
        // The iterator runs over the collection returned at call time; later changes to the
        // relation are not seen by it.
        return getPageletEntryPointViewContextObjectAssignmentPOs().iterator();
    }

}
