/* Stand-in of the host server's query result row: named values (see QueryMgr's row lines). */
package com.cyrinor.beehive.core.capi.query;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.SQLWhere;

import java.util.LinkedHashMap;
import java.util.Map;

public class Row
{
    private final Map<String, Object> values;

    Row(Map<String, Object> values)
    {
        this.values = values;
    }

    public Object get(String name)
    {
        return values.get(name);
    }

    /** The row's first value. */
    Object getFirst()
    {
        return values.values().iterator().next();
    }

    @Override
    public String toString()
    {
        return "Row" + values;
    }

    /** The named SQL operands of a query's rows. */
    static final class Columns
    {
        private final Map<String, String> operands = new LinkedHashMap<>();

        void add(String name, String operand)
        {
            operands.put(name, operand);
        }

        boolean isEmpty()
        {
            return operands.isEmpty();
        }

        Row row(ORMObject candidate, Map<String, Object> parameters)
        {
            Map<String, Object> values = new LinkedHashMap<>();
            operands.forEach((name, operand) -> {
                Object value = SQLWhere.value(candidate, operand, parameters);
                // as SQL gives them, numbers are decimals
                values.put(name, value instanceof Number ? new java.math.BigDecimal(value.toString()) : value);
            });
            return new Row(values);
        }
    }
}
