package com.cyrinor.component.pmc.capi.viewcontext.assignment;

import com.google.common.collect.Sets;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.pagelet.AbstractPageletEntryPointPO;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.viewcontext.AbstractViewContextPO;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;

import java.util.Collections;
import java.util.Set;

/**
 * The ORM persistent object for {@link PageletEntryPointViewContextObjectAssignment}-instances. The assignment holds
 * references to an entry point instance (source of assignment), to a {@link ViewContext} for which the assignment is
 * valid, as well as to a page of the specified type.
 */
public abstract class AbstractPageletEntryPointViewContextObjectAssignmentPO<T extends PersistentObject>
                extends PersistentObjectPO
                implements PageletEntryPointViewContextObjectAssignment<T>
{
    /**
     * These descriptors start out null and are filled in by the PO factory constructor. Attribute
     * access before that factory exists has no descriptor to work with.
     */
    public static AttributeDescription definitionQualifiedNameAttribute = null;
    public static AttributeDescription viewContextIDAttribute = null;
    public static AttributeDescription pageletEntryPointIDAttribute = null;
    public static AttributeDescription resourceSetIdAttribute = null;
    public static RelationDescription viewContextPORelation = null;
    public static RelationDescription pageletEntryPointPORelation = null;

    // identity-based registry of the committed assignment instances
    private static Set<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>> instances = Collections
                    .synchronizedSet(Sets.<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>>newIdentityHashSet());

    /**
     * Creates a business object using the specified persistence object factory and the persistent object key.
     * 
     * @param factory The PO factory that creates this type of persistent object
     * @param primaryKey The primary key of the business object
     */
    public AbstractPageletEntryPointViewContextObjectAssignmentPO(ORMObjectFactory factory,
                    AbstractPageletEntryPointViewContextObjectAssignmentPOKey primaryKey)
    {
        super(factory, primaryKey);
    }

    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    public void onChange()
    {
        super.onChange();
    }

    public String getDefinitionQualifiedName()
    {
        final String value = (String) getAttributeValue(definitionQualifiedNameAttribute);
        // A missing column value is reported as an empty string, never as null; the next three
        // getters do the same.
        return value != null ? value : "";
    }

    public String getViewContextID()
    {
        final String value = (String) getAttributeValue(viewContextIDAttribute);
        return value != null ? value : "";
    }

    public String getPageletEntryPointID()
    {
        final String value = (String) getAttributeValue(pageletEntryPointIDAttribute);
        return value != null ? value : "";
    }

    public String getResourceSetId()
    {
        final String value = (String) getAttributeValue(resourceSetIdAttribute);
        return value != null ? value : "";
    }

    /**
     * Returns the view context for which this assignment is valid.
     * 
     * @return the view context for which this assignment is valid.
     */
    public AbstractViewContextPO getViewContextPO()
    {
        return (AbstractViewContextPO) getRelatedObject(viewContextPORelation);
    }

    /**
     * Sets the view context for which this assignment is valid.
     * 
     * @param instance the view context for which this assignment is valid.
     */
    public void setViewContextPO(AbstractViewContextPO instance)
    {
        setRelatedObject(viewContextPORelation, instance);
    }

    /**
     * Returns the pagelet entry point the assignment relates to.
     * 
     * @return the pagelet entry point the assignment relates to.
     */
    public AbstractPageletEntryPointPO getPageletEntryPointPO()
    {
        return (AbstractPageletEntryPointPO) getRelatedObject(pageletEntryPointPORelation);
    }

    /**
     * Sets the pagelet entry point the assignment relates to.
     * 
     * @param instance the pagelet entry point the assignment relates to.
     */
    public void setPageletEntryPointPO(AbstractPageletEntryPointPO instance)
    {
        setRelatedObject(pageletEntryPointPORelation, instance);
    }

    /**
     * Returns the view context on which the assignment is placed.
     * 
     * @return the view context on which the assignment is placed.
     */
    @Override
    public ViewContext getViewContext()
    {
        return getViewContextPO();
    }

    /**
     * Returns the pagelet entry point on which the assignment is placed.
     * 
     * @return the pagelet entry point on which the assignment is placed.
     */
    @Override
    public PageletEntryPoint getPageletEntryPoint()
    {
        return getPageletEntryPointPO();
    }

    /**
     * Returns the {@link ContextObjectRelation} on which this {@link PageletEntryPointViewContextObjectAssignment} is based.
     * 
     * @return the {@link ContextObjectRelation} on which this {@link PageletEntryPointViewContextObjectAssignment} is based.
     */
    @Override
    public ContextObjectRelation<? extends ContentEntryPointDefinition> getContextObjectRelation()
    {
        return getModelElement().getContextObjectRelation();
    }

    @Override
    public ContentEntryPointDefinitionInclusion<? extends ContentEntryPointDefinition> getModelElement()
    {
        // Page entry points resolve the qualified name against the page definitions and all others
        // against the component definitions, so the same name may resolve differently. The pagelet
        // entry point must not be null here.
        return getPageletEntryPoint().isPage()
                        ? PageletLoader.INSTANCE.getPageEntryPointDefinitionInclusion(getDefinitionQualifiedName())
                        : PageletLoader.INSTANCE.getComponentEntryPointDefinitionInclusion(getDefinitionQualifiedName());
    }

    public String getFromReferenceString()
    {
        // not supported | required to implement interface by super class
        return null;
    }

    public String getToReferenceString()
    {
        // not supported | required to implement interface by super class
        return null;
    }

    public Resolver<? extends PageletEntryPoint, ? extends T> getResolver()
    {
        // not supported | required to implement interface by super class
        return null;

    }

    public void setResolver(Resolver<? extends PageletEntryPoint, ? extends T> res)
    {
        // not supported | required to implement interface by super class
    }

    /**
     * The generic from and to sides are not supported by this persistent object and always return
     * null; use getPageletEntryPoint and getViewContext instead.
     */
    @Override
    public PageletEntryPoint getFrom()
    {
        return null;
    }

    @Override
    public T getTo()
    {
        return null;
    }

    @Override
    public void transactionCommitted(Transaction txn)
    {
        // The registry is updated before the superclass completes the commit. New instances are
        // added and removed ones dropped, while plain updates leave the set as it is.
        if (isNew())
        {
            instances.add(this);
        }
        else if (isRemoved())
        {
            instances.remove(this);
        }
        super.transactionCommitted(txn);
    }

    /**
     * Fills the registry from the store once the factory is available, so instances committed
     * before startup are included too.
     */
    public static void onReadyHook()
    {
        // The cast requires the factory registered for this class to be of this factory type.
        final AbstractPageletEntryPointViewContextObjectAssignmentPOFactory factory = (AbstractPageletEntryPointViewContextObjectAssignmentPOFactory) NamingMgr
                        .getInstance().lookupFactory(AbstractPageletEntryPointViewContextObjectAssignmentPO.class);
        instances.addAll(factory.getAllObjects());
    }

}
