package com.cyrinor.component.ruleengine.capi.repository;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * business object repository extension providing a rule repository.
 */
public interface RuleRepositoryExtension extends BusinessObjectRepository, RuleRepository {

  /**
   * Extension-Point-ID Constant for RuleRepository.
   */
  String EXTENSION_ID = "RuleRepository";
}
