/*
 * Backs the personal data request repository with persistent objects. Lookups and creation go
 * through the PO factory, and every persistent object found or created is wrapped by resolve into
 * an ORMPersonalDataRequestBOImpl that carries this extension's context and the profile manager.
 * Lookups by request ID are restricted to this repository's ID. Both delete variants end in the
 * business object's own delete, which removes the row.
 */
package com.cyrinor.component.gdpr.internal;

import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.RepositoryBOPersonalDataRequestExtension;
import com.cyrinor.component.gdpr.capi.RequestStatus;
import com.cyrinor.component.gdpr.capi.RequestType;
import com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPO;
import com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPOFactory;
import com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPOKey;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Collection;
import java.util.Date;
import java.util.Objects;
import java.util.Optional;

/**
 * Extension of the {@link RepositoryBO} business object repository providing functionality to access and modify
 * {@link PersonalDataRequestBO} business objects.
 */
public class ORMPersonaDataRequestBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                implements RepositoryBOPersonalDataRequestExtension, ObjectMapper<PersonalDataRequestPO, PersonalDataRequestBO>
{
    private final PersonalDataRequestPOFactory personalDataRequestPOFactory;
    private final ProfileMgr profileMgr;

    public ORMPersonaDataRequestBORepositoryImpl(String extensionID, RepositoryBO repositoryBO,
                    PersonalDataRequestPOFactory personalDataRequestPOFactory,
                    ProfileMgr profileMgr)
    {
        super(extensionID, repositoryBO);
        this.personalDataRequestPOFactory = personalDataRequestPOFactory;
        this.profileMgr = profileMgr;
    }

    @Override
    public Optional<PersonalDataRequestBO> getPersonalDataRequestBOByID(String id)
    {
        // A null ID fails fast here. An ID with no row gives an empty Optional, because the
        // factory result passes through resolve, which maps null to null.
        Objects.requireNonNull(id, "The id argument is requred.");
        PersonalDataRequestPO personalDataRequestPO = personalDataRequestPOFactory
                        .getObjectByPrimaryKey(new PersonalDataRequestPOKey(id));

        return Optional.ofNullable(resolve(personalDataRequestPO));
    }

    @Override
    public Optional<PersonalDataRequestBO> getPersonalDataRequestBOByRequestID(String requestID)
    {
        // Matching on both the request ID and this repository's ID keeps equal request IDs stored
        // for other domains from being found.
        Collection<PersonalDataRequestPO> personalDataRequestPOs = personalDataRequestPOFactory
                        .getObjectsBySQLWhere("requestid = ? and domainid = ?",
                                        new Object[] { requestID, getRepositoryID() });

        // Only exactly one matching row counts. Zero rows, or two rows sharing a request ID, both
        // give an empty Optional, and the ID generator reads that as an unused ID.
        if (personalDataRequestPOs.size() == 1)
        {
            PersonalDataRequestPO personalDataRequestPO = personalDataRequestPOs.iterator().next();
            return Optional.ofNullable(resolve(personalDataRequestPO));
        }
        return Optional.empty();
    }

    @Override
    public PersonalDataRequestBO createPersonalDataRequestBO(String requestID, RequestType requestType,
                    RequestStatus requestStatus)
    {
        // The PO is created in this repository's domain with the enums' stored int values, for
        // example DELETE_DATA as 2 and INITIAL as 1, plus the current time. A null type or status
        // throws when its value is read. The request ID is set only after creation.
        PersonalDataRequestPO personalDataRequestPO = personalDataRequestPOFactory.create(getDomain(),
                        requestType.getValue(), requestStatus.getValue(), new Date());
        personalDataRequestPO.setRequestID(requestID);
        return resolve(personalDataRequestPO);
    }

    @Override
    public PersonalDataRequestBO resolve(PersonalDataRequestPO source)
    {
        // Null in, null out, so the callers can wrap the result with Optional.ofNullable.
        if (source == null)
        {
            return null;
        }

        // A new wrapper is built on every call, so two lookups of the same row return distinct
        // business object instances over their own persistent objects.
        return new ORMPersonalDataRequestBOImpl(source, getContext(), profileMgr);
    }

    @Override
    public void deletePersonalDataRequestBO(PersonalDataRequestBO personalDataRequestBO)
    {
        Objects.requireNonNull(personalDataRequestBO, "PersonalDataRequestBO is required.");
        // A null argument throws before anything is deleted. Otherwise the business object removes
        // itself.
        personalDataRequestBO.delete();
    }

    @Override
    public void deletePersonalDataRequestBO(String id)
    {
        // An unknown ID is ignored without error. A null ID throws from the lookup by ID.
        Optional<PersonalDataRequestBO> personalDataRequestBOOptional = getPersonalDataRequestBOByID(id);
        personalDataRequestBOOptional.ifPresent(PersonalDataRequestBO::delete);
    }

}
