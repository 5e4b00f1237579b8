/*
 * Tests a validator that rejects names holding forbidden symbols, once inside a web form run as a
 * pipeline and once called directly, plus the name check provider's verifyName on each listed
 * symbol. The server boots once for the class, and both the validator and the provider come from
 * its injector.
 */
package com.cyrinor.component.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.webform.Form;
import com.cyrinor.beehive.core.capi.webform.FormDefinition;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.core.capi.webform.Validator.ValidationResult;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.component.user.capi.validation.NameCheckProvider;
import com.cyrinor.component.user.capi.validation.NameValidators.ForbiddenSymbolsValidator;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UserNameCheckTest
{
    /**
     * The pipeline names the nested class by its binary name with $ and a .class suffix, as the
     * argument of addValidator.
     */
    private static final String VALIDATOR = "com.cyrinor.component.user.capi.validation.NameValidators$ForbiddenSymbolsValidator.class";

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /**
     * Validates one parameter called Name in a fresh form whose definition carries the stop flag,
     * so only the value and that flag vary.
     */
    private static ValidationResult validate(Object value, boolean stopOnFailure)
    {
        FormDefinition definition = new FormDefinition("UserForm");
        definition.setStopOnFailure(stopOnFailure);
        ForbiddenSymbolsValidator validator = Server.getInjector().getInstance(ForbiddenSymbolsValidator.class);
        return validator.validate(new ValidatorContext(new Form(definition), new FormParameter("Name", value), Map.of()));
    }

    @Test
    void validatesNamesInAWebForm() throws Exception
    {
        // The first name with a hyphen passes and the last name with markup fails, so the form as
        // a whole is invalid.
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of(
                        "create Form instance com.cyrinor.beehive.core.capi.webform.Form",
                        "eval FirstName Form:addParameter(\"FirstName\", \"Anna-Lena\")",
                        "call FirstName:addValidator(" + VALIDATOR + ")",
                        "eval LastName Form:addParameter(\"LastName\", \"<b>Smith</b>\")",
                        "call LastName:addValidator(" + VALIDATOR + ")",
                        "eval Valid Form:validate")), null);
        assertFalse((Boolean)dict.get("Valid"));
        assertTrue(((FormParameter)dict.get("FirstName")).isValid());
        assertFalse(((FormParameter)dict.get("LastName")).isValid());
    }

    @Test
    void aForbiddenSymbolFailsAndStopsTheFormOnlyWhereItsDefinitionSaysSo()
    {
        // A failure yields FAILED_CONTINUE when the definition does not stop on failure and FAILED
        // when it does; success ignores the flag.
        assertEquals(ValidationResult.FAILED_CONTINUE, validate("Smith & Sons", false));
        assertEquals(ValidationResult.FAILED, validate("Smith & Sons", true));
        assertEquals(ValidationResult.SUCCESS, validate("Smith", true));
    }

    @Test
    void aMissingValuePassesAndOnlyTextIsChecked()
    {
        // A null or blank value passes unchecked.
        assertEquals(ValidationResult.SUCCESS, validate(null, false));
        assertEquals(ValidationResult.SUCCESS, validate("  ", false));
        assertEquals(ValidationResult.SUCCESS, validate(new FormParameter("Inner", "Müller"), false), "a wrapped text is checked");
        // An underscore inside a wrapped value fails just as in plain text.
        assertEquals(ValidationResult.FAILED_CONTINUE, validate(new FormParameter("Inner", "a_b"), false));
        assertEquals(ValidationResult.FAILED_CONTINUE, validate(42, false), "a value that is no text fails");
    }

    @Test
    void everyListedSymbolIsForbiddenInAName()
    {
        NameCheckProvider provider = Server.getInjector().getInstance(NameCheckProvider.class);
        // Each symbol sits between letters, so only the symbol can make the name fail.
        for (char c : "<>&@;%*#|_[]!?~+{}():".toCharArray())
        {
            assertFalse(provider.verifyName("Jo" + c + "hn"), "symbol " + c);
        }
        // Hyphen, apostrophe, spaces, an umlaut and digits are allowed.
        assertTrue(provider.verifyName("Jean-Luc O'Brien Müller 2nd"));
        assertTrue(provider.verifyName(""));
        // An empty name passes but null fails, whereas the validator lets a null value pass.
        assertFalse(provider.verifyName(null));
    }
}
