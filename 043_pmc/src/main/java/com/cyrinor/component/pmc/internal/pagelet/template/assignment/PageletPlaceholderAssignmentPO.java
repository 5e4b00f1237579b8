/*
 * Represents a persistent assignment of a pagelet to a placeholder. Its attributes and relations
 * are read through static ORM descriptions that the PO factory's constructor fills in. It adds an
 * id, the target placeholder's ID and the placeholder relation to the positioned, time-bounded
 * assignment base. It also serves as its own Resolver, so the from and to sides resolve directly
 * to the related pagelet and placeholder POs.
 */
package com.cyrinor.component.pmc.internal.pagelet.template.assignment;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;
import com.cyrinor.component.pmc.internal.pagelet.assignment.AbstractPositionableValidityPeriodPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPO;

import java.util.Collection;
import java.util.Iterator;

/**
 * Implementing Resolver lets getResolver and getAssignment return this object itself.
 */
public class PageletPlaceholderAssignmentPO extends AbstractPositionableValidityPeriodPageletAssignmentPO
                implements PageletPlaceholderAssignment, Resolver<Pagelet, Placeholder>
{

    /**
     * Instantiates a new pagelet placeholder assignment po.
     *
     * @param factory
     *            the factory
     * @param key
     *            the key
     */
    public PageletPlaceholderAssignmentPO(ORMObjectFactory factory, PageletPlaceholderAssignmentPOKey key)
    {
        super(factory, key);
    }

    /**
     * Gets the factory name.
     *
     * @return the factory name
     */
    @Override
    public String getFactoryName()
    {
        // For an instance of this class, returns the same text as the factory's FACTORY_NAME
        // constant.
        return getClass().getName();
    }

    /**
     * Loads the object by refreshing its persistent state.
     */
    @Override
    public void load()
    {
        // Loading re-reads the persistent state through refresh.
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Stays null until a PageletPlaceholderAssignmentPOFactory is constructed; the accessors below
     * depend on that having happened.
     */
    public static AttributeDescription idAttribute = null;

    @Override
    public String getId()
    {
        // A missing value is reported as an empty string, never null.
        String value = (String) getAttributeValue(idAttribute);
        return value != null ? value : "";
    }

    public static AttributeDescription placeholderIDAttribute = null;

    public String getPlaceholderID()
    {
        String value = (String) getAttributeValue(placeholderIDAttribute);
        // Same convention: a missing placeholder ID becomes an empty string.
        return value != null ? value : "";
    }

    public static RelationDescription placeholderPORelation = null;

    public AbstractPlaceholderPO getPlaceholderPO()
    {
        // Related object of the placeholder relation, which the factory's create methods set.
        return (AbstractPlaceholderPO) getRelatedObject(placeholderPORelation);
    }

    public void setPlaceholderPO(AbstractPlaceholderPO instance)
    {
        setRelatedObject(placeholderPORelation, instance);
    }

    public static RelationDescription usedByPlaceholderPORelation = null;

    @SuppressWarnings("unchecked")
    public Collection<PageletPlaceholderAssignmentPlaceholderPO> getUsedByPlaceholderPO()
    {
        // Each call asks for the relation again; the count, contains and iterator helpers each go
        // through this method.
        return getRelatedObjects(usedByPlaceholderPORelation);
    }

    public boolean isInUsedByPlaceholderPO(PageletPlaceholderAssignmentPlaceholderPO anElement)
    {
        return getUsedByPlaceholderPO().contains(anElement);
    }

    public int getUsedByPlaceholderPOCount()
    {
        return getUsedByPlaceholderPO().size();
    }

    public Iterator<PageletPlaceholderAssignmentPlaceholderPO> createUsedByPlaceholderPOIterator()
    {
        return getUsedByPlaceholderPO().iterator();
    }

    public Pagelet getFrom_2()
    {
        // The pagelet side comes from the inherited pagelet relation; getFrom, getPagelet and
        // resolveFrom return the same object.
        return getPageletPO();
    }

    @Override
    public Placeholder getTo()
    {
        return getPlaceholderPO();
    }

    public String getFromReferenceString()
    {
        // Reference strings come from the stored ID attributes rather than from the related
        // objects.
        return getPageletID();
    }

    public Resolver<? extends Pagelet, ? extends Placeholder> getResolver()
    {
        return this;
    }

    @Override
    public String getToReferenceString()
    {
        return getPlaceholderID();
    }

    /**
     * The resolver is fixed to this object; the argument is ignored.
     */
    public void setResolver(Resolver<? extends Pagelet, ? extends Placeholder> resolver)
    {
        // not supported
    }

    @Override
    public Pagelet getPagelet()
    {
        return getPageletPO();
    }

    /**
     * @see com.cyrinor.component.foundation.capi.assignment.Resolver#getAssignment()
     */
    @Override
    public Assignment<Pagelet, Placeholder> getAssignment()
    {
        return this;
    }

    /**
     * @see com.cyrinor.component.foundation.capi.assignment.Resolver#resolveFrom()
     */
    @Override
    public Pagelet resolveFrom()
    {
        return getPageletPO();
    }

    /**
     * @see com.cyrinor.component.foundation.capi.assignment.Resolver#resolveTo()
     */
    @Override
    public Placeholder resolveTo()
    {
        return getPlaceholderPO();
    }

    @Override
    public Pagelet getFrom()
    {
        // Delegates to getFrom_2, so the returned pagelet matches getPagelet and resolveFrom.
        return getFrom_2();
    }

}
