/*
 * Exercises the process statistics component against a server booted once for the class. Each test
 * runs a short pipeline that looks up the organization, creates its domain and fetches its
 * statistics repository, then works on the objects the pipeline left in its dictionary. The tests
 * cover creating, finding and deleting statistics, storing import monitoring data in attributes of
 * the persistent object, deriving import chain details from files and from the process tree, and
 * loading import chain definitions from XML files. The application context is set before each test
 * and cleared after it, together with the shared directory property, so no test inherits another's
 * setup.
 */
package com.cyrinor.component.processstatistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.locking.Process;
import com.cyrinor.beehive.core.capi.locking.ProcessMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.processstatistics.capi.ProcessStatisticsBO;
import com.cyrinor.component.processstatistics.capi.ProcessStatisticsBORepository;
import com.cyrinor.component.processstatistics.capi.extension.ProcessStatisticsBOImportChainProcessDetailsExtension;
import com.cyrinor.component.processstatistics.capi.extension.ProcessStatisticsBOImportMonitoringExtension;
import com.cyrinor.component.processstatistics.capi.impex.process.chain.ImportProcessChainBORepository;
import com.cyrinor.component.processstatistics.internal.FileImportStatistics;
import com.cyrinor.component.processstatistics.internal.ORMProcessStatisticsBOImpl;
import com.cyrinor.component.processstatistics.internal.ProcessStatisticsPO;
import com.cyrinor.component.processstatistics.internal.ProcessStatisticsPOFactory;
import com.cyrinor.component.processstatistics.internal.ProcessStatisticsPOKey;
import com.cyrinor.component.processstatistics.internal.ProductImportStatistics;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProcessStatisticsJobsTest
{
    /**
     * System property that points the server at the shared directory. Only the tests that need
     * files set it, to their temporary directory, and leaveApplication clears it again.
     */
    private static final String SHARED = "standin.sharedDirectory";

    /**
     * JUnit fills this field with a new temporary directory for each test method, so files written
     * by one test are not seen by another.
     */
    @TempDir
    Path shared;

    /**
     * The server is booted once for the whole class and writes its output to standard out. Every
     * pipeline in the tests runs against this one server.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /** The test's own calls work in the application that the start opened, as the pipelines do. */
    @BeforeEach
    void enterApplication()
    {
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    @AfterEach
    void leaveApplication()
    {
        // Both are reset after every test, so a test that never sets the shared property runs
        // without it, even when an earlier test set it.
        AppContextUtil.setCurrentAppContext(null);
        System.clearProperty(SHARED);
    }

    /** Runs the steps after those that put the organization (Org), its domain (Domain) and its statistics repository (Statistics). */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        // The fixed prelude is held in a mutable list so that the caller's steps can be appended.
        // Each line assigns a dictionary name, which the later steps and the test can then refer
        // to.
        List<String> lines = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Context ApplicationBO:Context",
                        "eval Repositories Context:Engine:RepositoryFactory(com.cyrinor.component.repository.capi.RepositoryBORepository.class):createRepository(Context)",
                        "eval Org Repositories:RepositoryBOByName(\"ExampleOrg\")", "create Domain domain ExampleOrg",
                        "eval Statistics Org:Extension(\"ProcessStatisticsBORepository\")"));
        lines.addAll(Arrays.asList(steps));
        // The returned dictionary holds every name that a step assigned, and the tests read their
        // objects from it with get.
        return Server.run(new Pipeline("test", lines), null);
    }

    @Test
    void createsFindsListsAndRemovesStatistics() throws Exception
    {
        // The pipeline creates a process named "J1 run" and statistics with the explicit ID
        // "j1-stats" bound to it. This gives the lookups by process and by primary key below a
        // known target.
        PipelineDictionary dict = run("set Type J1 Import", "create Processes instance " + ProcessMgr.class.getName(),
                        "eval Run Processes:createProcess(\"J1 run\", null)",
                        "eval Stats Statistics:createProcessStatistics(Domain, Type, \"j1-stats\", null)", "call Stats:setProcess(Run)");
        ProcessStatisticsBORepository repository = dict.get("Statistics");
        Domain domain = dict.get("Domain");
        // The same type is created twice, dated 1000 and 5000 ms after the epoch, plus one entry
        // of another type. Together they test filtering by name and by date.
        ProcessStatisticsBO old = repository.createProcessStatistics(domain, "J1 Import", null, new Date(1000));
        ProcessStatisticsBO recent = repository.createProcessStatistics(domain, "J1 Import", null, new Date(5000));
        repository.createProcessStatistics(domain, "Other Import", null, new Date(5000));

        // With a lower bound of 2000 ms, only the entry dated 5000 matches. The one dated 1000 is
        // too early, "Other Import" has another name, and "j1-stats", which has no date, is left
        // out as well.
        assertEquals(List.of(recent), new ArrayList<>(repository.getProcessStatistics("J1 Import", new Date(2000))));
        // A null date removes the bound, so the entry dated 1000 is listed again.
        assertTrue(repository.getProcessStatistics("J1 Import", null).contains(old));
        // The lookup by process returns the very instance the pipeline created, not just an equal
        // one.
        assertSame(dict.get("Stats"), repository.getProcessStatisticsByProcess(dict.get("Run")));
        assertEquals("J1 Import", old.getName());

        // The persistent object is reached through its factory, so the deletion is checked at the
        // persistence level and not only through the repository.
        ProcessStatisticsPOFactory factory = NamingMgr.getInstance().lookupFactory(ProcessStatisticsPO.class);
        ProcessStatisticsPOKey key = new ProcessStatisticsPOKey("j1-stats");
        assertEquals("J1 Import", factory.findByPrimaryKey(key).getType());
        repository.deleteProcessStatistics(dict.get("Stats"));
        // Once deleted, a lookup by primary key throws FinderException rather than returning null.
        // The lookup by process gives null, and the listing no longer contains the entry.
        assertThrows(FinderException.class, () -> factory.findByPrimaryKey(key));
        assertNull(repository.getProcessStatisticsByProcess(dict.get("Run")));
        assertFalse(repository.getProcessStatistics("J1 Import", null).contains(dict.get("Stats")));
    }

    @Test
    void monitorsImportsPerFileAndProcess() throws Exception
    {
        PipelineDictionary dict = run("eval Stats Statistics:createProcessStatistics(Domain, \"J2 Import\", null, null)",
                        "eval Monitoring Stats:Extension(" + ProcessStatisticsBOImportMonitoringExtension.class.getName() + ".class)");
        @SuppressWarnings("unchecked")
        ProcessStatisticsBOImportMonitoringExtension<ProcessStatisticsBO> monitoring = dict.get("Monitoring");
        // New statistics start with no file imports.
        assertTrue(monitoring.getFileImports().isEmpty());

        monitoring.createOrUpdateFileImportStatistics(file("a.xml"), 0, products(10));
        monitoring.createOrUpdateFileImportStatistics(file("b.xml"), 0, products(10));
        // A second call with an existing file name updates that entry instead of adding one. Here
        // a.xml gets 7 elements and after-import stats of 17 and keeps its first stats of 10 as
        // before-import stats, while b.xml, called only once, has no after-import stats.
        monitoring.createOrUpdateFileImportStatistics(file("a.xml"), 7, products(17));
        List<FileImportStatistics> files = monitoring.getFileImports();
        assertEquals(2, files.size());
        // Entries keep the order in which their files were first recorded, so a.xml comes before
        // b.xml.
        FileImportStatistics a = files.get(0);
        assertEquals("a.xml", a.getFilename());
        assertEquals(7, a.getElements());
        assertEquals(10, a.getBeforeImportStats().getProductCount());
        assertEquals(17, a.getAfterImportStats().getProductCount());
        assertNull(files.get(1).getAfterImportStats());

        monitoring.storeBeforeProcess(products(3));
        ProcessStatisticsPO po = ((ORMProcessStatisticsBOImpl)dict.get("Stats")).getExtensibleObject();
        // The before-process stats are stored as JSON in the attribute BeforeProcess, with the
        // quotes written as &quot;.
        assertEquals("{&quot;productCount&quot;:3}", po.getString("BeforeProcess"));
        assertEquals(3, monitoring.getBeforeProcess().getProductCount());
        assertNull(monitoring.getAfterProcess());

        // what cannot be read is left out
        po.putString("AfterProcess", "no json");
        // An unreadable value reads as null rather than throwing.
        assertNull(monitoring.getAfterProcess());
        // The stored list is replaced by an unreadable entry followed by the first stored entry
        // (a.xml). Reading it skips the broken entry and keeps only a.xml.
        po.putMultipleStrings("FileImports", List.of("no json", po.getMultipleStrings("FileImports").next()).iterator());
        assertEquals(List.of("a.xml"), monitoring.getFileImports().stream().map(FileImportStatistics::getFilename).toList());

        monitoring.storeFileImports(List.of());
        // Storing an empty list removes the attribute altogether instead of keeping it empty.
        assertFalse(po.containsAttribute("FileImports"));
    }

    private static FileImportStatistics file(String name)
    {
        // Only the file name is set, so the element count and the stats stay at their defaults
        // until the monitoring fills them.
        FileImportStatistics file = new FileImportStatistics();
        file.setFilename(name);
        return file;
    }

    private static ProductImportStatistics products(long count)
    {
        // Only the product count is set, as the monitoring stores nothing else for products.
        ProductImportStatistics statistics = new ProductImportStatistics();
        statistics.setProductCount(count);
        return statistics;
    }

    @Test
    void derivesImportChainDetails() throws Exception
    {
        System.setProperty(SHARED, shared.toString());
        // The details are read from brand directories under
        // sites/ExampleSite/PIM_IMPORT_WORKING_DIR in the shared directory, named after the brand.
        Path working = Files.createDirectories(shared.resolve("sites/ExampleSite/PIM_IMPORT_WORKING_DIR"));
        Files.createDirectories(working.resolve("Boots")).resolve("pim_0815_boots.properties").toFile().createNewFile();
        // One brand directory holds pim_0815_boots.properties, from which the export ID 0815 is
        // taken. The other holds a file of another form and yields no export ID.
        Files.createDirectories(working.resolve("Caps")).resolve("caps_only.properties").toFile().createNewFile();

        PipelineDictionary dict = run("eval Boots Statistics:createProcessStatistics(Domain, \"Boots Import Process Chain\", null, null)",
                        "eval Caps Statistics:createProcessStatistics(Domain, \"Caps Import Process Chain\", null, null)");
        ProcessStatisticsBOImportChainProcessDetailsExtension<?> boots = details(dict.get("Boots"));
        // The brand comes from the statistics type, so "Boots Import Process Chain" gives the
        // brand Boots, matching the directory created above.
        assertEquals("Boots", boots.getBrand());
        assertEquals("0815", boots.getLastExportID());
        // This reads true before any process is attached. The asserts further down show how the
        // value changes once a process is set.
        assertTrue(boots.isAutomatic());
        assertNull(boots.getExtendedStatus());
        ProcessStatisticsBOImportChainProcessDetailsExtension<?> caps = details(dict.get("Caps"));
        assertEquals("Caps", caps.getBrand());
        assertNull(caps.getLastExportID());

        // automatic: the root process was started by a process of the job TriggerImportProcess
        ProcessMgr processes = NamingMgr.getManager(ProcessMgr.class);
        // Builds a process tree. The trigger has a job named TriggerImportProcess, the root
        // records the trigger's UUID under StartedByProcess, and the step is a child of the root
        // in state IMPORTING.
        Process trigger = processes.createProcess("trigger", null);
        trigger.setJobConfiguration(new com.cyrinor.beehive.core.capi.job.JobConfiguration());
        trigger.getJobConfiguration().setName("TriggerImportProcess");
        Process root = processes.createProcess("import", null);
        root.putString("StartedByProcess", trigger.getUUID());
        Process step = processes.createProcess("step", root);
        step.setState("IMPORTING");
        ProcessStatisticsBO bootsRun = dict.get("Boots");
        bootsRun.setProcess(processes.createProcess("by hand", null));
        // A process with no starter recorded makes the statistics count as not automatic.
        assertFalse(boots.isAutomatic());
        bootsRun.setProcess(step);
        assertTrue(boots.isAutomatic());
        // The extended status is the state of the attached step. The root's state was never set.
        assertEquals("IMPORTING", boots.getExtendedStatus());

        // statistics without the stored flag work it out from their process
        ProcessStatisticsPO po = ((ORMProcessStatisticsBOImpl)bootsRun).getExtensibleObject();
        // With the stored flag removed, the answer comes only from the process tree. Renaming the
        // trigger's job to anything else therefore turns it to false.
        po.removeAttribute("AUTOMATICALLY_TRIGGERED");
        assertTrue(boots.isAutomatic());
        trigger.getJobConfiguration().setName("OtherJob");
        assertFalse(boots.isAutomatic());
    }

    private static ProcessStatisticsBOImportChainProcessDetailsExtension<?> details(ProcessStatisticsBO statistics)
    {
        // Fetches the details extension by its interface class.
        return statistics.getExtension(ProcessStatisticsBOImportChainProcessDetailsExtension.class);
    }

    @Test
    void loadsImportChainsWithStatistics() throws Exception
    {
        // Chain definitions are looked up by XML file name in the shared directory.
        System.setProperty(SHARED, shared.toString());
        // bike.xml defines the chain "Bike Import Process Chain" with one sequence. other.xml
        // defines another chain.
        Files.writeString(shared.resolve("bike.xml"), "<chain name=\"Bike Import Process Chain\"><sequence name=\"Motorrad Import\"/></chain>");
        Files.writeString(shared.resolve("other.xml"), "<chain name=\"Other\"><sequence name=\"Cleanup\"/></chain>");
        String statistics = "com.cyrinor.component.processstatistics.capi.impex.process.chain.statistics.ImportProcessChainBOStatisticsExtension.class";
        PipelineDictionary dict = run("eval Chains Org:Extension(\"ImportProcessChainBORepository\")",
                        "eval Bike Chains:ImportProcessChainBOByXMLFileName(\"bike.xml\")",
                        "eval BikeStatistics Bike:Extension(" + statistics + ")",
                        "eval Run BikeStatistics:createProcessStatistics(Domain, \"Bike Import\", null, null)",
                        "eval Other Chains:ImportProcessChainBOByXMLFileName(\"other.xml\")",
                        "eval Missing Chains:ImportProcessChainBOByXMLFileName(\"missing.xml\")");
        // The chain repository reports the domain's UUID as its ID, and the message adds that this
        // holds on every call.
        assertEquals(((Domain)dict.get("Domain")).getUUID(), ((ImportProcessChainBORepository)dict.get("Chains")).getRepositoryID(),
                        "the organization's, on each call");
        ProcessStatisticsBORepository bikeStatistics = dict.get("BikeStatistics");
        // A chain's statistics repository uses the chain's name as its ID.
        assertEquals("Bike Import Process Chain", bikeStatistics.getRepositoryID());
        Collection<? extends ProcessStatisticsBO> runs = ((ProcessStatisticsBORepository)dict.get("Statistics")).getProcessStatistics("Bike Import", null);
        assertTrue(runs.contains(dict.get("Run")));
        // Statistics created through the chain are the same ones seen by type through the
        // organization's repository, so both listings agree.
        assertEquals(runs, bikeStatistics.getProcessStatistics("Bike Import", null));
        assertNull(dict.get("OtherStatistics"));
        // The chain in other.xml has no statistics extension, so the pipeline never assigns
        // OtherStatistics.
        assertNull(((com.cyrinor.beehive.businessobject.capi.BusinessObject)dict.get("Other")).getExtension(
                        com.cyrinor.component.processstatistics.capi.impex.process.chain.statistics.ImportProcessChainBOStatisticsExtension.class));
        // An unknown file name yields a null chain rather than an error.
        assertNull(dict.get("Missing"));
    }
}
