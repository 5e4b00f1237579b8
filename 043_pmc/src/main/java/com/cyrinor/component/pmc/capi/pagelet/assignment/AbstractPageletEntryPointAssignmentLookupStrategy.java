package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.core.capi.util.Positionable;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import javax.inject.Inject;

/**
 * Base lookup for pagelet entry point assignments. Search parameters are kept as mutable state, so
 * one instance should serve one search at a time. Shared content domains are searched by default.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractPageletEntryPointAssignmentLookupStrategy<T extends PersistentObject, U extends ReferenceableElement, V extends PageletEntryPointAssignment<T, U>> implements PageletEntryPointAssignmentLookupStrategy<T>
{
    private PageletEntryPoint from;
    private T to;
    private Domain contextDomain;
    /**
     * True by default, so lookups include the domains shared with the context domain unless this
     * is switched off.
     */
    private boolean searchForSharedAssignments = true;
    private String definitionQualifiedName;
    private String uuid;
    @Inject
    private  ContentSharingHelperProvider provider;
    
    protected static final String PAGELETENTRYPOINT_UUID = "PAGELETENTRYPOINTID";
    protected static final String DOMAIN_ID = "DOMAINID";
    protected static final String UUID = "UUID";
    protected static final String QUALIFIED_NAME = "DEFINITIONQUALIFIEDNAME";
    
    public AbstractPageletEntryPointAssignmentLookupStrategy()
    {
         // Fills in the injected provider. Without it, any lookup with a context domain fails with
         // a NullPointerException.
         NamingMgr.injectMembers(this);
    }

    @Override
    public V getAssignment()
    {
        Collection<V> assignments = getAssignments();
        // Returns the first element, so the order produced by getAssignments decides which
        // assignment wins.
        V ret = (null != assignments && !assignments.isEmpty()) ? assignments.iterator().next() : null;
        if (null != ret)
        {
            // The collection is closed only when a result was found; an empty result is left open.
            ORMHelper.closeCollection(assignments);
        }
        return ret;
    }
    
    @Override
    public abstract Collection<V> getAssignments();

    @Override
    public void setSearchParameterUUID(String uuid)
    {
        this.uuid = uuid;
    }
    
    /**
     * Returns the uuid to use in searching
     * @return the uuid
     */
    public String getSearchParameterUUID() 
    {
        return uuid;
    }

    @Override
    public void setSearchParameterFrom(PageletEntryPoint pep)
    {
        this.from = pep;
    }

    public PageletEntryPoint getSearchParameterFrom()
    {
        return from;
    }

    @Override
    public void setSearchParameterTo(T to) 
    {
        this.to = to;
    }
    
    public T getSearchParameterTo()
    {
        return to;
    }

    @Override
    public void setSearchParameterDomain(Domain domain)
    {
        this.contextDomain = domain;
    }
    
    public Domain getSearchParameterDomain()
    {
        return contextDomain;
    }
    
    @Override
    public void setSearchIncludeSharedDomains(boolean searchForSharedAssignments)
    {
        this.searchForSharedAssignments = searchForSharedAssignments;
    }
    
    public boolean isSearchIncludeSharedDomains()
    {
        return searchForSharedAssignments;
    }

    @Override
    public void setSearchParameterDefinitionQualifiedName(String qualifiedName)
    {
        this.definitionQualifiedName = qualifiedName;
    }

    public String getSearchParameterDefinitionQualifiedName()
    {
        return definitionQualifiedName;
    }
    
    protected Collection<V> lookupByRelation(ORMObject ormObj, RelationDescription rd)
    {
        return (Collection<V>)ormObj.getRelatedObjects(rd);
    }

    protected Collection<V> lookupByRelation(ORMObject ormObj, RelationDescription rd,
                    Iterable<? extends Predicate<V>> predicates)
    {
        // The relation is filtered in memory by the combined predicates; with no predicates,
        // everything passes.
        Collection<V> filtered = Collections2.filter(lookupByRelation(ormObj, rd), Predicates.and(predicates));

        if (searchForSharedAssignments)
        {
            ContentSharingHelper sharingHelper = getContentSharingHelper();

            // With sharing on, results are copied and sorted by the sharing helper's domain order,
            // so assignments from higher-ranked domains come first, and the list is returned
            // read-only. Otherwise the returned view is lazy and live.
            if (null != sharingHelper && sharingHelper.isSharingEnabled())
            {
                Comparator<V> comp = new DomainComparator<>(sharingHelper);
                List<V> l = Lists.newArrayList(filtered);
                Collections.sort(l, comp);
                return Collections.unmodifiableList(l);
            }
        }
        return filtered;
    }

    protected Collection<Predicate<V>> buildPredicateCollection()
    {
        Collection<Predicate<V>> predicates = new LinkedList<Predicate<V>>();

        if (uuid != null)
        {
            predicates.add(new Predicate<V>() {
                @Override
                public boolean apply(V v)
                {
                    return uuid.equals(v.getUUID());
                }
            });
        }
        if (this.contextDomain != null)
        {
            // With sharing on, any of the shared domains matches; otherwise only the context
            // domain does.
            if (searchForSharedAssignments)
            {
                // Uses the provider directly and throws if it returns null, whereas getOperators
                // and buildColumnMap accept a null helper.
                ContentSharingHelper sharingHelper = provider.get(contextDomain);
                if (sharingHelper.isSharingEnabled())
                {
                    predicates.add(new DomainPredicate(sharingHelper.getDomainsAsSet()));
                }
                else
                {
                    predicates.add(new DomainPredicate(contextDomain));
                }
            }
            else
            {
                predicates.add(new DomainPredicate(contextDomain));
            }
        }
        if (this.definitionQualifiedName != null)
        {
            predicates.add(new Predicate<V>() {
                @Override
                public boolean apply(V v)
                {
                    // Throws NullPointerException when an assignment has no definition qualified
                    // name.
                    return v.getDefinitionQualifiedName().equals(definitionQualifiedName);
                }
            });
        }
        if (this.from != null)
        {
            predicates.add(new Predicate<V>() {
                @Override
                public boolean apply(V v)
                {
                    return v.getPageletEntryPoint().getUUID().equals(from.getUUID());
                }
            });
        }
        return predicates;
    }

    protected Collection<V> lookupByCondition(Class<? extends V> retType)
    {
        Map<String, Object> columns = buildColumnMap();
        if(null != to)
        {
            // getToColumn returns null here, so a subclass that sets "to" must override it, or
            // getColumn throws NullPointerException.
            columns.put(getColumn(getToColumn()), to.getUUID());
        }
        return lookupByCondition(retType, columns);
    }
    
    protected String getToColumn()
    {
        return null;
    }
    
    protected Collection<V> lookupByCondition(Class<? extends V> retType, Map<String, Object> columns)
    {
        return this.lookupByCondition(retType, columns, getOperators(this));
    }
    
    @SuppressWarnings({ "unchecked" })
    protected final Collection<V> lookupByCondition(Class<? extends V> retType, Map<String, Object> columns, Map<String, String> operators)
    {
        // Here, unlike AbstractAssignmentLookup, an empty column map returns null rather than all
        // objects, so callers must check for null.
        if(columns.isEmpty())
        {
            return null;
        }
        StringBuffer condition = new StringBuffer();
        Object[] params = new Object[columns.size()];
        int i = 0;
        for(Iterator<String> itr = columns.keySet().iterator(); itr.hasNext(); )
        {
            String column = itr.next();
            condition.append(null != column ? column : "");
            String operator = operators.containsKey(column) ? operators.get(column) : " =?";
            condition.append(operator);
            Object columnValue = columns.get(column);
            if(columnValue instanceof Collection<?>)
            {
                Object[] subValue = ((Collection<?>)columnValue).toArray();
                // Same expansion as in AbstractAssignmentLookup: n elements take n slots in place
                // of the one reserved for the column.
                Object[] newParams = new Object[params.length + subValue.length - 1];
                System.arraycopy(params, 0, newParams, 0, i);
                System.arraycopy(subValue, 0, newParams, i, subValue.length);
                i += subValue.length;
                params = newParams;
            }
            else
            {
                params[i++] = columnValue;
            }
            if(itr.hasNext())
            {
                condition.append(" and ");
            }
        }
        String orderByClause = getOrderByClause(retType, columns, operators);
        if(null != orderByClause && orderByClause.trim().length() > 0)
        {
            condition.append(" order by ");
            condition.append(orderByClause);
        }
        Collection<V> ret = this.executeQuery(retType, condition.toString(), params);
        return ret;
    }
    
    protected Collection<V> executeQuery(Class<? extends V> retType, String condition, Object[] params)
    {
        Factory assignmentPOFactory = NamingMgr.getInstance().lookupFactory(retType);
        ArrayList<V> ret = new ArrayList<V>();
        Iterator<?> itr = assignmentPOFactory.getObjectsBySQLWhere(condition, params).iterator();
        while(itr.hasNext())
        {
            V retObj = (V)retType.cast(itr.next());
            ret.add(retObj);
        }
        return ret;
    }

    /**
     * Returns an ORDER BY clause for use in the condition parameter of a call to {@link #lookupByCondition(Class, Map, Map)}. This
     * clause orders by position (if the class requested is of {@link Positionable} type) and by domain if the
     * domainid column has been included in the given columns which are those columns used to filter the query. If you plan to order by
     * something different, override this method.
     * @param retType
     * @param columns
     * @param operators
     * @return an ORDER BY string for use in the condition string of {@link #lookupByCondition(Class, Map, Map)}.
     */
    protected String getOrderByClause(Class<? extends V> retType, Map<String, Object> columns, Map<String, String> operators)
    {
        StringBuffer ret = new StringBuffer();
        // If the domain IDs are given as a collection, order by their sequence
        final Object ids = columns.get(getColumn(DOMAIN_ID));
        if(ids instanceof Collection<?>)
        {
            ret.append("case ");
            ret.append(getColumn(DOMAIN_ID));
            int i = 0;
            for(Object domainid : (Collection<?>)ids)
            {
                // Domain IDs are written into the SQL text, not bound as params. For ids [a, b],
                // the result is "case DOMAINID when 'a' then 0 when 'b' then 1 else 99999 end
                // asc".
                ret.append(" when '").append(domainid).append("' then ").append(i++);
            }
            ret.append(" else 99999 end asc");
        }
        // If the class to be retrieved is positionable always sort by position
        if(Positionable.class.isAssignableFrom(retType))
        {
            if(ret.length() > 0)
            {
                ret.append(", ");
            }
            ret.append("position asc");
        }
        return ret.toString();
    }
    
    /**
     * Returns a Map with a set of operators (SQL) to be used for certain columns. A {@link Map} is returned whith Strings for both key
     * and value. The key is used as the column name, the value is used as an SQL comparison operator to be used with the respective
     * column. It is important not to leave out the "?" that is used as placeholder for the columns value.<br/>
     * <p>
     * This implementation returns an "in" operator for the domainid column when shared domains are searched.
     * @return a Map containing columns : operator mappings
     */
    protected Map<String, String> getOperators(AbstractPageletEntryPointAssignmentLookupStrategy<T, U, V> lookup)
    {
        Map<String, String> ret = new HashMap<String, String>();
        // The placeholder count comes from getDomainsAsSet, while buildColumnMap binds
        // getDomainUUIDsAsSet. Both sets must have the same size, or the placeholders and params
        // will not match.
        if (searchForSharedAssignments)
        {
            ContentSharingHelper sharingHelper = getContentSharingHelper();
            /*
             * The lookup parameter is used to make shure the caller of this method and the object on which it is called is the same. If not,
             * it means the caller is an inherited object and that one may also override this method. In this case we return an empty map to
             * make that method do all the interpretation of the condition.
             */
            if(((Object)this).equals(lookup) && sharingHelper != null)
            {
                StringBuffer s = new StringBuffer(" in (");
                int size = sharingHelper.getDomainsAsSet().size();
                // For 3 domains this builds " in (?,?,?)". For 0 domains it builds " in ()".
                for(int i = 0; i < size; i++)
                {
                    if(i + 1 < size)
                    {
                        s.append("?,");
                    }
                    else
                    {
                        s.append('?');
                    }
                }
                s.append(')');
                Logger.debug(this, "getOperators() adding {} for domainid condition", s);
                ret.put(getColumn(DOMAIN_ID), s.toString());
            }
        }
        
        return ret;
    }
    
    /**
     * Returns the column name for the given attribute. This implementation returns the attribute in all upper case. If attribute naming
     * should follow a different convention, override this method to return the appropriate column name for the given attribute.
     * @param attribute
     * @return
     */
    protected String getColumn(String attribute)
    {
        return attribute.toUpperCase();
    }
    
    protected Map<String, Object> buildColumnMap()
    {
        final Map<String, Object> columns = new HashMap<String, Object>();
        if(null != from)
        {
            columns.put(getColumn(PAGELETENTRYPOINT_UUID), from.getUUID());
        }
        // The domain filter is added whenever a context domain is set; with shared search off, only
        // the context domain is used in the SQL condition.
        if(null != this.contextDomain)
        {
            ContentSharingHelper sharingHelper = searchForSharedAssignments ? getContentSharingHelper() : null;
            // With a helper, the whole set of shared domain UUIDs is bound and then gets the "in"
            // operator. Without one, only the context domain UUID is bound, with " =?".
            columns.put(getColumn(DOMAIN_ID), null != sharingHelper ? sharingHelper.getDomainUUIDsAsSet() : this.contextDomain.getUUID());
        }
        if(null != this.uuid)
        {
            columns.put(getColumn(UUID), this.uuid);
        }
        if(null != this.definitionQualifiedName)
        {
            columns.put(getColumn(QUALIFIED_NAME), this.definitionQualifiedName);
        }
        return columns;
    }
    
    protected final ContentSharingHelper getContentSharingHelper()
    {
        // Returns null when there is no context domain. Callers must then skip the sharing-based
        // filtering and ordering.
        return this.contextDomain != null ? provider.get(contextDomain) : null;
    }

    /**
     * A {@link DomainComparator} compares the domains of two objects by delegating the work to the domain comparator of the
     * sharingHelper's domain set.
     * 
     * @param <T>
     */
    protected static final class DomainComparator<T extends PersistentObject> implements Comparator<T>
    {
        private ContentSharingHelper sharingHelper;

        public  DomainComparator(ContentSharingHelper sharingHelper) 
        {
            this.sharingHelper = sharingHelper;
        }

        @Override
        public int compare(T a, T b)
        {
            // Orders by the comparator of the helper's sorted domain set. If that set uses natural
            // ordering, comparator() is null and compare throws.
            final SortedSet<Domain> domains = sharingHelper.getDomainsAsSet();
            return domains.comparator().compare(a.getDomain(), b.getDomain());
        }
    }
}
