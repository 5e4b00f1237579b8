package com.cyrinor.component.product;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 049_product J3 through its example pipeline, over 050_orm's assignment extensions as the start joins them.
 */
class ProductCategoryJobsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    @Test
    void j3ProductsAreAssignedListedArrangedAndLinkedToCategories() throws Exception
    {
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/CategoryProducts.pipeline")), null);
        assertEquals(List.of("CUP-T", 1), List.of(dict.get("OnlineAssigned"), dict.get("OnlineCount")), "the espresso cup is offline");
        assertEquals(List.of("CUP-E", "CUP-T"), List.of(dict.get("Sorted1"), dict.get("Sorted2")), "Espresso cup, Tea cup");
        assertEquals(List.of("CUP-T", 1), List.of(dict.get("Left"), dict.get("LeftCount")));
        assertEquals(List.of("Material", "MUG-C"), List.of(dict.get("MugsBindingAttribute"), dict.get("Implicit")));
        assertEquals(List.of("MUG-C", "Mugs"), List.of(dict.get("LinkedProduct"), dict.get("LinkedCategory")));
    }
}
