package com.cyrinor.component.marketing.internal.promotion;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

import javax.inject.Inject;

/**
 * This factory class is responsible for the creation of the repository extension for the extension id
 * "PromotionBORepository" of the extended repository type RepositoryBO. It extends the super class
 * AbstractDomainRepositoryBOExtensionFactory. It creates a new instance of the repository specific class
 * ORMPromotionBORepositoryImpl providing a repository with access to the PromotionBO.
 */
public class PromotionBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory {

    /**
     * Used to inject members into each repository created below.
     */
    @Inject
    private Injector injector;

    private static final Class<?> EXTENSION_CLASS = ORMPromotionBORepositoryImpl.class;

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
        // This ID must match getExtensionID for the repository to be found under that name.
        ORMPromotionBORepositoryImpl repo = new ORMPromotionBORepositoryImpl(
                        "PromotionBORepository", repository);
        // Members are injected after construction, so the repository's constructor must not rely
        // on injected fields.
        injector.injectMembers(repo);
        return repo;
    }

    /**
     * Must return the extension id needed to access the extension.
     * 
     * @see com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory#getExtensionID()
     */
    public String getExtensionID() {
        // Must stay equal to the ID passed to the repository in createExtension.
        return "PromotionBORepository";
    }

}
