package com.cyrinor.component.order.impex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.webform.Form;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.impex.internal.util.MoneyValidator;
import com.cyrinor.component.order.impex.internal.util.MultiLineListValidator;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 037_impex as the start runs them (examples/OrderExport*.pipeline, OrderStatusImport.pipeline). */
class OrderImpexJobsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    private static PipelineDictionary run(String example) throws Exception
    {
        return Server.run(Pipeline.read(Path.of("examples/" + example + ".pipeline")), null);
    }

    @Test
    void j4TheScenarioFormIsParsedValidatedAndFormatted() throws Exception
    {
        PipelineDictionary dict = run("OrderExportForms");
        assertTrue((Boolean)dict.get("FormValid"));
        assertEquals(new BigDecimal("100.50"), ((Money)dict.get("AmountFromValue")).getValue());
        assertEquals(List.of("ORD-IMPEX-1", "ORD-IMPEX-2", "ORD-IMPEX-3"), dict.get("DocumentNosValue"));
        assertEquals(List.of("NEW", "INPROGRESS"), List.copyOf((Collection<?>)dict.get("StatusesValue")));
        assertEquals("ORD-IMPEX-1\nORD-IMPEX-2\nORD-IMPEX-3", dict.get("DocumentNosShown"));
        assertFalse((Boolean)dict.get("RefusedValid"), "an upper amount below the lower one");
    }

    @Test
    void aMoneyFieldWithoutAmountIsEmptyAndOneThatIsNoNumberFails()
    {
        Form form = new Form();
        form.addParameter("Currency", "USD");
        FormParameter blank = form.addParameter("Blank", " ").addValidator(MoneyValidator.class, "currencyParam", "Currency");
        FormParameter text = form.addParameter("Text", "ten").addValidator(MoneyValidator.class, "currencyParam", "Currency");
        assertFalse(form.validate());
        assertTrue(blank.isValid());
        assertNull(blank.getValue());
        assertFalse(text.isValid());

        Form noCurrency = new Form();
        noCurrency.addParameter("Amount", "5").addValidator(MoneyValidator.class, "currencyParam", "Currency");
        assertThrows(RuntimeException.class, noCurrency::validate, "the form lacks the currency parameter");
    }

    @Test
    void anEmptyMultiLineListIsNoList()
    {
        Form form = new Form();
        FormParameter lines = form.addParameter("Lines", List.of()).addValidator(MultiLineListValidator.class);
        assertTrue(form.validate());
        assertNull(lines.getValue());
    }
}
