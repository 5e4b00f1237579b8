package com.cyrinor.component.pmc.capi.pagelet.assignment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base for assignment lookups that turn a column-to-value map into an SQL where condition, with
 * optional ordering, run through the persistence factory of the requested type.
 */
@SuppressWarnings({"deprecation", "cast"})
public abstract class AbstractAssignmentLookup<S, T, V extends Assignment<S, T>> implements AssignmentLookupStrategy<S, T>
{
    protected abstract Collection<? extends V> lookupByCondition(Class<? extends V> retType);

    /**
     * The assignments that the lookup's search parameters select: those it gives (a lookup that searches by its
     * parameters itself says how).
     */
    @SuppressWarnings("unchecked")
    protected Collection<? extends V> lookup()
    {
        return (Collection<? extends V>)getAssignments();
    }
    
    // Uses the operators from getOperators(this); passing this lets an override tell whether it
    // was called for itself.
    protected Collection<? extends V> lookupByCondition(Class<? extends V> retType, Map<String, Object> columns)
    {
        return this.lookupByCondition(retType, columns, getOperators(this));
    }
    
    @SuppressWarnings("unchecked")
    protected final Collection<? extends V> lookupByCondition(Class<? extends V> retType, Map<String, Object> columns, Map<String, String> operators)
    {
        // An empty column map means no filter, so every object of the type is returned rather than
        // running an empty where clause.
        if(columns.isEmpty())
        {
            Factory assignmentPOFactory = NamingMgr.getInstance().lookupFactory(retType);
            Collection<? extends V> r = assignmentPOFactory.getAllObjects();
            return r;
        }
        StringBuffer condition = new StringBuffer();
        Object[] params = new Object[columns.size()];
        int i = 0;
        // Each column adds "COLUMN" plus its operator, defaulting to " =?", and the terms are
        // joined with " and ". The params follow the map's iteration order, so each value lines up
        // with its placeholder.
        for(Iterator<String> itr = columns.keySet().iterator(); itr.hasNext(); )
        {
            String column = itr.next();
            condition.append(null != column ? column : "");
            String operator = operators.containsKey(column) ? operators.get(column) : " =?";
            condition.append(operator);
            Object columnValue = columns.get(column);
            // A collection value expands into one param per element, to match an operator such as
            // " in (?,?,?)". With three columns where the second holds 3 ids, params grows from 3
            // to 3+3-1 = 5 slots and i goes 1, 4, 5. An empty collection shrinks the array by one
            // slot.
            if(columnValue instanceof Collection)
            {
                Object[] subValue = ((Collection)columnValue).toArray();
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
        // The order by part is added last because it has to follow every filter term.
        String orderByClause = getOrderByClause(retType, columns, operators);
        if(null != orderByClause && orderByClause.trim().length() > 0)
        {
            condition.append(" order by ");
            condition.append(orderByClause);
        }
        Collection<? extends V> ret = executeQuery(retType, condition.toString(), params);
        return ret;
    }
    
    // Every row is cast to retType, so a row of another type throws ClassCastException.
    protected Collection<? extends V> executeQuery(Class<? extends V> retType, String condition, Object[] params)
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
     * Returns an ORDER BY clause for use in the condition parameter of a call to {@link #lookupByCondition(Class, Map, Map)}.
     * @param retType
     * @param columns
     * @param operators
     * @return an ORDER BY string for use in the condition string of {@link #lookupByCondition(Class, Map, Map)}.
     */
    protected abstract String getOrderByClause(Class<? extends V> retType, Map<String, Object> columns, Map<String, String> operators);
    
    /**
     * Returns the column name for the given attribute. This implementation returns the attribute in all upper case. If attribute naming
     * should follow a different convention, override this method to return the appropriate column name for the given attribute.
     * @param attribute
     * @return
     */
    protected String getColumn(String attribute)
    {
        // Assumes attribute is not null; a null attribute throws NullPointerException.
        return attribute.toUpperCase();
    }
    
    /**
     * Returns a Map with a set of operators (SQL) to be used for certain columns. A {@link Map} is returned whith Strings for both key
     * and value. The key is used as the column name, the value is used as an SQL comparison operator to be used with the respective
     * column. It is important not to leave out the "?" that is used as placeholder for the columns value.<br/>
     * <p>
     * This implementation returns an empty map.
     * @return a Map containing columns : operator mappings
     */
    protected Map<String, String> getOperators(AbstractAssignmentLookup<S, T, V> lookup)
    {
        Map<String, String> ret = new HashMap<String, String>();
        return ret;
    }
}
