/*
 * Runs an account deletion for a personal data request and records the outcome as an integer
 * attribute on the request's persistent object. deletePersonalData first checks that the request
 * belongs to a registered user. It then copies that user's name and e-mail onto every request
 * returned by a named query. Next it asks the customer repository from the current repository
 * context to delete the customer, and finally stores 1 for success or 2 for error.
 * isDeletionStarted, isDeletionSuccessful and isDeleteAccountAllowed read that stored value back,
 * so a request whose deletion succeeded cannot run deletion again.
 */
package com.cyrinor.component.gdpr.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.orm.capi.transaction.TransactionContext;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionResult;
import com.cyrinor.component.customer.internal.handlerchain.CustomerDeletionContextImpl;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBODeleteAccountExtension;
import com.cyrinor.component.gdpr.capi.RequestStatus;
import com.cyrinor.component.gdpr.capi.RequestType;
import com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPO;
import com.cyrinor.component.handlerchain.capi.Result;
import com.cyrinor.component.handlerchain.capi.ResultType;
import com.cyrinor.component.handlerchain.capi.impl.ResultImpl;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Implementation for an extension interface of the type {@link PersonalDataRequestBODeleteAccountExtension}
 */
public class PersonalDataRequestBODeleteAccountExtensionImpl
                extends AbstractBusinessObjectExtension<PersonalDataRequestBO>
                                implements PersonalDataRequestBODeleteAccountExtension
{
    /**
     * Failure code put into the STOPPED result when the request has no linked user; it is used
     * exactly as written.
     */
    static final String NOT_A_REGISTERED_USER_ERROR = "NotReristeredUser";

    /**
     * Attribute key for the stored outcome; while it is absent, isDeletionStarted reports false.
     */
    static final String DELETE_ACCOUNT_RESULT_STATUS_ATTRIBUTE = "DeleteAccountResultStatus";

    /**
     * Only this stored value makes isDeletionSuccessful true; the error value 2 still counts as
     * started.
     */
    static final int DELETE_ACCOUNT_RESULT_STATUS_SUCCESSFUL = 1;

    static final int DELETE_ACCOUNT_RESULT_STATUS_ERROR = 2;

    /**
     * Name of the query loaded for the current application; it takes the user under the parameter
     * name QUERY_USER_PARAMETER.
     */
    static final String USER_DATA_REQUESTS_QUERY = "gdpr/GetUserPersonalDataRequests";

    static final String QUERY_USER_PARAMETER = "User";

    /**
     * Statuses in which isDeleteAccountAllowed can return true; any status not listed here blocks
     * deletion.
     */
    static final List<RequestStatus> ALLOWED_STATUSES = Arrays.asList(RequestStatus.OPEN, RequestStatus.IN_PROGRESS);

    /**
     * Filled by field injection after construction, so none of these fields can be used from the
     * constructor.
     */
    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Inject
    private QueryMgr queryMgr;

    @Inject
    private TransactionManager transactionMgr;

    /**
     * Constructor.
     *
     * @param extensionID the ID of the extension
     * @param extendedObject the object which has been extended
     */
    public PersonalDataRequestBODeleteAccountExtensionImpl(String extensionID, PersonalDataRequestBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.gdpr.capi.PersonalDataRequestBODeleteAccountExtension#deletePersonalData()
     */
    @Override
    public Result deletePersonalData()
    {
        // Without a linked user, the method persists the error status, which makes
        // isDeletionStarted true, and returns a STOPPED result instead of throwing.
        Optional<UserBO> userBOOptional = getExtendedObject().getUserBO();
        if (!userBOOptional.isPresent())
        {
            setDeleteAccountStatus(DELETE_ACCOUNT_RESULT_STATUS_ERROR);
            return getFailureResult(NOT_A_REGISTERED_USER_ERROR);
        }

        // Both the repository context and the customer repository are looked up by name and cast,
        // so these names must hold objects of these types.
        BusinessObjectRepositoryContext repositoryContext = (BusinessObjectRepositoryContext) getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        CustomerBORepository customerBORepository = (CustomerBORepository) repositoryContext
                        .getRepository("CustomerBORepository");

        UserBO userBO = userBOOptional.get();
        // Copies the user's name and e-mail onto each of the user's requests before
        // deleteCustomerBO is called with the same user object.
        updateUserPersonalDataRequests(userBO);

        CustomerDeletionResult deletionResult = customerBORepository
                        .deleteCustomerBO(new CustomerDeletionContextImpl(userBO));

        // Success needs both a COMPLETED result type and no failures. For example, COMPLETED with
        // one failure stores 2, and STOPPED with no failures also stores 2.
        int deleteAccountResultStatus = ResultType.COMPLETED.equals(deletionResult.getResultType())
                        && !deletionResult.isFailure() ? DELETE_ACCOUNT_RESULT_STATUS_SUCCESSFUL
                                        : DELETE_ACCOUNT_RESULT_STATUS_ERROR;

        setDeleteAccountStatus(deleteAccountResultStatus);

        // Returns the repository's result unchanged, so the caller sees its result type and
        // failures directly.
        return deletionResult;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.gdpr.capi.PersonalDataRequestBODeleteAccountExtension#isDeletionStarted()
     */
    @Override
    public boolean isDeletionStarted()
    {
        // Any stored value, 1 or 2, counts as started; only a missing attribute gives false.
        boolean isDeletionStarted = getPersistentObject().getInteger(DELETE_ACCOUNT_RESULT_STATUS_ATTRIBUTE) != null;
        return isDeletionStarted;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.gdpr.capi.PersonalDataRequestBODeleteAccountExtension#isDeletionSuccessful()
     */
    @Override
    public boolean isDeletionSuccessful()
    {
        Integer deleteAccountResultValue = getPersistentObject().getInteger(DELETE_ACCOUNT_RESULT_STATUS_ATTRIBUTE);
        // Both a missing value (deletion never ran) and 2 (error) give false.
        boolean isDeletionSuccessful = deleteAccountResultValue != null
                        && DELETE_ACCOUNT_RESULT_STATUS_SUCCESSFUL == deleteAccountResultValue.intValue();
        return isDeletionSuccessful;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.gdpr.capi.PersonalDataRequestBODeleteAccountExtension#isDeleteAccountAllowed()
     */
    @Override
    public boolean isDeleteAccountAllowed()
    {
        PersonalDataRequestBO personalDataRequestBO = getExtendedObject();

        // All three checks must pass: type DELETE_DATA, status OPEN or IN_PROGRESS, and no earlier
        // success. A request whose earlier attempt stored 2 may therefore try again.
        return RequestType.DELETE_DATA.equals(personalDataRequestBO.getRequestType())
                        && ALLOWED_STATUSES.contains(personalDataRequestBO.getRequestStatus()) && !isDeletionSuccessful();
    }

    /**
     * Sets delete account operation status
     * 
     * @param deleteAccountStatus
     */
    private void setDeleteAccountStatus(int deleteAccountStatus)
    {
        PersonalDataRequestPO personalDataRequestPO = getPersistentObject();

        // The attribute is written while a transaction context from the manager is open;
        // try-with-resources closes it when the block exits, even on an exception.
        try (TransactionContext transactionContext = transactionMgr.getTransactionContext())
        {
            personalDataRequestPO.putInteger(DELETE_ACCOUNT_RESULT_STATUS_ATTRIBUTE, deleteAccountStatus);
        }
    }

    /**
     * Sets name and e-mail of the given user on all personal data requests of that user.
     * 
     * @param userBO
     */
    private void updateUserPersonalDataRequests(UserBO userBO)
    {
        // The full name is first and last name joined by one space; string concatenation turns a
        // null part into the text "null".
        String requesterName = userBO.getFirstName() + ' ' + userBO.getLastName();
        String requesterEmail = userBO.getEmail();

        // The query runs before the transaction opens, and its results are iterated inside the
        // transaction below.
        Iterator<PersonalDataRequestBO> personalDataRequestsOfUser = getPersonalDataRequestsOfUser(userBO);

        try (TransactionContext transactionContext = transactionMgr.getTransactionContext())
        {
            // If the user has no requests the iterator is empty and nothing changes.
            while (personalDataRequestsOfUser.hasNext())
            {
                PersonalDataRequestBO personalDataRequestBO = personalDataRequestsOfUser.next();
                personalDataRequestBO.setName(requesterName);
                personalDataRequestBO.setEmail(requesterEmail);
            }
        }
    }

    /**
     * Gets the personal data requests of a certain user.
     * 
     * @param userBO
     * @return Iterator<PersonalDataRequestBO>
     */
    private Iterator<PersonalDataRequestBO> getPersonalDataRequestsOfUser(UserBO userBO)
    {
        // The query is loaded for the application returned by the current application provider,
        // cast to Application.
        Query query = queryMgr.loadQuery((Application) currentApplicationProvider.get(), USER_DATA_REQUESTS_QUERY);
        query.setParameter(QUERY_USER_PARAMETER, userBO);

        try
        {
            // The unchecked cast assumes each result is a PersonalDataRequestBO. The second
            // argument is passed as null.
            return (Iterator<PersonalDataRequestBO>) queryMgr.executeObjectsQuery(query, null);
        }
        catch (QueryRejectedException ex)
        {
            // The checked rejection is wrapped in an unchecked exception. It propagates out of
            // deletePersonalData before deleteCustomerBO runs and before any status is stored.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Gets a failure Result object.
     * 
     * @param errorCode
     * @return Result
     */
    private Result getFailureResult(String errorCode)
    {
        ResultImpl failureResult = new ResultImpl();
        // STOPPED together with a single-element failure list holding the given code.
        failureResult.setResultType(ResultType.STOPPED);
        failureResult.addFailures(Arrays.asList(errorCode));
        return failureResult;
    }

    private PersonalDataRequestPO getPersistentObject()
    {
        // The cast requires the extended object to be the ORM implementation; any other
        // implementation throws ClassCastException.
        ORMPersonalDataRequestBOImpl personalDataRequest = (ORMPersonalDataRequestBOImpl) getExtendedObject();
        return personalDataRequest.getPersistentObject();
    }
}
