package com.cyrinor.component.pmc.internal.constraint.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.constraint.assignment.PageletConstraintCtnrPageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPO;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPOFactory;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPOKey;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOKey;

/**
 * Persistence object implementation for the assignment of a PageletEntryPoint to a PageletConstraintCtnr.
 * The assignment is its own resolver.
 * 
 * @see PageletConstraintCtnrPageletEntryPointAssignment
 * 
 */
public class PageletConstraintCtnrPageletEntryPointAssignmentPO extends PersistentObjectPO implements PageletConstraintCtnrPageletEntryPointAssignment,
                Resolver<PageletConstraintCtnr, PageletEntryPoint>
{
    /**
     * Attribute description for attribute "pageletConstraintCtnrID".
     */
    public static AttributeDescription pageletConstraintCtnrIDAttribute = null;

    /**
     * Attribute description for attribute "pageletEntryPointID".
     */
    public static AttributeDescription pageletEntryPointIDAttribute = null;

    /**
     * Creates the persistent object for the given factory and primary key.
     */
    public PageletConstraintCtnrPageletEntryPointAssignmentPO(ORMObjectFactory factory,
                    PageletConstraintCtnrPageletEntryPointAssignmentPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the name of the factory, which is the class name.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Loads the object by refreshing it.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Change handler, delegates to the super class.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Getter method for attribute "pageletConstraintCtnrID".
     * 
     * @return String, empty if not set
     */
    public String getPageletConstraintCtnrID()
    {
        // read attribute value
        String value = (String)getAttributeValue(pageletConstraintCtnrIDAttribute);
        return value != null ? value : "";
    }

    /**
     * Setter method for the UUID of the source {@link PageletConstraintCtnrPO}.
     * 
     * @param aValue UUID of the {@link PageletConstraintCtnrPO}.
     */
    public void setPageletConstraintCtnrID(String aValue)
    {
        // The change handler runs only if the stored value actually changed.
        if (setAttributeValue(pageletConstraintCtnrIDAttribute, aValue))
        {
            onChange(); // invoke change handler
        }
    }

    /**
     * Getter method for attribute "pageletEntryPointID".
     * 
     * @return String, empty if not set
     */
    public String getPageletEntryPointID()
    {
        // read attribute value
        String value = (String)getAttributeValue(pageletEntryPointIDAttribute);
        //check if value is not null
        return (value != null) ? value : "";
    }

    /**
     * Setter method for the UUID of the target {@link PageletEntryPointPO}.
     * 
     * @param aValue UUID of the {@link PageletEntryPointPO} as target.
     */
    public void setPageletEntryPointID(String aValue)
    {
        if (setAttributeValue(pageletEntryPointIDAttribute, aValue))
        {
            onChange(); // invoke change handler
        }
    }

    /**
     * Getter-Method for the PageletConstraintCtnr.
     * @return {@link PageletConstraintCtnrPO} as source of the assignment.
     */
    @Override
    public PageletConstraintCtnrPO getPageletConstraintCtnr()
    {
        // Resolved on every call through the factory, and null when no container with the stored
        // UUID exists; an unset ID is looked up as "".
        PageletConstraintCtnrPOFactory factory = (PageletConstraintCtnrPOFactory)NamingMgr.getInstance()
                        .lookupFactory(PageletConstraintCtnrPO.class);
        return factory.getObjectByPrimaryKey(new PageletConstraintCtnrPOKey(
                        getPageletConstraintCtnrID()));
    }

    /**
     * Setter-Method for the source of the assignment.
     * @param pageletConstraintCtnr - the source of this assignment.
     * The source must not be <code>null</code>.
     * @throws NullPointerException -  if {@code pageletConstraintCtnr} is <code>null</code>.
     */
    public void setPageletConstraintCtnr(PageletConstraintCtnrPO pageletConstraintCtnr)
    {
        // Rejected explicitly so a null source fails here instead of storing a missing ID.
        if (pageletConstraintCtnr == null)
        {
            throw new NullPointerException("PageletConstraintCtnrPO parameter is null.");
        }
        setPageletConstraintCtnrID(pageletConstraintCtnr.getUUID());
    }

    /**
     * Getter-Method for the target.
     * @return the target {@link PageletEntryPoint} of this assignment.
     */
    public PageletEntryPointPO getPageletEntryPoint()
    {
        PageletEntryPointPOFactory factory = (PageletEntryPointPOFactory)NamingMgr.getInstance()
                        .lookupFactory(PageletEntryPointPO.class);
        // Looks up without throwing, so a dangling entry point ID yields null.
        return factory.getObjectByPrimaryKey(new PageletEntryPointPOKey(getPageletEntryPointID()));
    }

    /**
     * Setter-Method for the target of the assignment.
     * @param pageletEntryPoint target {@link PageletEntryPointPO}
     * @throws NullPointerException -  if {@code pageletEntryPoint} is <code>null</code>.
     */
    public void setPageletEntryPoint(PageletEntryPointPO pageletEntryPoint)
    {
        if (pageletEntryPoint == null)
        {
            throw new NullPointerException("PageletEntryPointPO parameter is null.");
        }
        setPageletEntryPointID(pageletEntryPoint.getUUID());
    }

    /**
     * Returns the {@link PageletConstraintCtnr} object for this pagelet constraint container assignment.
     */
    @Override
    public PageletConstraintCtnr getFrom()
    {
        // The assignment is its own resolver, so this is the same as getPageletConstraintCtnr.
        return getResolver().resolveFrom();
    }

    /**
     * Returns the back-reference to {@link PageletConstraintCtnrPO}.
     */
    public String getFromReferenceString()
    {
        return getPageletConstraintCtnrID();
    }

    /**
     * Method to set the resolver for the assignment.
     */
    public void setResolver(Resolver<? extends PageletConstraintCtnr, ? extends PageletEntryPoint> resolver)
    {
        // do nothing. In this assignment the resolver is itself
    }

    /**
     * Method to return the resolver for the assignment.
     */
    public Resolver<? extends PageletConstraintCtnr, ? extends PageletEntryPoint> getResolver()
    {
        // Always this object; setResolver ignores its argument, so another resolver can never be
        // installed.
        return this;
    }

    /**
     * Method to return the {@link PageletEntryPoint} object for this pagelet entry point assignment.
     */
    @Override
    public PageletEntryPoint getTo()
    {
        return getResolver().resolveTo();
    }

    /**
     * Returns the back-reference to {@link PageletEntryPointPO}.
     */
    @Override
    public String getToReferenceString()
    {
        return getPageletEntryPointID();
    }

    /**
     * Method to return the assignment object for the resolving the back-references. 
     */
    @Override
    public Assignment<PageletConstraintCtnr, PageletEntryPoint> getAssignment()
    {
        // The assignment object resolves its own back-references, so it returns itself.
        return this;
    }

    /**
     * Method to return the {@link PageletConstraintCtnr} object for this pagelet constraint container
     * assignment.
     */
    @Override
    public PageletConstraintCtnr resolveFrom()
    {
        return getPageletConstraintCtnr();
    }

    /**
     * Method to return the {@link PageletEntryPoint} object for this pagelet entry point assignment.
     */
    @Override
    public PageletEntryPoint resolveTo()
    {
        return getPageletEntryPoint();
    }
}
