package com.cyrinor.component.pmc.internal.constraint;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * PageletConstraint container persistent object. Contains database specific properties for Pagelet Constraint
 * container.
 */
public class PageletConstraintCtnrPO extends PersistentObjectPO implements PageletConstraintCtnr
{

    /**
     * These relation handles stay null until PageletConstraintCtnrPOFactory is constructed, which
     * fills them from the class description; every relation getter below depends on that.
     */
    public static RelationDescription pageletConstraintPOsRelation = null;
    public static RelationDescription pageletDefinitionConstraintPOsRelation = null;

    public PageletConstraintCtnrPO(ORMObjectFactory factory, PageletConstraintCtnrPOKey key)
    {
        super(factory, key);
    }

    public String getFactoryName()
    {
        return getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns a {@link java.util.Collection} of value objects.
     */
    public Collection<PageletConstraintPO> getPageletConstraintPOs()
    {
        // The relation is read again on each call, so the count, membership and iterator methods
        // each work on a fresh result.
        return getRelatedObjects(pageletConstraintPOsRelation);
    }

    /**
     * Returns <code>true</code> if the given entry is a member of the related entries.
     * 
     * @param anElement the value object to check.
     */
    public boolean isInPageletConstraintPOs(PageletConstraintPO anElement)
    {
        return getPageletConstraintPOs().contains(anElement);
    }

    /**
     * Returns the number of related entries.
     */
    public int getPageletConstraintPOsCount()
    {
        return getPageletConstraintPOs().size();
    }

    /**
     * Creates an {@link java.util.Iterator} for iterating through all related entries.
     */
    public Iterator<PageletConstraintPO> createPageletConstraintPOsIterator()
    {
        return getPageletConstraintPOs().iterator();
    }

    /**
     * Returns a {@link java.util.Collection} of value objects.
     */
    public Collection<PageletDefinitionConstraintPO> getPageletDefinitionConstraintPOs()
    {
        // Uses the handle set by the factory constructor, so it must not be called before that
        // factory exists.
        return getRelatedObjects(pageletDefinitionConstraintPOsRelation);
    }

    /**
     * Returns <code>true</code> if the given entry is a member of the related entries.
     * 
     * @param anElement the value object to check.
     */
    public boolean isInPageletDefinitionConstraintPOs(PageletDefinitionConstraintPO anElement)
    {
        return getPageletDefinitionConstraintPOs().contains(anElement);
    }

    /**
     * Returns the number of related entries.
     */
    public int getPageletDefinitionConstraintPOsCount()
    {
        return getPageletDefinitionConstraintPOs().size();
    }

    /**
     * Creates an {@link java.util.Iterator} for iterating through all related entries.
     */
    public Iterator<PageletDefinitionConstraintPO> createPageletDefinitionConstraintPOsIterator()
    {
        return getPageletDefinitionConstraintPOs().iterator();
    }

    /**
     * An inner class rather than a static one; each container keeps its own lazily created
     * instance. Definitions are looked up by qualified name in PageletLoader at the moment they
     * are read.
     */
    private class PageletDefinitionMapper implements Function<PageletDefinitionConstraintPO, PageletDefinition>
    {
        public PageletDefinition apply(PageletDefinitionConstraintPO from)
        {
            return PageletLoader.INSTANCE.getPageletDefinition(from.getDefinitionQualifiedName());
        }
    }

    /**
     * gets pageletDefinitionMapper, creates it if required
     * 
     * @return the pageletDefinitionMapper
     */
    private PageletDefinitionMapper getPageletDefinitionMapper()
    {
        // Lazy creation without synchronization; a race would at worst build a second stateless
        // mapper.
        if (pageletDefinitionMapper == null)
            pageletDefinitionMapper = new PageletDefinitionMapper();
        return pageletDefinitionMapper;
    }

    private PageletDefinitionMapper pageletDefinitionMapper = null;

    /**
     * see{@link PageletConstraintCtnr#getPageletDefinitions()}
     */
    public Collection<? extends PageletDefinition> getPageletDefinitions()
    {
        // Collections2.transform returns a live view, so each read maps the constraint entries
        // again through PageletLoader. The unmodifiable wrapper blocks callers from removing
        // entries through the view.
        return Collections.unmodifiableCollection(Collections2.transform(getPageletDefinitionConstraintPOs(),
                        getPageletDefinitionMapper()));
    }

    public Collection<? extends PageletDefinition> getPageletDefinitions(PageletModelRepository pageletModel)
    {
        // Returns null, not an empty collection, whatever model is passed.
        return null;
    }

    /**
     * A stateless mapper held as a single enum constant, so one instance is shared by all
     * containers.
     */
    private enum PageletMapper implements Function<PageletConstraintPO, Pagelet>
    {
        INSTANCE;

        public Pagelet apply(PageletConstraintPO from)
        {
            return from.getPageletPO();
        }
    }

    /**
     * see{@link PageletConstraintCtnr#getPagelets()}
     */
    public Collection<? extends Pagelet> getPagelets()
    {
        // A live, read-only view; changes to the pagelet relation show up in later reads.
        return Collections.unmodifiableCollection(Collections2.transform(getPageletConstraintPOs(),
                        PageletMapper.INSTANCE));
    }

    /**
     * make the container empty
     */
    public void clear()
    {
        // remove constraints for definitions
        for (PageletDefinitionConstraintPO pdcpo : getPageletDefinitionConstraintPOs())
        {
            // delete it by calling remove on the value object
            pdcpo.remove();

        }
        // remove constraints for pagelets
        for (PageletConstraintPO pcpo : getPageletConstraintPOs())
        {
            // delete it by calling remove on the value object
            pcpo.remove();

        }
    }
}
