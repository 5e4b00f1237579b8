/*
 * Builds LinkType objects from the type code definitions in the TypeCodeRegistry and caches them.
 * getLinkTypeByID scans the type code groups of four mapper entries, turns each accepted
 * definition name into a link type ID, and records every group whose definitions match the
 * requested ID. getLinkTypes calls it once per accepted definition to fill a cached set for each
 * group, then merges the sets in LinkTypeComparator order. Both caches are filled on the first
 * miss and are not cleared by this class, so registry changes made after a lookup are not seen.
 */
package com.cyrinor.component.catalog.internal.link;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.catalog.capi.link.LinkType;
import com.cyrinor.component.catalog.capi.link.LinkTypeGroup;
import com.cyrinor.component.catalog.capi.link.LinkTypeProvider;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementation for interface {@link LinkTypeProvider}.
 */
public class LinkTypeProviderImpl implements LinkTypeProvider
{
    private final TypeCodeRegistry typeCodeRegistry;

    /**
     * Keyed by the exact ID passed to getLinkTypeByID, so "ES_Accessory" and "ES_Accessory_C" can
     * be cached as separate entries.
     */
    private Map<String, LinkType> linkTypes;

    /**
     * A group whose definitions are all rejected is cached as an empty set and is not rescanned.
     */
    private Map<LinkTypeGroup, Set<LinkType>> linkTypesByGroup;

    /**
     * Default constructor.
     */
    public LinkTypeProviderImpl()
    {
        // The registry is looked up once, so later calls use the manager that was present at
        // construction.
        typeCodeRegistry = NamingMgr.getManager(TypeCodeRegistry.class);
        linkTypes = new ConcurrentHashMap<String, LinkType>();
        linkTypesByGroup = new ConcurrentHashMap<LinkTypeGroup, Set<LinkType>>();
    }

    @Override
    public Collection<LinkType> getLinkTypes(Collection<LinkTypeGroup> groups)
    {
        // An empty collection is allowed and yields an empty result.
        Objects.requireNonNull(groups, "Link type groups cannot be null.");

        // The comparator returns 0 for equal IDs, so a type reached through several groups appears
        // once.
        Set<LinkType> result = new TreeSet<LinkType>(LinkTypeComparator.INSTANCE);

        for (LinkTypeGroup group : groups)
        {
            // search in cache
            if (!linkTypesByGroup.containsKey(group))
            {
                // if the requested group isn't in cache, then get group from type code definition
                // store it to cache
                Set<LinkType> types = new HashSet<LinkType>();
                // A group without a mapper entry makes this throw RuntimeException before anything
                // is cached.
                LinkTypeCodeDefinitionMapperEnum mapper = LinkTypeCodeDefinitionMapperEnum.get(group);
                Collection<TypeCodeDefinition> typeCodeDefinitions = typeCodeRegistry.getTypeCodeDefinitions(mapper
                                .getTypeCodeGroupName());
                for (TypeCodeDefinition typeCodeDefinition : typeCodeDefinitions)
                {
                    // Filters by suffix and excluded names: in "TypedProductCategoryAssignment",
                    // "ES_Accessory_C" is accepted only by CATEGORY_PRODUCT and "ES_Accessory"
                    // only by PRODUCT_CATEGORY.
                    if (mapper.accept(typeCodeDefinition.getName()))
                    {
                        // Suffixed groups strip the trailing "_C", so "ES_Accessory_C" becomes
                        // "ES_Accessory".
                        String id = mapper.resolveLinkTypeID(typeCodeDefinition.getName());
                        // Going through the ID cache makes each group set share the one instance
                        // that carries all of that type's applicable groups.
                        LinkType linkType = getLinkTypeByID(id);
                        types.add(linkType);
                    }
                }
                linkTypesByGroup.put(group, types);
            }

            result.addAll(linkTypesByGroup.get(group));
        }

        return result;
    }

    @Override
    public LinkType getLinkTypeByID(String id)
    {
        Objects.requireNonNull(id, "Link type id cannot be null");

        // check if this type in cache.
        if (linkTypes.containsKey(id))
        {
            return linkTypes.get(id);
        }

        // otherwise, search this type among type code definitions
        Collection<LinkTypeCodeDefinitionMapperEnum> mappers = new ArrayList<LinkTypeCodeDefinitionMapperEnum>(4);
        mappers.add(LinkTypeCodeDefinitionMapperEnum.get(LinkTypeGroup.PRODUCT_PRODUCT));
        mappers.add(LinkTypeCodeDefinitionMapperEnum.get(LinkTypeGroup.PRODUCT_CATEGORY));
        mappers.add(LinkTypeCodeDefinitionMapperEnum.get(LinkTypeGroup.CATEGORY_PRODUCT));
        mappers.add(LinkTypeCodeDefinitionMapperEnum.get(LinkTypeGroup.CATEGORY_CATEGORY));

        LinkTypeImpl type = null;
        for (LinkTypeCodeDefinitionMapperEnum mapper : mappers)
        {
            Collection<TypeCodeDefinition> typeCodeDefinitions = typeCodeRegistry.getTypeCodeDefinitions(mapper
                            .getTypeCodeGroupName());
            for (TypeCodeDefinition typeCodeDefinition : typeCodeDefinitions)
            {
                if (mapper.accept(typeCodeDefinition.getName()))
                {
                    String currentLinkTypeID = mapper.resolveLinkTypeID(typeCodeDefinition.getName());
                    // The second test also matches a requested ID that already carries the suffix:
                    // for CATEGORY_PRODUCT, "ES_Accessory_C" equals
                    // resolveTypeCodeName("ES_Accessory"). For unsuffixed mappers, both tests
                    // compare the same string.
                    if (id.equals(currentLinkTypeID) || id.equals((mapper.resolveTypeCodeName(currentLinkTypeID))))
                    {
                        // create the instance lazily on the first match
                        if (type == null)
                        {
                            type = new LinkTypeImpl(id);
                        }

                        // One instance collects a group for each match, so "ES_Accessory" matching
                        // in both PRODUCT_CATEGORY and CATEGORY_PRODUCT gets both groups.
                        type.addApplicableGroup(mapper.getLinkTypeGroup());
                    }
                }
            }
        }

        // add type to cache
        if (type != null)
        {
            // Only found types are cached; an unknown ID returns null and rescans the registry on
            // every call.
            linkTypes.put(id, type);
        }

        return type;
    }

    /**
     * Orders the link types with a fixed rank first, in table order. Unranked IDs come after them
     * in alphabetical order, and nulls come last.
     */
    private static class LinkTypeComparator implements Comparator<LinkType>
    {
        static LinkTypeComparator INSTANCE = new LinkTypeComparator();

        private static final Map<String, Integer> LINK_COMPARE_POSITIONS;
        static
        {
            LINK_COMPARE_POSITIONS = new HashMap<String, Integer>();
            LINK_COMPARE_POSITIONS.put("ES_Replacement", 0);
            LINK_COMPARE_POSITIONS.put("ES_CrossSelling", 1);
            LINK_COMPARE_POSITIONS.put("ES_UpSelling", 2);
            LINK_COMPARE_POSITIONS.put("ES_Accessory", 3);
            LINK_COMPARE_POSITIONS.put("ES_FollowUp", 4);
            LINK_COMPARE_POSITIONS.put("ES_DifferentOrderUnit", 5);
            LINK_COMPARE_POSITIONS.put("ES_SpareParts", 6);
            LINK_COMPARE_POSITIONS.put("ES_Other", 7);
            LINK_COMPARE_POSITIONS.put("ES_GiftWrap", 8);
            LINK_COMPARE_POSITIONS.put("ES_GiftMessage", 9);
            LINK_COMPARE_POSITIONS.put("ES_Warranty", 10);
        }

        @Override
        public int compare(LinkType linkType1, LinkType linkType2)
        {
            if (linkType1 == null)
            {
                if (linkType2 == null)
                {
                    return 0;
                }
                else
                {
                    return 1;
                }
            }
            else
            {
                if (linkType2 == null)
                {
                    return -1;
                }
                else
                {
                    // Equal IDs return 0 before any rank lookup, which is what merges duplicates
                    // in a TreeSet.
                    if (linkType1.getID().equals(linkType2.getID()))
                    {
                        return 0;
                    }

                    Integer linkType1Position = LINK_COMPARE_POSITIONS.get(linkType1.getID());
                    Integer linkType2Position = LINK_COMPARE_POSITIONS.get(linkType2.getID());

                    if (linkType1Position == null && linkType2Position == null)
                    {
                        // Both unranked: natural String order, so "Alpha" sorts before "Beta".
                        return linkType1.getID().compareTo(linkType2.getID());
                    }
                    else if (linkType1Position == null)
                    {
                        // An unranked ID always sorts after a ranked one.
                        return 1;
                    }
                    else
                    {
                        if (linkType2Position == null)
                        {
                            return -1;
                        }
                        else
                        {
                            // Ranks run from 0 to 10, so the subtraction cannot overflow;
                            // ES_CrossSelling (1) against ES_Accessory (3) gives -2, putting
                            // cross-selling first.
                            return linkType1Position - linkType2Position;
                        }
                    }
                }
            }
        }
    }
}
