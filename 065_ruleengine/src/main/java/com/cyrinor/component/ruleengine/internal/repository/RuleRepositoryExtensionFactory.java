/*
 * Supplies the rule repository extension for repository business objects: each createExtension
 * call returns a new RuleRepositoryExtensionImpl tied to the given RepositoryBO under the fixed ID
 * "RuleRepository".
 */
package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

public class RuleRepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory {

    private static final Class<?> EXTENSION_CLASS = RuleRepositoryExtensionImpl.class;

    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repositoryBO) {
        return new RuleRepositoryExtensionImpl(getExtensionID(), repositoryBO);
    }

    public String getExtensionID() {
        return "RuleRepository";
    }

}
