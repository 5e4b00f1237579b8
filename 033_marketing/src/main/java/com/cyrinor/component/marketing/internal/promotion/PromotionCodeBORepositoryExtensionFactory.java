package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * This factory class is responsible for the creation of the repository extension for the extension id
 * "PromotionCodeBORepository" of the extended repository type RepositoryBO. It extends the super class
 * AbstractDomainRepositoryBOExtensionFactory. It creates a new instance of the repository specific class
 * ORMPromotionCodeBORepositoryImpl providing a repository with access to the PromotionCodeBO.
 */
public class PromotionCodeBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory {

    /**
     * Creates the extension for the RepositoryBO with the specified extension ID. This extension ID should be the same
     * one returned with getExtensionID() but this is not a requirement. A different ID could be used if one wants to
     * register several extensions of the same type to one BusinessObject (with different IDs of course) without
     * implementing several ExtensionFactories.
     * 
     * @param repository
     *            The repository BO for which the new extension is created.
     * @return the newly created extension.
     */
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository) {
        // The ID given here must match getExtensionID for the repository to be found under that
        // name.
        ORMPromotionCodeBORepositoryImpl promotionCodeBORepository = new ORMPromotionCodeBORepositoryImpl("PromotionCodeBORepository",
                        repository);
        // Injection comes from the NamingMgr object graph rather than an injected Injector.
        // Members are set after construction, so the constructor must not use them.
        NamingMgr.getObjectGraph().injectMembers(promotionCodeBORepository);
        return promotionCodeBORepository;
    }

    /**
     * Must return the extension id needed to access the extension.
     * 
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#getExtensionID()
     */
    public String getExtensionID() {
        // Must stay equal to the ID passed to the repository in createExtension.
        return "PromotionCodeBORepository";
    }
}
