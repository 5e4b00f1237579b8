/*
 * Contract for turning a Rule binding into a RewriteRule, returned as an Optional so an
 * implementation may yield none.
 */
package com.cyrinor.component.urlrewrite.capi.factory;

import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.RewriteRule;

import java.util.Optional;

public interface RewriteRuleFactory
{

	Optional<RewriteRule> create( Rule rule );
}
