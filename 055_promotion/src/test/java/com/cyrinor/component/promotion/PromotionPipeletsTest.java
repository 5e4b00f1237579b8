package com.cyrinor.component.promotion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.internal.pipeline.PipelineDictionaryImpl;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;
import com.cyrinor.component.promotion.capi.PromotionCodeBORepository;
import com.cyrinor.component.promotion.capi.RebateBO;
import com.cyrinor.component.promotion.capi.RebateBORepository;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.PipelineRunner;
import com.cyrinor.standin.Server;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The pipelets of 055_promotion, run by the start's pipeline runner over repositories that answer as the test
 * says: the repositories' implementation is 033_marketing's, which is not in the build.
 */
class PromotionPipeletsTest
{
    private static final String PIPELET = "pipelet com.cyrinor.component.promotion.pipelet.";
    private final List<Object[]> calls = new ArrayList<>();

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /** An object of the interface whose methods answer by name (others return null); its calls are recorded. */
    private <T> T answering(Class<T> type, Map<String, Answer> answers)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            calls.add(new Object[] { method.getName(), args });
            Answer answer = answers.get(method.getName());
            return answer == null ? null : answer.answer(args);
        }));
    }

    private interface Answer
    {
        Object answer(Object[] args) throws Exception;
    }

    private static PipelineDictionary run(Map<String, Object> entries, String... steps) throws Exception
    {
        PipelineDictionary dict = new PipelineDictionaryImpl();
        entries.forEach(dict::put);
        Request.begin(new Session(), dict);
        new PipelineRunner(Server.getApplication()).run(new Pipeline("test", List.of(steps)), "", dict, null);
        return dict;
    }

    @Test
    void createsPromotionsAndTellsWhyOneIsRefused() throws Exception
    {
        PromotionBO promotion = answering(PromotionBO.class, Map.of());
        PromotionBORepository promotions = answering(PromotionBORepository.class, Map.of("createPromotionBO", args -> {
            if (((String)args[0]).isEmpty())
            {
                throw new IllegalArgumentException("empty");
            }
            if (args[0].equals("Taken"))
            {
                throw new CreateException("exists");
            }
            return promotion;
        }, "getPromotionBOByID", args -> null));
        Map<String, Object> entries = Map.of("PromotionBORepository", promotions, "CurrencyCode", "EUR");
        PipelineDictionary created = run(entries, "set ID Spring", PIPELET + "promotion.CreatePromotionBO",
                        PIPELET + "promotion.DeletePromotionBO", "set ID Unknown", PIPELET + "promotion.GetPromotionBOByID",
                        "set Reached yes");
        assertSame(promotion, created.get("Promotion"));
        assertEquals(List.of("Spring", "EUR"), List.of((Object[])calls.get(0)[1]));
        assertEquals("deletePromotionBO", calls.get(1)[0]);
        assertNull(created.get("Reached"), "an unknown promotion leaves through the error connector");
        assertEquals("PromotionIdEmpty", run(entries, "set ID  ", PIPELET + "promotion.CreatePromotionBO").get("ERROR_Promotion"));
        assertEquals("PromotionAlreadyExists", run(entries, "set ID Taken", PIPELET + "promotion.CreatePromotionBO").get("ERROR_Promotion"));
    }

    @Test
    void findsAPromotionCodeByItsCode() throws Exception
    {
        PromotionCodeBORepository codes = answering(PromotionCodeBORepository.class, Map.of());
        PipelineDictionary dict = run(Map.of("PromotionCodeBORepository", codes), "set PromotionCode SPRING-1",
                        PIPELET + "promotion.GetPromotionCodeBOByCode", "set Reached yes");
        assertEquals(List.of("SPRING-1"), List.of((Object[])calls.get(0)[1]));
        assertNull(dict.get("Reached"), "an unknown code leaves through the error connector");
    }

    @Test
    void copiesARebateAsConfiguredAndFailsWhenItCannot() throws Exception
    {
        RebateBO source = answering(RebateBO.class, Map.of());
        RebateBO copy = answering(RebateBO.class, Map.of());
        RebateBORepository rebates = answering(RebateBORepository.class, Map.of("createRebateBO", args -> {
            if (args[1].equals(Boolean.FALSE))
            {
                throw new CloningException("cannot copy");
            }
            return copy;
        }));
        Map<String, Object> entries = Map.of("RebateBORepository", rebates, "SourceRebate", source);
        assertSame(copy, run(entries, PIPELET + "rebate.CreateRebateBOBySourceRebate CopyRebate=true").get("Rebate"));
        assertNull(run(entries, PIPELET + "rebate.CreateRebateBOBySourceRebate", "set Reached yes").get("Reached"));
    }
}
