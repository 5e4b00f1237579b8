package com.cyrinor.component.gdpr.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;
import java.util.Optional;

/**
 * Business object for one personal data request of a repository. Getters for name and email prefer
 * the data of the linked user when a user is set, so values stored at the request only show for
 * requests without a resolvable user. Status and type are persisted as the int values of their
 * enums.
 */
public interface PersonalDataRequestBO extends BusinessObject
{
    /**
     * Returns requestID of this request.
     *
     * @return requestID as {@link String}.
     */
    public String getRequestID();

    /**
     * Sets the requestID of this request.
     *
     * @param requestID
     *            server id for this request as {@link String}.
     */
    public void setRequestID(String requestID);

    /**
     * Returns request type of this request.
     *
     * @return request type as {@link RequestType}.
     */
    public RequestType getRequestType();

    /**
     * Sets the type of this request.
     *
     * @param requestType
     *            type for this request as {@link RequestType}.
     */
    public void setRequestType(RequestType requestType);

    /**
     * Returns request status of this request.
     *
     * @return request status as {@link RequestStatus}.
     */
    public RequestStatus getRequestStatus();

    /**
     * Sets the status of this request.
     *
     * @param requestStatus
     *            status for this request as {@link RequestStatus}.
     */
    public void setRequestStatus(RequestStatus requestStatus);

    /**
     * Returns creation date of this request.
     *
     * @return creation date as {@link Date}.
     */
    public Date getCreationDate();

    /**
     * Returns the update date of this request. If the update date wasn't set before, the last modified date will be
     * returned.
     *
     * @return update date as {@link Date}.
     */
    public Date getUpdateDate();

    /**
     * Sets the update date of this request.
     *
     * @param updateDate
     *            date for this request as {@link Date}.
     */
    public void setUpdateDate(Date updateDate);

    /**
     * Returns the full name (firstname + lastname) from the User Business Object if the request belongs to a user.
     * In other cases, returns the name stored at the request or, if that is empty, the email.
     *
     * @return name of the requester.
     */
    public String getRequesterName();

    /**
     * Sets the name of the requester
     *
     * @param name
     *            - name of the requester
     */
    public void setName(String name);

    /**
     * Returns the email address from the User Business Object if the request belongs to a user.
     * In other cases, returns the email stored at the request.
     *
     * @return email address of the requester
     */
    public String getEmail();

    /**
     * Sets the email of requester.
     *
     * @param email
     *            - email address of the requester
     */
    public void setEmail(String email);

    /**
     * Checks whether this request belongs to a registered user or not.
     *
     * @return true if this request belongs to a registered user, false otherwise.
     */
    public boolean isFromRegisteredUser();

    /**
     * Returns user business object as user context if request belongs to a registered user, otherwise an empty
     * {@link Optional}.
     *
     * @return user business object as {@link UserBO}.
     */
    public Optional<UserBO> getUserBO();

    /**
     * Sets user business object for context.
     *
     * @param userBO
     *            user business object as {@link UserBO}.
     */
    public void setUserBO(UserBO userBO);

    /**
     * Returns customer business object as customer context if user context is not empty, otherwise an empty
     * {@link Optional}.
     *
     * @return customer business object as {@link CustomerBO}.
     */
    public Optional<CustomerBO> getCustomerBO();

    /**
     * Removes the current object from persistence.
     */
    public void delete();
}
