package com.cyrinor.component.marketing.internal.common;

import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;

/**
 * A web attribute handler is a (small) component with the sole responsibility to validate a set of web attributes
 * related to attribute downstream dependencies between two permutation-based objects. To this end, a concrete
 * implementation of this interface can use all required means, e.g. a set of distinguished web attribute template
 * methods and/or public APIs.
 * 
 */
public interface WebAttributeHandler {

    /**
     * Determine whether or not the specified <b>webAttributes</b> can be accepted by this handler instance.
     * 
     * @param webAttributes
     *            the set of attributes to be scrutinised
     * @param domainidentifierFeedPropertyName
     *            the name of the attribute holding the domain UUID
     * @return the status of this handler instance: either <code>null</code> or the cause of rejection
     */
    String validateWebAttributes(WebAttribute[] webAttributes, String domainidentifierFeedPropertyName);
}
