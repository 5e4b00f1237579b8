package com.cyrinor.component.user.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

/**
 * This mapper will resolve an appropriate business object for the matching persistent objects.
 */
public class BasicProfilePOToUserBOMapper implements ObjectMapper<BasicProfilePO, UserBO>
{
    // final fields
    private final UserBORepository repository;

    /**
     * Constructs an instance of this mapper.
     * 
     * @param repository the user repository
     */
    public BasicProfilePOToUserBOMapper(UserBORepository repository)
    {
        this.repository = repository;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(com.cyrinor.beehive.core.capi.domain.ExtensibleObject)
     */
    @Override
    public UserBO resolve(BasicProfilePO source)
    {
        // The business object context is taken from the repository, so the new user object shares
        // the repository's context rather than one supplied separately.
        BusinessObjectContext ctx = this.repository.getContext();

        // Only the UUID of the persistent profile is kept, so the user object refers to the
        // profile by key, not by the instance passed in.
        UserBO userBO = new ORMUserBOImpl(source.getUUID(), ctx, this.repository);
        // Member injection must run before the object is returned, since fields it fills are
        // otherwise unset when callers first use the user object.
        NamingMgr.injectMembers(userBO);

        return userBO;
    }
}
