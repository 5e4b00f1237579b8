/*
 * Converts between a core User and its UserBO. The first getUser builds a RepositoryBORepository
 * from the context's engine, opens the repository whose ID is the user's domain UUID, and asks its
 * "UserBORepository" extension for the user by profile ID. The second getUser reverses this,
 * resolving the domain from the UserBO's repository ID and then the user by login. Both managers
 * are looked up once per instance.
 */
package com.cyrinor.component.rating.orm.internal.businessobject;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectEngine;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

public class UserUtil
{

    private final UserMgr userMgr = (UserMgr)NamingMgr.getManager(UserMgr.class);
    private final DomainMgr domainMgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);
    
    public UserBO getUser(User user, BusinessObjectContext context)
    {
        BusinessObjectEngine engine = context.getEngine();
        BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = engine.getRepositoryFactory(RepositoryBORepository.class);
        RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(context);
        Profile profile = user.getProfile();
        Domain domain = profile.getDomain();
        String userID = profile.getProfileID();
        // The domain UUID serves as the repository ID, which lets the reverse method pass
        // getRepositoryID straight to getDomainByUUID.
        RepositoryBO rootRepository = repositoryBORepository.getRepositoryByID(domain.getUUID());
        UserBORepository userBORepository = (UserBORepository)rootRepository.getExtension("UserBORepository");
        return userBORepository.getUserBOByID(userID);
    }
    
    public User getUser(UserBO user)
    {
        Domain domain = domainMgr.getDomainByUUID(user.getRepositoryID());
        // This direction matches by login within the domain resolved above, not by profile ID as
        // the other direction does.
        User usr = userMgr.getUserByLogin(user.getLogin(), domain);
        return usr;        
    }
}
