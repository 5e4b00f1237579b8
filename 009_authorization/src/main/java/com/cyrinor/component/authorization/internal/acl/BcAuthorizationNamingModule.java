/*
 * Guice module that wires the access-control objects together. configure() declares the
 * attribute-finder map and the resolver singleton. The provider methods then chain: the condition
 * registry feeds the file-based rules provider, and that provider's rules feed the policy. Every
 * provider except the one for the authorization request is a singleton, so each is built once on
 * first injection. The request provider has no scope, so each injection builds a new request from
 * whatever request is current at that moment.
 */
package com.cyrinor.component.authorization.internal.acl;

import com.google.inject.Provides;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.name.Names;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.security.AttributeFinder;
import com.cyrinor.component.authorization.capi.acl.pap.condition.ConditionFactoryRegistry;
import com.cyrinor.component.authorization.capi.acl.pap.rule.AuthorizationRuleFactory;
import com.cyrinor.component.authorization.capi.acl.pap.rule.AuthorizationRulesProvider;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.policy.AuthorizationPolicy;
import com.cyrinor.component.authorization.capi.acl.pip.UserPermissionsResolver;
import com.cyrinor.component.authorization.internal.acl.pap.condition.ConditionFactoryRegistryImpl;
import com.cyrinor.component.authorization.internal.acl.pap.condition.HasPermissionFactoryImpl;
import com.cyrinor.component.authorization.internal.acl.pap.condition.IsAnyUserFactoryImpl;
import com.cyrinor.component.authorization.internal.acl.pap.condition.IsAuthenticatedFactoryImpl;
import com.cyrinor.component.authorization.internal.acl.pap.rule.AuthorizationRuleFactoryImpl;
import com.cyrinor.component.authorization.internal.acl.pap.rule.FileBasedAuthorizationRulesProvider;
import com.cyrinor.component.authorization.internal.acl.pdp.AuthorizationRequestImpl;
import com.cyrinor.component.authorization.internal.acl.pdp.policy.AuthorizationPolicyImpl;
import com.cyrinor.component.authorization.internal.acl.pdp.rule.AuthorizationRequestMatcherImpl;
import com.cyrinor.component.authorization.internal.acl.pdp.rule.DenyOverridesExtendedAlgorithm;
import com.cyrinor.component.authorization.internal.acl.pip.UserPermissionsResolverImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Declares the named map binding of attribute finders keyed by string, so the map can be injected
 * even when no module contributes an entry. Binds the access control: the condition registry with the
 * built-in conditions, the rules of the ACL file named by the server setting "authorization.aclFile",
 * the policy deciding over them, and the authorization request of the current request.
 */
public class BcAuthorizationNamingModule extends AbstractNamingModule {

    @Override
    protected void configure() {
        // The value type needs an anonymous TypeLiteral subclass because AttributeFinder<String,
        // String> cannot be written as a class literal.
        TypeLiteral<String> keyType = TypeLiteral.get(String.class);
        TypeLiteral<AttributeFinder<String, String>> valueType = new TypeLiteral<AttributeFinder<String, String>>() {
        };
        // The binding name must match the @Named qualifier on ConditionFactoryRegistryImpl's
        // injected map field, or that field cannot be resolved.
        MapBinder.newMapBinder(binder(), keyType, valueType, Names.named("AuthorizationAttributeFinders"));
        // Singleton scope means the registry provider below and every HasPermission condition it
        // produces share this one resolver instance.
        bind(UserPermissionsResolver.class).to(UserPermissionsResolverImpl.class).in(Singleton.class);
    }

    @Provides
    @Singleton
    ConditionFactoryRegistry conditionFactoryRegistry(ConditionFactoryRegistryImpl registry, UserPermissionsResolver resolver) {
        // This must run before any factory is added, because the registry copies its default
        // context type into each factory only at add time. If the setting is absent the value is
        // null, and a hasPermission configuration without ":" then fails when its condition is
        // created.
        registry.setDefaultContextType(ConfigurationMgr.getServerString("authorization.defaultContextType", null));
        // The factory passes its resolver into every HasPermission it creates, so the resolver is
        // set before the factory is registered and used.
        HasPermissionFactoryImpl hasPermission = new HasPermissionFactoryImpl();
        hasPermission.setUserPermissionsResolver(resolver);
        registry.addAuthorizationConditionFactory(hasPermission);
        registry.addAuthorizationConditionFactory(new IsAuthenticatedFactoryImpl());
        registry.addAuthorizationConditionFactory(new IsAnyUserFactoryImpl());
        return registry;
    }

    @Provides
    @Singleton
    AuthorizationRuleFactory authorizationRuleFactory() {
        return new AuthorizationRuleFactoryImpl(AuthorizationRequestMatcherImpl.FACTORY);
    }

    @Provides
    @Singleton
    AuthorizationRulesProvider authorizationRulesProvider(ConditionFactoryRegistry registry, AuthorizationRuleFactory ruleFactory) {
        // The singleton scope means the setting is read once, when the rules provider is first
        // injected.
        return new FileBasedAuthorizationRulesProvider(new File(ConfigurationMgr.getServerString("authorization.aclFile", "")),
                registry, ruleFactory);
    }

    @Provides
    @Singleton
    AuthorizationPolicy authorizationPolicy(AuthorizationRulesProvider rulesProvider) {
        // The rules are fetched once, when this singleton policy is first built.
        return new AuthorizationPolicyImpl(rulesProvider.getAuthorizationRules(), new DenyOverridesExtendedAlgorithm());
    }

    /**
     * The request to decide for the current request: its user "CurrentUser", resource "ResourceID" and action
     * "ActionID", with all its values as attributes.
     */
    @Provides
    AuthorizationRequest currentAuthorizationRequest() {
        PipelineDictionary dict = Request.getCurrent().getPipelineDictionary();
        Map<String, Object> attributes = new HashMap<>();
        // Every dictionary entry is copied into a new HashMap, which accepts null values. The
        // three values passed separately below also stay in this map.
        dict.keySet().forEach(key -> attributes.put(key, dict.get(key)));
        return new AuthorizationRequestImpl(dict.get("CurrentUser"), dict.get("ResourceID"), dict.get("ActionID"), attributes);
    }
}
