/*
 * Presents a stored user profile as an account manager. Name, first name, last name and creation
 * date are read from the wrapped profile on each call, so they follow its current state. The
 * object also keeps the repository extension that created it and returns it from getRepository.
 */
package com.cyrinor.component.b2b.internal.accountmanager;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.component.b2b.capi.accountmanager.AccountManagerBO;
import com.cyrinor.component.b2b.capi.accountmanager.AccountManagerBORepository;

import java.util.Date;

/**
 * Implementation of the account manager, backed by the user's profile.
 * 
 */
public class ORMAccountManagerBOImpl extends AbstractExtensibleObjectBO<BasicProfilePO> implements AccountManagerBO
{

    /**
     * Set once at construction. ORMAccountManagerBORepositoryImpl.resolve passes itself here.
     */
    private final ORMAccountManagerBORepositoryImpl repository;

    public ORMAccountManagerBOImpl( BasicProfilePO profilePO, BusinessObjectContext context,
                    ORMAccountManagerBORepositoryImpl repository )
    {
        super(profilePO, context);
        this.repository = repository;
    }

    @Override
    public String getName()
    {
        // The account manager's name is taken from the profile's business partner number.
        return getPersistentObject().getBusinessPartnerNo();
    }

    @Override
    public AccountManagerBORepository getRepository()
    {
        return repository;
    }

    @Override
    public String getFirstName()
    {
        return getPersistentObject().getFirstName();
    }

    @Override
    public String getLastName()
    {
        return getPersistentObject().getLastName();
    }

    @Override
    public Date getCreationDate()
    {
        return getPersistentObject().getCreationDate();
    }

}
