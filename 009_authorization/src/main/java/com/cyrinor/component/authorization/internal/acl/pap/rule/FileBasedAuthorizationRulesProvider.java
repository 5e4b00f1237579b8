package com.cyrinor.component.authorization.internal.acl.pap.rule;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.util.PropertyReader;
import com.cyrinor.component.authorization.capi.acl.pap.condition.ConditionFactoryRegistry;
import com.cyrinor.component.authorization.capi.acl.pap.rule.AuthorizationRuleFactory;
import com.cyrinor.component.authorization.capi.acl.pap.rule.AuthorizationRulesProvider;
import com.cyrinor.component.authorization.capi.acl.pap.rule.parser.AuthorizationRuleParser;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRule;
import com.cyrinor.component.authorization.internal.acl.pap.condition.parser.SingleConditionResolver;
import com.cyrinor.component.authorization.internal.acl.pap.rule.parser.AuthorizationRuleParserImpl;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Loads authorization rules from file that uses Cyrinor ACL format
 */
public class FileBasedAuthorizationRulesProvider implements AuthorizationRulesProvider {

    /**
     * Keyed by the ACL property key, so a key that appears again in a later file replaces the
     * earlier rule.
     */
    private final Map<String, AuthorizationRule> authorizationRules = new ConcurrentHashMap<>(64);

    /**
     * Creates {@link FileBasedAuthorizationRulesProvider} instance with given parameters
     *
     * @param aclFile                   - ACL file which contains AuthorizationRules,
     *                                  it must not be {@code null}
     * @param conditionFactoryRegistry  - instance of {@link ConditionFactoryRegistry},
     *                                  it must not be {@code null}
     * @param authorizationRuleFactory  - instance of {@link AuthorizationRuleFactory},
     *                                  it must not be {@code null}
     *
     * @throws NullPointerException     - in case param {@code aclFile} is null
     */
    public FileBasedAuthorizationRulesProvider(final File aclFile,
                                               final ConditionFactoryRegistry conditionFactoryRegistry,
                                               final AuthorizationRuleFactory authorizationRuleFactory) {
        // Only aclFile is checked; a null registry or rule factory fails later, when the parser is
        // built or used.
        Objects.requireNonNull(aclFile, "aclFile could not be null");
        AuthorizationRuleParser ruleParser = createParser(conditionFactoryRegistry, authorizationRuleFactory);
        loadACL(aclFile, ruleParser);
    }

    /**
     * Creates {@link FileBasedAuthorizationRulesProvider} instance with given parameters
     *
     * @param aclFiles                  - collection of ACL files, it must not be {@code null}
     * @param conditionFactoryRegistry  - instance of {@link ConditionFactoryRegistry},
     *                                  it must not be {@code null}
     * @param authorizationRuleFactory  - instance of {@link AuthorizationRuleFactory},
     *                                  it must not be {@code null}
     *
     * @throws NullPointerException     - in case param {@code aclFiles} is null
     */
    public FileBasedAuthorizationRulesProvider(final Collection<File> aclFiles,
                                               final ConditionFactoryRegistry conditionFactoryRegistry,
                                               final AuthorizationRuleFactory authorizationRuleFactory) {
        Objects.requireNonNull(aclFiles, "aclFiles could not be null");
        AuthorizationRuleParser ruleParser = createParser(conditionFactoryRegistry, authorizationRuleFactory);
        // Files are loaded in collection order, and later files win on duplicate keys. A file that
        // cannot be read is logged and skipped, but a parse error in any file stops the whole
        // construction.
        aclFiles.stream().forEach(file -> loadACL(file, ruleParser));
    }

    /**
     * Creates {@link FileBasedAuthorizationRulesProvider} instance with given parameters
     *
     * @param aclProperties             - given instance of {@link Properties},
     *                                  it must not be {@code null}
     * @param conditionFactoryRegistry  - instance of {@link ConditionFactoryRegistry},
     *                                  it must not be {@code null}
     * @param authorizationRuleFactory  - instance of {@link AuthorizationRuleFactory},
     *                                  it must not be {@code null}
     *
     * @throws NullPointerException     - in case param {@code aclProperties} is null
     */
    public FileBasedAuthorizationRulesProvider(final Properties aclProperties,
                                               final ConditionFactoryRegistry conditionFactoryRegistry,
                                               final AuthorizationRuleFactory authorizationRuleFactory) {
        Objects.requireNonNull(aclProperties, "aclProperties could not be null");
        AuthorizationRuleParser ruleParser = createParser(conditionFactoryRegistry, authorizationRuleFactory);
        loadACL(aclProperties, ruleParser);
    }

    @Override
    public Collection<AuthorizationRule> getAuthorizationRules() {
        // Returns a live view of the map values, not a copy.
        return this.authorizationRules.values();
    }

    @Override
    public Collection<AuthorizationRule> getAuthorizationRules(final Predicate<AuthorizationRule> predicate) {
        Objects.requireNonNull(predicate, "predicate could not be null");
        return getAuthorizationRules()
                .stream()
                .filter(predicate)
                .collect(Collectors.toList());
    }

    /**
     * Method that creates {@link AuthorizationRuleParser} instance
     *
     * @param conditionFactoryRegistry  - instance of {@link ConditionFactoryRegistry},
     *                                  it must not be {@code null}
     * @param authorizationRuleFactory  - instance of {@link AuthorizationRuleFactory},
     *                                  it must not be {@code null}
     *
     * @return instance of {@link AuthorizationRuleParser}
     */
    private AuthorizationRuleParser createParser(final ConditionFactoryRegistry conditionFactoryRegistry,
                                                 final AuthorizationRuleFactory authorizationRuleFactory) {
        return new AuthorizationRuleParserImpl(
                new SingleConditionResolver(conditionFactoryRegistry::getAuthorizationConditionFactory),
                authorizationRuleFactory);
    }

    /**
     * Loads ACL rules from given {@link File aclFile} by given instance of {@link AuthorizationRuleParser ruleParser}
     * and stores them in {@link #authorizationRules}
     *
     * @param aclFile                   - ACL file which should contains AuthorizationRules,
     *                                  it must not be {@code null}
     * @param ruleParser                - instance of {@link AuthorizationRuleParser},
     *                                  it must not be {@code null}
     */
    private void loadACL(final File aclFile, final AuthorizationRuleParser ruleParser) {
        // A missing or unreadable file is only logged, so the provider can be built with no rules
        // from it.
        if (!aclFile.exists() || !aclFile.isFile() || !aclFile.canRead()) {
            Logger.error(this, "ACL file {} not available.", aclFile.getAbsolutePath());
            return ;
        }
        final Properties aclProperties = PropertyReader.readProperties(aclFile);
        if (aclProperties == null) {
            Logger.error(this, "Can't read ACL file {}", aclFile.getAbsolutePath());
            return ;
        }
        Logger.debug(this, "Load ACL from file {}", aclFile.getAbsolutePath());
        loadACL(aclProperties, ruleParser);
    }

    /**
     * Loads ACL rules from given {@link Properties aclProperties} by given instance of {@link AuthorizationRuleParser ruleParser}
     * and stores them in {@link #authorizationRules}
     *
     * @param aclProperties             - given instance of {@link Properties},
     *                                  it must not be {@code null}
     * @param ruleParser                - instance of {@link AuthorizationRuleParser},
     *                                  it must not be {@code null}
     */
    private void loadACL(final Properties aclProperties, final AuthorizationRuleParser ruleParser) {
        if (aclProperties == null) {
            throw new IllegalArgumentException("aclProperties parameter could not be null");
        }

        // Any rule that fails to parse throws here and stops loading; rules already put into the
        // map stay there.
        for (String aclKey : aclProperties.stringPropertyNames()) {
            // Trimming here prevents surrounding whitespace from reaching the parser. A blank
            // value becomes "" and is still passed to ruleParser.parse.
            String aclExpression = aclProperties.getProperty(aclKey).trim();
            AuthorizationRule entry = ruleParser.parse(aclKey, aclExpression);
            this.authorizationRules.put(aclKey, entry);
        }
    }
}
