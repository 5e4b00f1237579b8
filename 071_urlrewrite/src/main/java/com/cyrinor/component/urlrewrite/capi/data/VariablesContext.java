/*
 * Base for fluent contexts that carry a map of named variables. The self-referencing type
 * parameter lets variable and variables return the subclass type, so chained calls keep it. Values
 * live in one HashMap; getVariables exposes it read-only and cloneContext merges it into another
 * context.
 */
package com.cyrinor.component.urlrewrite.capi.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class VariablesContext<T extends VariablesContext<T>>
{
	private Map<String, Object> variables = new HashMap<>();

	@SuppressWarnings("unchecked")
	public T variable( String key, Object value )
	{
		// A null key is ignored, but a null value is stored.
		if ( key != null )
		{
			variables.put(key, value);
		}

		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T variables( Map<String, Object> newVariables )
	{
		if ( newVariables != null )
		{
			variables.putAll(newVariables);
		}

		return (T) this;
	}

	public Map<String, Object> getVariables()
	{
		return Collections.unmodifiableMap(variables);
	}

	public Optional<Object> getVariable( String key )
	{
		Object currentValue = variables.get(key);
		// An absent key and a key mapped to null both give Optional.empty.
		return currentValue != null ? Optional.of(currentValue) : Optional.empty();
	}

	public void cloneContext( VariablesContext<?> clonedObject )
	{
		clonedObject.variables(variables);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		variables.forEach((k, v) -> sb.append("\n - ").append("key: '").append(k).append("' | ")
									  .append("value: '").append(v != null ? v.toString() : "null").append("' | ")
									  );

		sb.append("'");
		return sb.toString();
	}

}
