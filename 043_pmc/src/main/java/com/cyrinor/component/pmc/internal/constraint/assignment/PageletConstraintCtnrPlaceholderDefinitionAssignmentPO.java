package com.cyrinor.component.pmc.internal.constraint.assignment;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.constraint.assignment.PageletConstraintCtnrPlaceholderDefinitionAssignment;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPO;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPOFactory;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintCtnrPOKey;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPOKey;

/**
 * Persistent Object type representing assignments from PageletConstraintCtnr objects to PlaceholderDefinition objects.
 */
public class PageletConstraintCtnrPlaceholderDefinitionAssignmentPO extends PersistentObjectPO implements
                PageletConstraintCtnrPlaceholderDefinitionAssignment, Resolver<PageletConstraintCtnr,PlaceholderDefinition>
{
    /**
     * static ORM attribute descriptor for the attribute pageletConstraintCtnrID.
     */
    public static AttributeDescription pageletConstraintCtnrIDAttribute = null;
    /**
     * static ORM attribute descriptor for the attribute placeholderDefinitionID.
     */
    public static AttributeDescription placeholderDefinitionIDAttribute = null;

    /**
     * Constructor of the ORM type for assignments from type 'PageletConstraintCtnr' to type 'PlaceholderDefinition'.
     * @param factory the factory instance which is responsible for this type.
     * @param key the key of this object.
     */
    public PageletConstraintCtnrPlaceholderDefinitionAssignmentPO(ORMObjectFactory factory, PageletConstraintCtnrPlaceholderDefinitionAssignmentPOKey key)
    {
        super(factory, key);
    }

    /** {@inheritDoc} */
    public String getFactoryName() {
        // The factory name is the runtime class name and must match the name under which the
        // factory is registered.
        return this.getClass().getName();
    }


    public void load()
    {
        // Loading re-reads the current state through refresh.
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Gets the String for PageletConstraintCtnrID.
     *
     * @return the PageletConstraintCtnrID
     */
    public String getPageletConstraintCtnrID()
    {
       String value = (String)getAttributeValue(pageletConstraintCtnrIDAttribute);
       // A missing ID comes back as an empty string, never null, so callers such as the update
       // method can call equals on it safely.
       return value != null ? value : "";
    }

    /**
     * Sets the String for pageletConstraintCtnrID.
     * @param aValue the pageletConstraintCtnrID to set
     */
    public void setPageletConstraintCtnrID(String aValue)
    {
        // onChange fires only when setAttributeValue reports that the stored value actually
        // changed.
        if (setAttributeValue(pageletConstraintCtnrIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Gets the String for PlaceholderDefinitionID.
     *
     * @return the PlaceholderDefinitionID
     */
    public String getPlaceholderDefinitionID()
    {
       String value = (String)getAttributeValue(placeholderDefinitionIDAttribute);
       return value != null ? value : "";
    }

    /**
     * Sets the String for placeholderDefinitionID.
     * @param aValue the placeholderDefinitionID to set
     */
    public void setPlaceholderDefinitionID(String aValue)
    {
        if (setAttributeValue(placeholderDefinitionIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Gets the resolved PageletConstraintCtnrPO.
     *
     * @return the resolved PageletConstraintCtnrPO
     */
    @Override
    public PageletConstraintCtnrPO getPageletConstraintCtnr()
    {
        PageletConstraintCtnrPOFactory factory = (PageletConstraintCtnrPOFactory)NamingMgr.getInstance().lookupFactory(PageletConstraintCtnrPO.class);
        // Returns null when no container matches the stored ID, including when that ID is empty.
        return factory.getObjectByPrimaryKey(new PageletConstraintCtnrPOKey(this.getPageletConstraintCtnrID()));
    }

    /**
     * Sets the given PageletConstraintCtnrPO.
     *
     * @param pageletConstraintCtnr - PageletConstraintCtnrPO to set
     */
    public void setPageletConstraintCtnr(PageletConstraintCtnrPO pageletConstraintCtnr)
    {
        if(pageletConstraintCtnr == null)
        {
            // A null argument is rejected here rather than clearing the ID.
            throw new NullPointerException("PageletConstraintCtnrPO parameter is null.");
        }
        this.setPageletConstraintCtnrID(pageletConstraintCtnr.getUUID());
    }


    /**
     * Gets the resolved PlaceholderDefinitionPO.
     *
     * @return the resolved PlaceholderDefinitionPO
     */
    public PlaceholderDefinitionPO getPlaceholderDefinition()
    {
        PlaceholderDefinitionPOFactory factory = (PlaceholderDefinitionPOFactory)NamingMgr.getInstance().lookupFactory(PlaceholderDefinitionPO.class);
        // Returns null when no placeholder definition matches the stored ID.
        return factory.getObjectByPrimaryKey(new PlaceholderDefinitionPOKey(this.getPlaceholderDefinitionID()));
    }

    /**
     * Sets the given PlaceholderDefinitionPO.
     *
     * @param placeholderDefinition - PlaceholderDefinitionPO to set
     */
    public void setPlaceholderDefinition(PlaceholderDefinitionPO placeholderDefinition)
    {
        if(placeholderDefinition == null)
        {
            throw new NullPointerException("PlaceholderDefinitionPO parameter is null.");
        }
        this.setPlaceholderDefinitionID(placeholderDefinition.getUUID());
    }


    /** {@inheritDoc} */
    @Override
    public PageletConstraintCtnr getFrom()
    {
        // Resolution goes through getResolver, which is always this object, so the result is the
        // directly loaded container.
        return getResolver().resolveFrom();
    }

    /** {@inheritDoc} */
    public String getFromReferenceString()
    {
        return getPageletConstraintCtnrID();
    }

    /**
     * Get the Resolver that gives access to the current assignment.
     *
     * @return the current resolver
     */
    public Resolver<? extends PageletConstraintCtnr, ? extends PlaceholderDefinition> getResolver()
    {
        // The object is its own resolver, which is why setResolver does nothing.
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public PlaceholderDefinition getTo()
    {
        return getResolver().resolveTo();
    }

    /** {@inheritDoc} */
    @Override
    public String getToReferenceString()
    {
        return getPlaceholderDefinitionID();
    }

    /**
     * Does nothing; this object is always its own resolver.
     *
     * @param resolver ignored
     */
    public void setResolver(Resolver<? extends PageletConstraintCtnr, ? extends PlaceholderDefinition> resolver)
    {

    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.foundation.capi.assignment.Resolver#getAssignment()
     */
    @Override
    public Assignment<PageletConstraintCtnr, PlaceholderDefinition> getAssignment()
    {
        // The cast always succeeds because this class implements the assignment interface.
        return (Assignment<PageletConstraintCtnr, PlaceholderDefinition>)this;
    }

    /** {@inheritDoc} */
    @Override
    public PageletConstraintCtnr resolveFrom()
    {
        return getPageletConstraintCtnr();
    }

    /** {@inheritDoc} */
    @Override
    public PlaceholderDefinition resolveTo()
    {
        return getPlaceholderDefinition();
    }

}
