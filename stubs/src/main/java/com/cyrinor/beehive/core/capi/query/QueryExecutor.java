/* Stand-in of the host server's query executor of an application; named queries are not part of this
   stand-in yet. */
package com.cyrinor.beehive.core.capi.query;

import com.cyrinor.beehive.core.capi.domain.Application;

public class QueryExecutor
{
    public static final String NAME = "QueryExecutor";

    private final Application application;

    public QueryExecutor(Application application)
    {
        this.application = application;
    }

    public Application getApplication()
    {
        return application;
    }
}
