package com.cyrinor.component.ruleengine.capi.templates;

import com.cyrinor.component.ruleengine.capi.repository.RulePackage;

import java.io.Reader;

/**
 * The RuleTemplate is used to transform a RulePackage into a rule file.
 *
 */
public interface RuleTemplate {

  /**
   * transform rule package.
   *
   * @param rulePackage
   * @return
   */
  Reader transformRulePackage(RulePackage rulePackage);
}
