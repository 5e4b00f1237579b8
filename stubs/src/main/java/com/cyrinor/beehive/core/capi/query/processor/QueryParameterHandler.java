/* Stand-in of the host server's QueryParameterHandler. */
package com.cyrinor.beehive.core.capi.query.processor;

public interface QueryParameterHandler
{
}
