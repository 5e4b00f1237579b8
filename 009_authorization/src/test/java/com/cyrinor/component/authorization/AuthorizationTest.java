/*
 * Tests the authorization component after booting the server once. Pipelines log a user in, grant
 * permissions and build requests, and the tests check four things: the decisions of the policy,
 * the rules the rules provider loads, the built-in conditions, and how the expression parser
 * handles precedence and malformed input. The static registry and resolver are set up in boot and
 * reused by the condition tests, so boot must run first. decide parses an expression through that
 * resolver and returns only the decision.
 */
package com.cyrinor.component.authorization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.authorization.capi.acl.pap.condition.ConditionFactoryRegistry;
import com.cyrinor.component.authorization.capi.acl.pap.rule.AuthorizationRuleFactory;
import com.cyrinor.component.authorization.capi.acl.pap.rule.AuthorizationRulesProvider;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult.Decision;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResultMessage.MessageType;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRule;
import com.cyrinor.component.authorization.internal.acl.pap.condition.parser.ExpressionParser;
import com.cyrinor.component.authorization.internal.acl.pap.condition.parser.SingleConditionResolver;
import com.cyrinor.component.authorization.internal.acl.pap.rule.parser.AuthorizationRuleParserImpl;
import com.cyrinor.component.authorization.internal.acl.pdp.AuthorizationRequestImpl;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AuthorizationTest
{
    /**
     * Class name given to the pipeline's "create ... instance" steps that build requests; the
     * tests set ResourceID and ActionID right before each such step.
     */
    private static final String REQUEST = "com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationRequest";
    /**
     * Built with null as its first argument, GET and /x; the tests use it as the request without a
     * user, for which isAuthenticated and hasPermission report NOT_AUTHENTICATED.
     */
    private static final AuthorizationRequest ANONYMOUS = new AuthorizationRequestImpl(null, "/x", "GET", null);

    /**
     * Filled once in boot and reused by every test that resolves conditions.
     */
    private static ConditionFactoryRegistry registry;
    /**
     * Looks condition factories up by name through the registry's
     * getAuthorizationConditionFactory.
     */
    private static SingleConditionResolver resolver;

    @BeforeAll
    static void boot() throws Exception
    {
        // Must come before the NamingMgr lookup below and before any pipeline run, since both rely
        // on the booted server.
        Server.boot(System.out);
        registry = NamingMgr.getManager(ConditionFactoryRegistry.class);
        resolver = new SingleConditionResolver(registry::getAuthorizationConditionFactory);
    }

    /** Runs the steps after logging the user in to ExampleOrg. */
    private static PipelineDictionary runAs(String user, String... steps) throws Exception
    {
        // The four fixed steps come first so that each caller's steps can refer to CurrentUser,
        // CurrentUserProfile, CurrentOrganization and AuthorizationMgr. The list is copied into an
        // ArrayList because List.of is immutable and the caller's steps are appended.
        List<String> all = new ArrayList<>(List.of("create CurrentUser user " + user,
                        "eval CurrentUserProfile CurrentUser:Profile",
                        "create CurrentOrganization domain ExampleOrg",
                        "create AuthorizationMgr instance com.cyrinor.beehive.core.capi.security.AuthorizationMgr"));
        all.addAll(List.of(steps));
        // Runs all steps as one pipeline and returns its dictionary, from which the tests read the
        // values the steps stored under their names.
        return Server.run(new Pipeline("test", all), null);
    }

    private static Decision decide(String expression, AuthorizationRequest request)
    {
        // Parses the expression into one condition, authorizes the request against it and keeps
        // only the decision, dropping any message. A malformed expression makes parse throw
        // IllegalArgumentException, as the last test expects.
        return new ExpressionParser(expression, resolver).parse().authorize(request).getDecision();
    }

    @Test
    void policyDecidesRequestsOfTheAclFile() throws Exception
    {
        // The user gets APP_B2B_MANAGE_COSTCENTER in the organization. Three requests follow (GET
        // and DELETE on /costcenters, GET on /orders), and each is authorized by the policy.
        PipelineDictionary dict = runAs("bob",
                        "call AuthorizationMgr:grantPermission(CurrentUser, \"APP_B2B_MANAGE_COSTCENTER\", CurrentOrganization)",
                        "create Policy instance com.cyrinor.component.authorization.capi.acl.pdp.policy.AuthorizationPolicy",
                        "set ResourceID /costcenters", "set ActionID GET", "create Get instance " + REQUEST,
                        "set ActionID DELETE", "create Delete instance " + REQUEST,
                        "set ResourceID /orders", "set ActionID GET", "create Orders instance " + REQUEST,
                        "eval GetResult Policy:authorize(Get)", "eval DeleteResult Policy:authorize(Delete)",
                        "eval OrdersResult Policy:authorize(Orders)");
        assertEquals(Decision.PERMIT, dict.<AuthorizationResult> get("GetResult").getDecision());
        // the rule for every action permits, the one for DELETE denies: the deny overrides
        AuthorizationResult delete = dict.get("DeleteResult");
        assertEquals(Decision.DENY, delete.getDecision());
        // The key shows that the DELETE rule failed through a negated condition, not through a
        // missing permission.
        assertEquals("negated.condition.not.satisfied", delete.getMessage().get().getMessageKey());
        // the OVERRIDE rule alone decides, though the default rule would permit the logged-in user
        AuthorizationResult orders = dict.get("OrdersResult");
        assertEquals(Decision.DENY, orders.getDecision());
        // The producer is the text of the failed permission check, so the denial comes from the
        // missing APP_B2B_VIEW_ORDERS in the organization.
        assertEquals("hasPermission[CurrentOrganization:APP_B2B_VIEW_ORDERS]", orders.getMessage().get().getMessageProducer());
    }

    @Test
    void rulesProviderLoadsTheAclFile()
    {
        AuthorizationRulesProvider provider = NamingMgr.getManager(AuthorizationRulesProvider.class);
        // The ACL file yields seven rules; this count has to follow any change to the file.
        assertEquals(7, provider.getAuthorizationRules().size());
        // Filters by effect: exactly one rule, GET on /orders, uses PERMIT_OVERRIDES.
        List<AuthorizationRule> overrides = new ArrayList<>(
                        provider.getAuthorizationRules(r -> r.getEffect().equals("PERMIT_OVERRIDES")));
        assertEquals(1, overrides.size());
        assertEquals("/orders", overrides.get(0).getRequestMatcher().getResourceIdentifier());
        assertEquals(Set.of("GET"), overrides.get(0).getRequestMatcher().getActions());
        // toString renders the parsed condition fully parenthesized, with upper-case AND and NOT,
        // and that is the form compared here.
        assertEquals("(hasPermission[CurrentOrganization:APP_B2B_VIEW_ORDERS] AND NOT hasPermission[CurrentOrganization:APP_B2B_BLOCKED])",
                        overrides.get(0).getAuthorizationCondition().toString());
    }

    @Test
    void builtInConditionsCheckTheUserInTheRoleContext() throws Exception
    {
        // APP_X is granted in a separate site domain rather than the organization, so only a
        // condition that names Site as its context finds it.
        PipelineDictionary dict = runAs("carol", "create Site domain ExampleSite",
                        "call AuthorizationMgr:grantPermission(CurrentUser, \"APP_X\", Site)",
                        "set ResourceID /x", "set ActionID GET", "create Request instance " + REQUEST);
        AuthorizationRequest request = dict.get("Request");
        // a bare permission is checked in the default context, the organization, where it was not granted
        assertEquals(Decision.DENY, decide("hasPermission[APP_X]", request));
        assertEquals(Decision.PERMIT, decide("hasPermission[Site:APP_X]", request));
        assertEquals(Decision.PERMIT, decide("isAuthenticated", request));
        // An unknown context name makes the condition deny rather than fail to parse.
        assertEquals(Decision.DENY, decide("isAuthenticated[NoSuchContext]", request));
        // isAnyUser permits even the request that has no user.
        assertEquals(Decision.PERMIT, decide("isAnyUser", ANONYMOUS));
        for (String condition : List.of("isAuthenticated", "hasPermission[Site:APP_X]"))
        {
            // Resolves single conditions directly, bypassing the expression parser, to read their
            // message: both user-dependent conditions report NOT_AUTHENTICATED rather than a plain
            // denial.
            AuthorizationResult result = resolver.resolve(condition).authorize(ANONYMOUS);
            assertEquals(MessageType.NOT_AUTHENTICATED, result.getMessage().get().getMessageType());
        }
    }

    @Test
    void expressionsBindNotTighterThanAndTighterThanOr()
    {
        // not binds first, so this reads (not isAnyUser) or isAnyUser, which is DENY or PERMIT,
        // giving PERMIT.
        assertEquals(Decision.PERMIT, decide("not isAnyUser or isAnyUser", ANONYMOUS));
        // and binds before or, so this reads isAnyUser or (isAnyUser and not isAnyUser), which is
        // PERMIT or DENY, giving PERMIT.
        assertEquals(Decision.PERMIT, decide("isAnyUser or isAnyUser and not isAnyUser", ANONYMOUS));
        // Parentheses change the grouping: (PERMIT or PERMIT) and DENY gives DENY. Keywords are
        // accepted in lower and upper case alike.
        assertEquals(Decision.DENY, decide("(isAnyUser OR isAnyUser) and not isAnyUser", ANONYMOUS));
    }

    @Test
    void malformedRulesAndExpressionsAreRejected()
    {
        // Covers a dangling and a leading operator, both kinds of unbalanced parenthesis, operands
        // with no operator between them, the && operator, an unknown condition name, and
        // permission arguments with too many or empty context parts.
        for (String expression : List.of("isAnyUser and or isAnyUser", "and isAnyUser", "(isAnyUser", "isAnyUser)",
                        "isAnyUser isAnyUser", "isAnyUser not isAnyUser", "isAnyUser && isAnyUser", "noSuchCondition", "hasPermission[a:b:c]",
                        "hasPermission[:b]"))
        {
            // The expression doubles as the assertion message, so a failure names the input that
            // was accepted.
            assertThrows(IllegalArgumentException.class, () -> new ExpressionParser(expression, resolver).parse(), expression);
        }
        // A rule key is an optional [EFFECT], actions separated by semicolons, a bar and the
        // resource. Keys that lack the bar, the resource or the actions, or that name an unknown
        // effect, must throw.
        AuthorizationRuleParserImpl parser = new AuthorizationRuleParserImpl(resolver,
                        NamingMgr.getManager(AuthorizationRuleFactory.class));
        for (String key : List.of("/baskets", "GET|", " ; |/baskets", "[NOPE]GET|/baskets"))
        {
            assertThrows(IllegalArgumentException.class, () -> parser.parse(key, "isAnyUser"), key);
        }
        // Blanks around the semicolon are dropped, so the actions come out as GET and POST, and
        // the DEFAULT tag becomes the effect PERMIT_UNLESS_DENY.
        AuthorizationRule rule = parser.parse("[DEFAULT]GET; POST|/baskets", "isAnyUser");
        assertEquals(Set.of("GET", "POST"), rule.getRequestMatcher().getActions());
        assertEquals("PERMIT_UNLESS_DENY", rule.getEffect());
    }
}
