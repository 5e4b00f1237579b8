/*
 * Implements the personal data request business object as a view over its persistent object. Type
 * and status are stored as their int values, and the requester is linked only through a stored
 * profile ID. User and customer are resolved again on every access through the profile manager and
 * the user repository. When a user resolves, name and email come from that user; otherwise they
 * come from the fields stored on the request. The user repository is taken from the context once,
 * at construction.
 */
package com.cyrinor.component.gdpr.internal;

import com.google.common.base.Strings;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.RequestStatus;
import com.cyrinor.component.gdpr.capi.RequestType;
import com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import java.util.Date;
import java.util.Objects;
import java.util.Optional;

/**
 * Default implementation of the {@link PersonalDataRequestBO} business object interface.
 */
public class ORMPersonalDataRequestBOImpl extends AbstractExtensibleObjectBO<PersonalDataRequestPO>
                implements PersonalDataRequestBO
{
    private final UserBORepository userBORepository;
    private final ProfileMgr profileMgr;

    /**
     * Constructor with all fields for default implementation.
     *
     * @param personalDataRequestPO Persistent object implementation.
     * @param boContext Context of the business object.
     * @param profileMgr Profile manager used to resolve the requesting user.
     */
    public ORMPersonalDataRequestBOImpl(PersonalDataRequestPO personalDataRequestPO, BusinessObjectContext boContext,
                    ProfileMgr profileMgr)
    {
        super(personalDataRequestPO, boContext);
        this.profileMgr = profileMgr;

        // The context must hold the CurrentBusinessObjectRepositoryContext variable. If it is
        // absent, the cast of null succeeds and the next call throws a NullPointerException during
        // construction.
        BusinessObjectRepositoryContext businessObjectRepositoryContext = (BusinessObjectRepositoryContext) getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        userBORepository = (UserBORepository)businessObjectRepositoryContext.getRepository("UserBORepository");
    }

    @Override
    public String getRequestID()
    {
        return getExtensibleObject().getRequestID();
    }

    @Override
    public void setRequestID(String requestID)
    {
        getExtensibleObject().setRequestID(requestID);
    }

    @Override
    public RequestType getRequestType()
    {
        // A stored value that matches no constant, for example 3, yields null rather than an
        // exception.
        return RequestType.getTypeByValue(getExtensibleObject().getRequestType()).orElse(null);
    }

    @Override
    public void setRequestType(RequestType requestType)
    {
        Objects.requireNonNull(requestType, "requestType argument is required.");
        getExtensibleObject().setRequestType(requestType.getValue());
    }

    @Override
    public RequestStatus getRequestStatus()
    {
        return RequestStatus.getStatusByValue(getExtensibleObject().getRequestStatus()).orElse(null);
    }

    @Override
    public void setRequestStatus(RequestStatus requestStatus)
    {
        Objects.requireNonNull(requestStatus, "requestStatus argument is required.");
        PersonalDataRequestPO personalDataRequestPO = getExtensibleObject();
        personalDataRequestPO.setRequestStatus(requestStatus.getValue());
        // Changing the status also stamps the update date with the current time. Setting the type
        // does not.
        personalDataRequestPO.setUpdateDate(new Date());
    }

    @Override
    public Date getCreationDate()
    {
        return getExtensibleObject().getCreationDate();
    }

    @Override
    public Date getUpdateDate()
    {
        PersonalDataRequestPO personalDataRequestPO = getExtensibleObject();
        // When no explicit update date is stored, the row's last-modified date is returned
        // instead.
        return personalDataRequestPO.getUpdateDateNull() ? personalDataRequestPO.getLastModified()
                        : personalDataRequestPO.getUpdateDate();
    }

    @Override
    public void setUpdateDate(Date updateDate)
    {
        getExtensibleObject().setUpdateDate(updateDate);
    }

    @Override
    public void setName(String name)
    {
        getExtensibleObject().setName(name);
    }

    @Override
    public String getRequesterName()
    {
        // For a resolved user with first name A and last name B, this gives "A B". orElse
        // evaluates getName() even when a user is found, and that call resolves the user again
        // through getEmail.
        Optional<String> requesterName = getUserBO()
                        .map(user -> user.getFirstName() + " " + user.getLastName());
        return requesterName.orElse(getName());
    }

    private String getName()
    {
        String name = getExtensibleObject().getName();
        // A null or empty stored name falls back to getEmail(), which itself prefers the linked
        // user's email over the stored one.
        return !(name == null || name.isEmpty()) ? name : getEmail();
    }

    @Override
    public String getEmail()
    {
        Optional<String> requesterEmail = getUserBO()
                        .map(user -> user.getEmail());
        // The stored email is used only when no user resolves, whether no profile ID is stored or
        // the profile or user lookup finds nothing.
        return requesterEmail.orElse(getExtensibleObject().getEmail());
    }

    @Override
    public void setEmail(String email)
    {
        getExtensibleObject().setEmail(email);
    }

    @Override
    public boolean isFromRegisteredUser()
    {
        String profileID = getExtensibleObject().getProfileID();
        // This checks only that a profile ID is stored, not that it still resolves. getUserBO can
        // therefore be empty while this returns true.
        boolean isFromRegisteredUser = !Strings.isNullOrEmpty(profileID);
        return isFromRegisteredUser;
    }

    @Override
    public Optional<UserBO> getUserBO()
    {
        return resolveUserBO();
    }

    @Override
    public void setUserBO(UserBO userBO)
    {
        String profileID;

        // Passing null clears the link by storing a null profile ID, after which every user-based
        // lookup falls back to the stored fields.
        if (userBO == null)
        {
            profileID = null;
        }
        else
        {
            profileID = userBO.getID();
        }
        getExtensibleObject().setProfileID(profileID);
    }

    @Override
    public Optional<CustomerBO> getCustomerBO()
    {
        Optional<UserBO> userBOOptional = resolveUserBO();
        // The result is empty when no user resolves, or when the user's customer extension reports
        // no customer.
        if (userBOOptional.isPresent())
        {
            UserBOCustomerExtension userBOCustomerExtension = userBOOptional.get()
                            .getExtension(UserBOCustomerExtension.class);
            CustomerBO customerBO = userBOCustomerExtension.getCustomerBO();
            if (customerBO != null)
            {
                return Optional.of(userBOCustomerExtension.getCustomerBO());
            }
        }
        return Optional.empty();
    }


    @Override
    public void delete()
    {
        // The superclass delete runs first, and the persistent row is removed afterwards.
        super.delete();
        getPersistentObject().remove();
    }

    private Optional<UserBO> resolveUserBO()
    {
        String profileID = getExtensibleObject().getProfileID();
        // Resolution has three steps. No stored profile ID gives empty. An ID the profile manager
        // cannot resolve gives empty. Otherwise the user repository's result is returned, and a
        // null result also becomes empty.
        if (Strings.isNullOrEmpty(profileID))
        {
            return Optional.empty();
        }

        // The profile serves only as an existence check. The user itself is loaded from the
        // repository by the same ID.
        Profile profile = profileMgr.resolveProfileFromID(profileID);
        if (profile == null)
        {
            return Optional.empty();
        }

        UserBO userBO = userBORepository.getUserBOByID(profileID);
        return Optional.ofNullable(userBO);
    }
}
