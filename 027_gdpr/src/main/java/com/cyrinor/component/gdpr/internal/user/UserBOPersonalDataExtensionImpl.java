/*
 * Answers whether the extended user has a personal-data request of a given type that is still
 * pending. It loads a named query, binds the user, the request type and a fixed set of pending
 * statuses, and checks whether the result has any element. The injected query manager and
 * application provider are filled by member injection after construction, so injection must happen
 * before hasPendingPersonalDataRequest is called.
 */
package com.cyrinor.component.gdpr.internal.user;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.RequestStatus;
import com.cyrinor.component.gdpr.capi.RequestType;
import com.cyrinor.component.gdpr.capi.user.UserBOPersonalDataExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import javax.inject.Inject;

public class UserBOPersonalDataExtensionImpl extends AbstractBusinessObjectExtension<UserBO>
                implements UserBOPersonalDataExtension
{
    static final String USER_DATA_REQUESTS_QUERY = "gdpr/GetUserPersonalDataRequests";

    static final String QUERY_USER_PARAMETER = "User";

    static final String QUERY_REQUEST_TYPE_PARAMETER = "RequestType";

    static final String QUERY_REQUEST_STATUSES_PARAMETER = "RequestStatuses";

    /**
     * Statuses counted as pending are INITIAL, OPEN and IN_PROGRESS; a request in any other status
     * does not make hasPendingPersonalDataRequest return true.
     */
    static final Collection<RequestStatus> PENDING_STATUSES = Arrays.asList(RequestStatus.INITIAL, RequestStatus.OPEN,
                    RequestStatus.IN_PROGRESS);

    @Inject
    private QueryMgr queryMgr;

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    public UserBOPersonalDataExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public boolean hasPendingPersonalDataRequest(RequestType requestType)
    {
        // A null type fails fast here with NullPointerException instead of being bound as a query
        // parameter.
        Objects.requireNonNull(requestType, "requestType could not be null");
        Iterator<PersonalDataRequestBO> iterator = executePersonalDataRequestsQuery(requestType, PENDING_STATUSES);
        // Only the existence of one match matters, so the iterator is not walked further; an empty
        // result means no pending request.
        return iterator.hasNext();
    }

    private Iterator<PersonalDataRequestBO> executePersonalDataRequestsQuery(RequestType requestType,
                    Collection<RequestStatus> requestStatuses)
    {
        // The query is looked up for the current application on every call, so the result follows
        // whichever application is current at that moment.
        Query query = queryMgr.loadQuery(currentApplicationProvider.get(), USER_DATA_REQUESTS_QUERY);
        query.setParameter(QUERY_USER_PARAMETER, this.getExtendedObject());
        query.setParameter(QUERY_REQUEST_TYPE_PARAMETER, requestType);
        query.setParameter(QUERY_REQUEST_STATUSES_PARAMETER, requestStatuses);
        try
        {
            return queryMgr.executeObjectsQuery(query, null);
        }
        catch (QueryRejectedException ex)
        {
            // The checked rejection is wrapped unchecked, so a rejected query surfaces as a
            // failure of hasPendingPersonalDataRequest rather than a false answer.
            throw new RuntimeException(ex);
        }
    }
}
