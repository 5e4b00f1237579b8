/*
 * Exercises the handler chain component end to end: each test builds the text steps of a pipeline
 * with definition, chain and mail, runs them through Server.run and inspects the dictionary
 * entries those steps named, such as Result, Context or Found. The steps from definition create
 * the chain definition, context, result factory and executor under fixed names, and the steps from
 * chain refer to those names, so definition's steps have to come first in the list given to steps.
 * The nested Step handler appends to a Trace list kept in the context and can create
 * organizations, so the tests can check handler order, reverse invocation and transaction
 * outcomes. OrderMail extends AbstractEmailHandler to check mail sending and its failure codes.
 */
package com.cyrinor.component.handlerchain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.component.handlerchain.capi.ChainDefinition;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.Result;
import com.cyrinor.component.handlerchain.capi.ResultType;
import com.cyrinor.component.handlerchain.capi.StopActionRedirect;
import com.cyrinor.component.handlerchain.capi.StopActionWorkflow;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.impl.AbstractEmailHandler;
import com.cyrinor.component.handlerchain.capi.impl.ChainImpl;
import com.cyrinor.component.handlerchain.capi.impl.ContextImpl;
import com.cyrinor.component.handlerchain.capi.impl.EmailContext;
import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.handlerchain.capi.impl.ResultFactoryImpl;
import com.cyrinor.component.handlerchain.capi.impl.ResultImpl;
import com.cyrinor.component.handlerchain.capi.impl.ResultMergeStrategyImpl;
import com.cyrinor.component.handlerchain.capi.impl.StopActionRedirectImpl;
import com.cyrinor.component.handlerchain.capi.impl.StopActionWorkflowImpl;
import com.cyrinor.component.handlerchain.internal.ChainDefinitionImpl;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailResult;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.standin.OutboxMailService;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HandlerChainJobsTest
{
    private static final String IMPL = "com.cyrinor.component.handlerchain.capi.impl.";
    /**
     * The trailing "$" lets a nested class be named by its binary name, e.g. TEST + "Step" gives
     * "...HandlerChainJobsTest$Step", the form that class-name lookup through reflection expects
     * for a nested class.
     */
    private static final String TEST = HandlerChainJobsTest.class.getName() + "$";

    /**
     * The server boots once for the whole class, so all tests share its state; each test uses its
     * own definition names and organization prefixes ("stop-", "tx-", "open-") so that their
     * checks don't collide.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    private static PipelineDictionary run(List<String> steps) throws Exception
    {
        // The second argument is passed as null; the returned dictionary holds every name the
        // steps created or evaluated, which the tests read back with get.
        return Server.run(new Pipeline("test", steps), null);
    }

    /** Steps that make the chain definition "Definition" (of ContextImpl and ResultImpl, with the test's merge
        strategy), the context "Context" and the chain executor "Executor". */
    private static List<String> definition(String name)
    {
        // Wrapped in an ArrayList because callers change the list afterwards: chain and mail
        // append steps, and the Own case in a later test rewrites class names with replaceAll.
        return new ArrayList<>(List.of("create Definition instance com.cyrinor.component.handlerchain.internal.ChainDefinitionImpl",
                        "call Definition:setName(\"" + name + "\")", "call Definition:setContextType(\"" + IMPL + "ContextImpl\")",
                        "call Definition:setResultType(\"" + IMPL + "ResultImpl\")", "create Merge instance " + TEST + "Merge",
                        "call Definition:setResultMergeStrategy(Merge)", "create Results instance " + TEST + "Results",
                        "create Context instance " + IMPL + "ContextImpl",
                        "create Executor instance com.cyrinor.component.handlerchain.capi.ChainExecutor"));
    }

    /** Steps that add to "Definition" a chain of that behaviour on failure and transactional flag, with handlers
        "name:TYPE@position" of the test's own (a trailing "!" makes the handler transactional). */
    private static List<String> chain(String name, String behavior, boolean transactional, String... handlers)
    {
        String c = "Chain" + name;
        // The chain takes its result factory from the "Results" object created in definition's
        // steps, so these steps only work after definition's.
        List<String> steps = new ArrayList<>(List.of("create " + c + " instance " + IMPL + "ChainImpl",
                        "call " + c + ":setName(\"" + name + "\")", "call " + c + ":setBehaviorOnFailure(\"" + behavior + "\")",
                        "call " + c + ":setTransactional(" + transactional + ")", "call " + c + ":setResultFactory(Results)"));
        for (String handler : handlers)
        {
            // A spec such as "t1:SUCCESS@10!" splits on ':' and '@' into ["t1", "SUCCESS", "10!"]:
            // the handler is named t1, answers SUCCESS, is transactional because of the "!", and
            // sits at position 10 once the "!" is stripped.
            String[] spec = handler.split("[:@]");
            // The names H and HD are reused for every handler; each handler definition is added to
            // the chain before the next loop pass creates new objects under the same names.
            steps.addAll(List.of("create H instance " + TEST + "Step",
                            "call H:setup(\"" + spec[0] + "\", \"" + spec[1] + "\", " + spec[2].endsWith("!") + ")",
                            "create HD instance " + IMPL + "HandlerDefinition", "call HD:setName(\"" + spec[0] + "\")",
                            "call HD:setHandler(H)", "call HD:setPosition(" + spec[2].replace("!", "") + ")",
                            "call " + c + ":addHandler(HD)"));
        }
        // The chain joins the definition only after all of its handlers, so a chain with no
        // handler specs is still added, empty.
        steps.add("call Definition:addChain(" + c + ")");
        return steps;
    }

    private static List<String> steps(List<?>... parts)
    {
        // Concatenates the parts in order; every element has to be a String, or the cast below
        // throws ClassCastException.
        List<String> result = new ArrayList<>();
        for (List<?> part : parts)
        {
            part.forEach(s -> result.add((String)s));
        }
        return result;
    }

    private static boolean exists(String domainName)
    {
        // Used to see whether an organization created by Step.invoke survived, i.e. whether its
        // transaction was committed or rolled back.
        return NamingMgr.getManager(DomainMgr.class).getDomainByName(domainName) != null;
    }

    @Test
    void registersChainDefinitionsPerApplication() throws Exception
    {
        // A second definition with the same name, context type and result type goes into the same
        // registry; the steps after the jump to another application evaluate a new registry there,
        // which the last assertion checks for the first application's key.
        PipelineDictionary dict = run(steps(definition("OrderCreation"), chain("Prepare", "STOP", false),
                        List.of("create ChainRegistry instance com.cyrinor.component.handlerchain.capi.ChainRegistry",
                                        "call ChainRegistry:addChainDefinition(Definition)",
                                        "eval Found ChainRegistry:ChainDefinition(" + IMPL + "ContextImpl.class, " + IMPL
                                                        + "ResultImpl.class, \"OrderCreation\")",
                                        "eval OtherName ChainRegistry:ChainDefinition(" + IMPL + "ContextImpl.class, " + IMPL
                                                        + "ResultImpl.class, \"CustomerDeletion\")",
                                        "create Second instance com.cyrinor.component.handlerchain.internal.ChainDefinitionImpl",
                                        "call Second:setName(\"OrderCreation\")",
                                        "call Second:setContextType(\"" + IMPL + "ContextImpl\")",
                                        "call Second:setResultType(\"" + IMPL + "ResultImpl\")",
                                        "call ChainRegistry:addChainDefinition(Second)",
                                        "eval Again ChainRegistry:ChainDefinition(" + IMPL + "ContextImpl.class, " + IMPL
                                                        + "ResultImpl.class, \"OrderCreation\")",
                                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                                        "eval ApplicationBORepository ApplicationBO:Repository(\"ApplicationBORepository\")",
                                        "create OtherType apptype cyrinor.HandlerChainOther",
                                        "eval TargetApplicationBO ApplicationBORepository:createApplicationBO(OtherType, \"other\", \"ExampleSite\")",
                                        "set JumpTarget test-Other",
                                        "pipelet com.cyrinor.component.application.pipelet.RenderInApplication",
                                        "eval ApplicationID TargetApplicationBO:ID",
                                        "call ApplicationBORepository:deleteApplicationBO(ApplicationID)",
                                        "start Other",
                                        "create ChainRegistry instance com.cyrinor.component.handlerchain.capi.ChainRegistry",
                                        "eval OtherDefinitions ChainRegistry:ChainDefinitions")));
        ChainDefinition<?, ?> found = dict.get("Found");
        assertSame(dict.get("Definition"), found);
        assertEquals("Prepare", found.getChains().get(0).getName());
        // Same types but a name that was never registered gives null rather than an exception.
        assertNull(dict.get("OtherName"));
        assertSame(found, dict.get("Again"), "the first definition of a key stays");
        assertTrue(dict.<Collection<ChainDefinition<?, ?>>>get("OtherDefinitions").stream()
                        .noneMatch(d -> d.getName().equals("OrderCreation")), "another application has a registry of its own");
    }

    @Test
    void runsChainsOfPositionedHandlersAndMergesTheirResults() throws Exception
    {
        // Handlers are listed out of order on purpose: b sits at position 20 and a at 10, so the
        // chain has to sort by position, and chain Second runs after First.
        PipelineDictionary dict = run(steps(definition("Run"), chain("First", "STOP", false, "b:SUCCESS@20", "a:SUCCESS@10"),
                        chain("Second", "STOP", true, "c:SUCCESS@5"), List.of("eval Result Executor:execute(Definition, Context)")));
        Result result = dict.get("Result");
        assertEquals(ResultType.COMPLETED, result.getResultType());
        // Both chains append to the same Trace list in the one shared context, so the order a, b,
        // c covers handler and chain order together.
        assertEquals(List.of("a", "b", "c"), ((ContextImpl)dict.get("Context")).getParameter("Trace"));
        assertEquals(List.of("a", "b", "c"), result.getHandlerResults().stream().map(HandlerResult::getHandlerName).toList());
        assertFalse(result.isFailure());
    }

    @Test
    void failedHandlersStopOrRollBackTheChainsOrAreSkipped() throws Exception
    {
        // STOP: the transactional chain's changes are undone and no later chain runs
        PipelineDictionary dict = run(steps(definition("Stop"), chain("First", "STOP", true, "s1:SUCCESS@10", "s2:FAILURE@20",
                        "s3:SUCCESS@30"), chain("Second", "STOP", false, "s4:SUCCESS@10"),
                        List.of("call Context:addParameter(\"Prefix\", \"stop-\")", "eval Result Executor:execute(Definition, Context)")));
        // s2 fails, so s3 and the whole of chain Second never run; the trace ends at s2.
        Result result = dict.get("Result");
        assertEquals(ResultType.STOPPED, result.getResultType());
        // Step builds failure codes as name + ".failed", so only s2 contributes one.
        assertEquals(List.of("s2.failed"), result.getFailures());
        assertEquals(List.of("s1", "s2"), ((ContextImpl)dict.get("Context")).getParameter("Trace"));
        // The Prefix "stop-" makes s1 and s2 create organizations; the chain is transactional, so
        // s1's organization is gone after the failure.
        assertFalse(exists("stop-s1"), "rolled back with the chain's transaction");

        // ROLLBACK: the handlers before the failed one and the chains before its chain are reverse invoked
        dict = run(steps(definition("Rollback"), chain("First", "STOP", false, "r1:SUCCESS@10"),
                        chain("Second", "ROLLBACK", false, "r2:SUCCESS@10", "r3:FAILURE@20", "r4:SUCCESS@30"),
                        List.of("eval Result Executor:execute(Definition, Context)")));
        result = dict.get("Result");
        assertEquals(ResultType.ROLLED_BACK, result.getResultType());
        // r4 never runs; r3 failed and is not reversed, while r2 and then r1 from the earlier
        // chain First are reverse invoked in the opposite order of their invocation.
        assertEquals(List.of("r1", "r2", "r3", "-r2", "-r1"), ((ContextImpl)dict.get("Context")).getParameter("Trace"));
        // The handler result looked up by the failure code is the very object in the result's
        // handler results that carries the failures.
        assertSame(result.getHandlerResults().stream().filter(h -> h.hasFailures()).findFirst().get(),
                        result.getHandlerResultByFailureCode("r3.failed"));

        // CONTINUE: the chain goes on and completes with the failure
        dict = run(steps(definition("Continue"), chain("First", "CONTINUE", false, "c1:FAILURE@10", "c2:SUCCESS@20"),
                        List.of("eval Result Executor:execute(Definition, Context)")));
        result = dict.get("Result");
        // Under CONTINUE the result type stays COMPLETED even though a handler failed; the failure
        // is visible only through isFailure.
        assertEquals(ResultType.COMPLETED, result.getResultType());
        assertTrue(result.isFailure());
        assertEquals(List.of("c1", "c2"), ((ContextImpl)dict.get("Context")).getParameter("Trace"));

        // a handler without a result ends the chain with an exception
        assertThrows(IllegalStateException.class, () -> run(steps(definition("Null"), chain("First", "STOP", false, "n1:NULL@10"),
                        List.of("eval Result Executor:execute(Definition, Context)"))));
    }

    @Test
    void handlersAndChainsTakePartInTransactions() throws Exception
    {
        // per handler: a transactional handler of a plain chain commits or rolls back its own changes
        run(steps(definition("Handlers"), chain("First", "STOP", false, "t1:SUCCESS@10!", "t2:FAILURE@20!"),
                        List.of("call Context:addParameter(\"Prefix\", \"tx-\")", "eval Result Executor:execute(Definition, Context)")));
        // The chain itself is not transactional, yet each handler marked with "!" gets its own
        // transaction: t1 succeeds and keeps its organization, t2 fails and loses its own.
        assertTrue(exists("tx-t1"));
        assertFalse(exists("tx-t2"));

        // the caller's open transaction is only marked to be rolled back
        Transaction transaction = NamingMgr.getObjectGraph().getInstance(TransactionManager.class).getCurrentTransaction();
        // The transaction is begun before the pipeline runs, so the executor meets a transaction
        // the caller owns and does not end it.
        transaction.begin();
        try
        {
            run(steps(definition("Caller"), chain("First", "ROLLBACK", true, "o1:SUCCESS@10", "o2:FAILURE@20"),
                            List.of("call Context:addParameter(\"Prefix\", \"open-\")", "eval Result Executor:execute(Definition, Context)")));
            // After the failure under ROLLBACK the caller's transaction is still open but marked
            // rollback-only, and o1's organization is still visible inside it.
            assertTrue(transaction.isActive());
            assertTrue(transaction.isRollbackOnly());
            assertTrue(exists("open-o1"));
        }
        finally
        {
            // Rolled back in finally so that a failed assertion above does not leave the shared
            // transaction open for later tests.
            transaction.rollback();
        }
        assertFalse(exists("open-o1"));

        // Built directly rather than through a pipeline: the check happens in the setter, with no
        // definition or executor involved.
        ChainImpl<ContextImpl, ResultImpl> chain = new ChainImpl<>();
        chain.setTransactional(true);
        assertThrows(IllegalStateException.class, () -> chain.setBehaviorOnFailure("CONTINUE"), "one transaction cannot go on after a failure");
    }

    @Test
    void chainsRunFromANamedChainAndTakeHandlersOfUniqueNamesAndPositions() throws Exception
    {
        // Execution starts at the chain named "Second", so First's x1 never runs; the name "Third"
        // matches no chain.
        PipelineDictionary dict = run(steps(definition("Named"), chain("First", "STOP", false, "x1:SUCCESS@10"),
                        chain("Second", "STOP", false, "x2:SUCCESS@10"), List.of("eval Result Executor:execute(Definition, \"Second\", Context)",
                                        "eval Missing Executor:execute(Definition, \"Third\", Context)")));
        assertEquals(List.of("x2"), ((ContextImpl)dict.get("Context")).getParameter("Trace"));
        Result missing = dict.get("Missing");
        // A missing start chain gives a STOPPED result with the failure code
        // "Error.ChainNotAvailable" rather than an exception.
        assertEquals(ResultType.STOPPED, missing.getResultType());
        assertEquals(List.of("Error.ChainNotAvailable"), missing.getFailures());

        // a definition of a result type of its own stops with a result of that type
        List<String> own = definition("Own");
        // Swaps the result type ResultImpl for OwnResult and the merge strategy Merge for OwnMerge
        // in the definition's steps; no chain is added, so "Third" is missing here too.
        own.replaceAll(s -> s.replace(IMPL + "ResultImpl", TEST + "OwnResult").replace(TEST + "Merge", TEST + "OwnMerge"));
        OwnResult ownMissing = run(steps(own, List.of("eval Missing Executor:execute(Definition, \"Third\", Context)"))).get("Missing");
        assertEquals(ResultType.STOPPED, ownMissing.getResultType());
        assertEquals(List.of("Error.ChainNotAvailable"), ownMissing.getFailures());

        ChainImpl<ContextImpl, ResultImpl> chain = new ChainImpl<>();
        // Positions 20 then 10 are added in that order; getHandlerDefinitions returns them as b,
        // a, i.e. sorted by position, not by insertion.
        chain.addHandler(new HandlerDefinition<>("a", new Step(), 20));
        chain.addHandler(new HandlerDefinition<>("b", new Step(), 10));
        // A handler whose name is already taken, whose position is already taken, or whose name is
        // empty each throws IllegalArgumentException and is not added.
        assertThrows(IllegalArgumentException.class, () -> chain.addHandler(new HandlerDefinition<>("a", new Step(), 30)));
        assertThrows(IllegalArgumentException.class, () -> chain.addHandler(new HandlerDefinition<>("c", new Step(), 10)));
        assertThrows(IllegalArgumentException.class, () -> chain.addHandler(new HandlerDefinition<>("", new Step(), 40)));
        assertEquals(List.of("b", "a"), chain.getHandlerDefinitions().stream().map(HandlerDefinition::getName).toList());
    }

    @Test
    void stoppedChainsCarryTheStopActionOfTheirLastHandler() throws Exception
    {
        // Step answers REDIRECT with a STOPPED handler result that carries a redirect, so p3 and
        // chain Second never run.
        PipelineDictionary dict = run(steps(definition("Redirect"), chain("First", "STOP", false, "p1:SUCCESS@10", "pay:REDIRECT@20",
                        "p3:SUCCESS@30"), chain("Second", "STOP", false, "p4:SUCCESS@10"),
                        List.of("eval Result Executor:execute(Definition, Context)")));
        Result result = dict.get("Result");
        assertEquals(ResultType.STOPPED, result.getResultType());
        assertEquals(List.of("p1", "pay"), ((ContextImpl)dict.get("Context")).getParameter("Trace"));
        // The redirect target is built by Step from the handler's name, here "pay".
        assertEquals("http://localhost/pay", ((StopActionRedirect)result.getStopAction().get()).getRedirectURI().toString());

        dict = run(steps(definition("Workflow"), chain("First", "STOP", false, "approval:STOPPED@10"),
                        List.of("eval Result Executor:execute(Definition, Context)")));
        // For the STOPPED type, Step sets the workflow exit reason to the handler's name, so
        // "approval" comes back through the result's stop action.
        assertEquals("approval", ((StopActionWorkflow)((Result)dict.get("Result")).getStopAction().get()).getExitReason());
        // Reads the Failure annotation on the public constant by reflection, checking the
        // description that AbstractEmailHandler attaches to that failure code.
        assertEquals("If no mail recipient is specified",
                        AbstractEmailHandler.class.getField("ERROR_NO_MAIL_RECIPIENT").getAnnotation(Failure.class).value());
    }

    /** Steps that run a chain with the test's mail handler for the recipients (comma-separated) and sender. */
    private static List<String> mail(String template, String to, String from, boolean wait)
    {
        // The mail chain has the single handler "mail" at position 10 and reuses the Results
        // factory from definition's steps; the context gets locale en_US, currency USD and order
        // number 4711 for the template.
        List<String> steps = steps(definition("Mail"), List.of("create Mailer instance " + TEST + "OrderMail",
                        "create MailerDefinition instance " + IMPL + "HandlerDefinition", "call MailerDefinition:setName(\"mail\")",
                        "call MailerDefinition:setHandler(Mailer)", "call MailerDefinition:setPosition(10)",
                        "create ChainMail instance " + IMPL + "ChainImpl", "call ChainMail:setName(\"Mail\")",
                        "call ChainMail:setResultFactory(Results)", "call ChainMail:addHandler(MailerDefinition)",
                        "call Definition:addChain(ChainMail)", "create Locale locale en_US", "create Currency currency USD",
                        "call Context:addParameter(\"Locale\", Locale)", "call Context:addParameter(\"Currency\", Currency)",
                        "call Context:addParameter(\"Template\", \"" + template + "\")", "call Context:addParameter(\"To\", \"" + to + "\")",
                        "call Context:addParameter(\"Wait\", " + wait + ")", "call Context:addParameter(\"OrderNo\", \"4711\")"));
        // A null sender leaves the "From" parameter out, so OrderMail sets no sender address; the
        // test uses this for EMailSenderMissing.
        if (from != null)
        {
            steps.add("call Context:addParameter(\"From\", \"" + from + "\")");
        }
        // The execute step has to be last, because the test that adds an attachment inserts its
        // step just before it.
        steps.add("eval Result Executor:execute(Definition, Context)");
        return steps;
    }

    @Test
    void emailHandlersSendTemplatedMails() throws Exception
    {
        Result result = run(mail("mail/OrderConfirmation", "anna@example.com", "shop@example.com", true)).get("Result");
        assertEquals(ResultType.COMPLETED, result.getResultType());
        assertFalse(result.isFailure(), result.getFailures().toString());
        List<Mail> outbox = OutboxMailService.getOutbox();
        // Takes the last mail in the outbox, the one this run added, since earlier runs may have
        // left mails there too.
        Mail mail = outbox.get(outbox.size() - 1);
        // The subject comes from the template, filled with the OrderNo 4711 that OrderMail puts
        // into the template dictionary.
        assertEquals("Your order 4711 is confirmed", mail.getSubject());
        assertEquals(2, mail.getReceiversCount());
    }

    @Test
    void emailHandlersReportWhatKeepsAMailFromBeingSent() throws Exception
    {
        // An empty "To" splits into one empty piece, which OrderMail filters out, so no recipient
        // is added and the handler reports EMailRecipientMissing.
        assertEquals(List.of("EMailRecipientMissing"), ((Result)run(mail("mail/OrderConfirmation", "", "shop@example.com", true))
                        .get("Result")).getFailures());
        assertEquals(List.of("EMailSenderMissing"), ((Result)run(mail("mail/OrderConfirmation", "anna@example.com", null, true))
                        .get("Result")).getFailures());

        // the outbox refuses one recipient for good
        Result result = run(mail("mail/OrderConfirmation", "anna@example.com,nobody", "shop@example.com", true)).get("Result");
        assertEquals(ResultType.STOPPED, result.getResultType());
        assertEquals(List.of("EMailSendingFailed", "EMailProcessingFailed"), result.getFailures());
        // Only the refused recipient is listed as a permanent error; no address is listed as a
        // temporary error.
        assertEquals(List.of("nobody"), result.getParameter(AbstractEmailHandler.PARAM_ADDRESSES_WITH_PERMANENT_ERROR));
        assertNull(result.getParameter(AbstractEmailHandler.PARAM_ADDRESSES_WITH_TEMPORARY_ERROR));

        // the service chain refuses a black-listed attachment; an unknown template makes no mail
        List<String> steps = mail("mail/OrderConfirmation", "anna@example.com", "shop@example.com", true);
        // Inserted at size() - 1, i.e. just before the final execute step, so the Attachment
        // parameter is in the context when the chain runs.
        steps.add(steps.size() - 1, "call Context:addParameter(\"Attachment\", \"examples/setup.exe\")");
        assertEquals(List.of("EMailSendingFailed", "EMailProcessingFailed"), ((Result)run(steps).get("Result")).getFailures());
        assertEquals(List.of("EMailSendingFailed", "EMailProcessingFailed"), ((Result)run(mail("mail/Missing", "anna@example.com",
                        "shop@example.com", true)).get("Result")).getFailures());
        // Checks the flag that OrderMail.createMail set during the runs above.
        assertFalse(OrderMail.requestLeft, "the temporary request of the pool thread removed");

        // not waiting: the handler succeeds at once and hands on the future of the envelope
        result = run(mail("mail/OrderConfirmation", "ben@example.com", "shop@example.com", false)).get("Result");
        assertFalse(result.isFailure());
        CompletableFuture<Envelope<Mail, MailResult>> future = result.getParameter(AbstractEmailHandler.PARAM_MAIL_ENVELOPE);
        // future.get() waits for the envelope, and the envelope's own get returns the mail result,
        // whose aggregated result has to be OK.
        assertEquals(MailResult.RESULT_OK, future.get().get().getAggregatedResult());
    }

    /** A handler of the test's own: notes its name in the context's "Trace" (reverse invoked: "-name"), makes the
        organization "<Prefix><name>" if the context has a prefix, and answers with the type it was set up with
        (REDIRECT and STOPPED stop the chain with a redirect to http://localhost/<name> or a workflow exit <name>;
        NULL gives no result). */
    public static class Step implements Handler<ContextImpl>
    {
        /**
         * Used only when the context has a Prefix, so a Step built with new Step() in the tests
         * works without anything injected.
         */
        @Inject
        private DomainMgr domainMgr;

        /**
         * Defaults keep a Step built with new Step() usable as a succeeding handler named "step".
         */
        private String name = "step";
        private String type = "SUCCESS";
        private boolean transactional;

        /**
         * Called from the pipeline steps made by chain, with the transactional flag derived from
         * the spec's trailing "!".
         */
        public void setup(String name, String type, boolean transactional)
        {
            this.name = name;
            this.type = type;
            this.transactional = transactional;
        }

        @Override
        public String getName()
        {
            return name;
        }

        @Override
        public boolean isTransactional()
        {
            return transactional;
        }

        @Override
        public HandlerResult invoke(ContextImpl context)
        {
            // Traced before anything else, so a handler that fails or returns null still shows up
            // in the trace, as s2 does in the STOP case.
            trace(context, name);
            if (context.getParameter("Prefix") != null)
            {
                // With Prefix "tx-" and name t1 this creates the organization "tx-t1", which the
                // transaction tests then look up with exists.
                domainMgr.createDomain(context.getParameter("Prefix") + name, Server.ORGANIZATION);
            }
            if (type.equals("NULL"))
            {
                // A null handler result makes the executor end the chain with an
                // IllegalStateException, as the Null case expects.
                return null;
            }
            // REDIRECT has no handler result type of its own here and is reported as STOPPED; any
            // other type string goes through valueOf, which throws IllegalArgumentException for an
            // unknown name.
            HandlerResultImpl result = new HandlerResultImpl(name, type.equals("REDIRECT") ? HandlerResultType.STOPPED
                            : HandlerResultType.valueOf(type));
            if (type.equals("FAILURE"))
            {
                result.addFailure(name + ".failed");
            }
            else if (type.equals("REDIRECT"))
            {
                StopActionRedirectImpl redirect = new StopActionRedirectImpl();
                try
                {
                    // The URL constructor throws a checked MalformedURLException; it is rethrown
                    // unchecked so that invoke keeps its plain signature.
                    redirect.setRedirectUrl(new URL("http://localhost/" + name));
                }
                catch(java.net.MalformedURLException e)
                {
                    throw new IllegalArgumentException(e);
                }
                result.setStopAction(redirect);
            }
            else if (type.equals("STOPPED"))
            {
                StopActionWorkflowImpl workflow = new StopActionWorkflowImpl();
                workflow.setExitReason(name);
                result.setStopAction(workflow);
            }
            return result;
        }

        @Override
        public HandlerResult reverseInvoke(ContextImpl context)
        {
            // Reverse invocation writes "-" plus the name and always succeeds, so a rollback never
            // adds failures of its own.
            trace(context, "-" + name);
            return new HandlerResultImpl(name, HandlerResultType.SUCCESS);
        }

        private static void trace(ContextImpl context, String entry)
        {
            // The list is created lazily on first use and then mutated in place, so every handler
            // and chain that shares the context appends to the same list.
            List<String> trace = context.getParameter("Trace");
            if (trace == null)
            {
                trace = new ArrayList<>();
                context.addParameter("Trace", trace);
            }
            trace.add(entry);
        }
    }

    /** The result factory of the test's chains: plain results with the common data. */
    public static class Results extends ResultFactoryImpl<ResultImpl, ContextImpl>
    {
        @Override
        public ResultImpl create(ResultType resultType, ContextImpl context, Collection<HandlerResult> handlerResults)
        {
            ResultImpl result = new ResultImpl();
            // fillInCommonData from the base factory copies the result type, the context's data
            // and the handler results into the new plain result.
            fillInCommonData(result, resultType, context, handlerResults);
            return result;
        }
    }

    /** The merge strategy of the test's chain definitions: the common data of the results. */
    public static class Merge extends ResultMergeStrategyImpl<ResultImpl>
    {
        @Override
        public ResultImpl merge(Collection<ResultImpl> results)
        {
            ResultImpl result = new ResultImpl();
            // Merges the per-chain results into one new ResultImpl by copying their common data;
            // the executor's overall result comes from here.
            fillInCommonData(result, results);
            return result;
        }
    }

    /** A result type of the test's own and the merge strategy of its chain definitions. */
    public static class OwnResult extends ResultImpl
    {
    }

    public static class OwnMerge extends ResultMergeStrategyImpl<OwnResult>
    {
        @Override
        public OwnResult merge(Collection<OwnResult> results)
        {
            // Produces an OwnResult, so a definition using this strategy returns results of its
            // own result type, as the Own case checks.
            OwnResult result = new OwnResult();
            fillInCommonData(result, results);
            return result;
        }
    }

    /** An email handler of the test's own: mails the template of the context's "Template" with its "OrderNo" and
        "Attachment" from its "From" to its "To" (comma-separated), waiting for the result if its "Wait" is true. */
    public static class OrderMail extends AbstractEmailHandler<ContextImpl>
    {
        @Override
        public boolean isTransactional()
        {
            // Never transactional, so the mail handler does not take part in a per-handler
            // transaction.
            return false;
        }

        @Override
        public HandlerResult invoke(ContextImpl context)
        {
            // The template name, locale and currency all come from context parameters set by the
            // mail steps.
            EmailContext email = new EmailContext(context.getParameter("Template"), (LocaleInformation)context.getParameter("Locale"),
                            (Currency)context.getParameter("Currency"));
            if (context.getParameter("From") != null)
            {
                email.setSenderAddress(context.getParameter("From"));
            }
            // A To of "a,b" gives two recipients; empty pieces, such as the one from an empty
            // string, are dropped.
            Arrays.stream(((String)context.getParameter("To")).split(",")).filter(to -> !to.isEmpty())
                            .forEach(email::addRecipientToAddress);
            email.addToTemplateDictionary("OrderNo", context.getParameter("OrderNo"));
            if (context.getParameter("Attachment") != null)
            {
                email.addAttachment(context.getParameter("Attachment"));
            }
            // The "Wait" parameter is unboxed to a boolean; the mail steps always set it, so it is
            // never null here.
            email.setWaitForResult(context.getParameter("Wait"));
            // processMail starts from a SUCCESS result, and it can add failure codes and
            // parameters to it.
            return processMail(email, new HandlerResultImpl(getName(), HandlerResultType.SUCCESS));
        }

        /** Whether the last mail's creation left a request current on a thread that had none. */
        static volatile boolean requestLeft;

        @Override
        protected Mail createMail(EmailContext context)
        {
            // Records whether the calling thread had no current request before the base class
            // creates the mail.
            boolean none = Request.getCurrent() == null;
            try
            {
                return super.createMail(context);
            }
            finally
            {
                // Set in finally, so the flag is updated even when super.createMail throws, e.g.
                // for an unknown template.
                requestLeft = none && Request.getCurrent() != null;
            }
        }
    }
}
