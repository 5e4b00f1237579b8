/* Stand-in of the host server's query parameter handler: turns the value of a query parameter into the value
   that the query uses. */
package com.cyrinor.beehive.core.capi.query.processor;

public interface QueryParameterHandler
{
    Object process(Object input);
}
