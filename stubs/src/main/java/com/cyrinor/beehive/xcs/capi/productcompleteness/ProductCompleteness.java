/* Stand-in of the host's completeness of a product's data in a domain (a status code). */
package com.cyrinor.beehive.xcs.capi.productcompleteness;

public interface ProductCompleteness
{
    int getCompletenessStatus();

    void setCompletenessStatus(int status);
}
