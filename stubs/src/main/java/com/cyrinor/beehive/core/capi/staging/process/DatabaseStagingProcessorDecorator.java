/* Stand-in of the host server's decorator of the staging processor of database content. */
package com.cyrinor.beehive.core.capi.staging.process;

public class DatabaseStagingProcessorDecorator extends StagingProcessorDecorator
{
    private static final long serialVersionUID = 1L;

    public DatabaseStagingProcessorDecorator(BasicStagingProcessor decorated)
    {
        super(decorated);
    }
}
