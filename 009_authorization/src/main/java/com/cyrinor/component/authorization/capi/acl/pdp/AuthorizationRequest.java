package com.cyrinor.component.authorization.capi.acl.pdp;

import com.cyrinor.beehive.core.capi.user.User;

/**
 * Encapsulates the essential details of the access request to be checked by the {@link AuthorizationService}. Provides
 * methods to obtain the identifier of the subject to check permissions for, the identifier of the resource to be
 * accessed, the identifier of the action to permit or deny and the custom attributes required for evaluation.
 *
 */
public interface AuthorizationRequest {

    /**
     * Returns the subject identifier for the access check.
     * 
     * @return the subject identifier
     */
    String getSubjectId();

    /**
     * Returns the subject for the access check.
     *
     * @return the subject
     */
    User getSubject();

    /**
     * Returns the resource identifier to access.
     * 
     * @return the resource identifier
     */
    String getResourceId();

    /**
     * Returns the action identifier to perform on the resource.
     * 
     * @return the action identifier
     */
    String getActionId();

    /**
     * Returns custom attribute by name.
     * 
     * @param name
     *            the custom attribute name
     * @return the custom attribute, for specified name or null, if there is no attribute with provided name.
     */
    Object getAttribute(String name);

    /**
     * Returns true if provided attribute name is present
     * 
     * @param name
     *            the attribute name.
     * @return true if attribute for this name exists, otherwise return false.
     */
    boolean containsAttribute(String name);
}
