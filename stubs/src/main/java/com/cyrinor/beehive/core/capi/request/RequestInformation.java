/* Stand-in of the host server's information about the current request: the pipeline and start node that it
   runs. */
package com.cyrinor.beehive.core.capi.request;

public interface RequestInformation
{
    String getPipeline();

    String getStartNode();
}
