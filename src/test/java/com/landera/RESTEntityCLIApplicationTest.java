/*
 * Drives RESTEntityCLIApplication.main end to end with canned standard input, then checks what it
 * printed, the paths MetaHandler saved and the files generated under a temporary destination. Each
 * test starts with no saved meta file. It feeds one prompt answer per line through run and reads
 * the generated files back relative to dest. The cases cover a first run, choosing a saved or a
 * new destination, the 1-0, 1-N and N-N modes, a missing template and wrong argument counts.
 */
package com.landera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the program as its users do, answering its prompts on standard input. Surefire runs in
 * target/, so the shipped templates are at ../templates and the meta file stays in target/.
 */
class RESTEntityCLIApplicationTest {
    private static final String TEMPLATES = new File("../templates").getAbsolutePath();

    /**
     * JUnit makes a fresh empty directory for each test, so generated files never carry over
     * between tests.
     */
    @TempDir
    Path dest;

    /**
     * With the saved meta file deleted, every run starts as a first run and prompts for both
     * paths. A file left by an earlier test would offer saved destinations instead, and the input
     * would answer the wrong prompts.
     */
    @BeforeEach
    void forgetSavedPaths() throws IOException {
        Files.deleteIfExists(Paths.get(Constants.META));
    }

    /**
     * Each input line answers one prompt in order. On a first run that is the template base path,
     * then the destination path.
     */
    private String run(String input, String... args) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        // The finally block restores the real streams even when main throws. Without it, the
        // missing-template case would leave later tests reading fake input.
        try {
            RESTEntityCLIApplication.main(args);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private String read(String path) throws IOException {
        return Files.readString(dest.resolve(path));
    }

    @Test
    void firstSingleRunAsksForBothPathsSavesThemAndWritesTheEntity() throws IOException {
        // 1-0 with one name generates a single entity with no relation.
        String printed = run(TEMPLATES + "\n" + dest + "\n", "1-0", "OrderItem");

        assertTrue(printed.contains("Enter template code BASE package path:"));
        assertTrue(printed.contains("Enter destination package path:"));
        MetaInfo meta = new MetaHandler().getMeta();
        assertEquals(TEMPLATES, meta.getSource());
        assertEquals(Set.of(dest.toString()), meta.getDestinations());

        String controller = read("controller/OrderItemController.java");
        assertTrue(controller.contains("public class OrderItemController {"));
        assertTrue(controller.contains("private final OrderItemService orderItemService;"));
        assertTrue(read("service/OrderItemService.java").contains("public class OrderItemService {"));
        assertTrue(read("repository/OrderItemRepository.java").contains("JpaRepository<OrderItem, Long>"));
        assertTrue(read("entity/OrderItem.java").contains("public class OrderItem {"));
        // Matching emplateEntity catches both TemplateEntity and templateEntity if either was left
        // unreplaced.
        assertFalse(controller.contains("emplateEntity"));
        // AppUtil holds no template name, so its copy must match the template byte for byte.
        assertEquals(Files.readString(Paths.get(TEMPLATES, "utils/AppUtil.java")), read("utils/AppUtil.java"));
    }

    @Test
    void laterSingleRunsPickASavedOrANewDestination(@TempDir Path other) throws IOException {
        // Seeding the meta file skips the base path prompt, so the input 1 picks the first saved
        // destination.
        new MetaHandler().saveMeta(TEMPLATES, dest.toString());
        run("1\n", "1-0", "Book");
        assertTrue(Files.exists(dest.resolve("entity/Book.java")));

        // A pre-made controllers folder must receive the controller, and no controller folder may
        // be created. Entity output still goes to entity.
        Files.createDirectories(other.resolve("controllers"));
        String printed = run("2\n" + other + "\n", "1-0", "Book");

        // Saved destinations are numbered first and the new-destination option follows them; here
        // dest is the only one saved.
        assertTrue(printed.contains("1. " + dest + "\n2. CHOOSE NEW DESTINATION"));
        assertTrue(Files.exists(other.resolve("controllers/BookController.java")));
        assertFalse(Files.exists(other.resolve("controller")));
        assertTrue(Files.exists(other.resolve("entity/Book.java")));
    }

    @Test
    void oneToManyWritesBothEntitiesAndMapsTheOwnerInTheTenant() throws IOException {
        // The first name takes the TemplateEntity files and the second takes the TenantEntity
        // files, which carry the owner mapping.
        run(TEMPLATES + "\n" + dest + "\n", "1-N", "OrderItem,Customer");

        for (String name : new String[]{"OrderItem", "Customer"}) {
            assertTrue(read("controller/" + name + "Controller.java").contains("public class " + name + "Controller {"));
            assertTrue(read("service/" + name + "Service.java").contains("public class " + name + "Service {"));
            assertTrue(read("repository/" + name + "Repository.java").contains("JpaRepository<" + name + ", Long>"));
        }
        assertFalse(read("entity/OrderItem.java").contains("@JoinColumn"));
        String tenant = read("entity/Customer.java");
        assertTrue(tenant.contains("public class Customer {"));
        // orderItem becomes the column order_item_id, the same snake-case rule that UtilsTest
        // checks.
        assertTrue(tenant.contains("@JoinColumn(name = \"order_item_id\")"));
        assertTrue(tenant.contains("private OrderItem orderItem;"));
        assertFalse(tenant.contains(Constants.MAPPING_COMMENT));
    }

    @Test
    void aMissingTemplateStopsTheRunBeforeAnythingIsWritten(@TempDir Path base) throws IOException {
        // Copying the shipped templates and removing only TenantEntity makes 1-N fail on exactly
        // that file.
        FileUtils.copyDirectory(new File(TEMPLATES), base.toFile());
        Files.delete(base.resolve("entity/TenantEntity.java"));

        assertThrows(UncheckedIOException.class, () -> run(base + "\n" + dest + "\n", "1-N", "Order,Customer"));
        // An absent controller folder shows the run failed before any output was written.
        assertFalse(Files.exists(dest.resolve("controller")));
    }

    @Test
    void manyToManyAlsoWritesTheMappingEntityAndItsId() throws IOException {
        // N-N also writes StudentCourse and StudentCourseId, named by joining both entity names.
        run(TEMPLATES + "\n" + dest + "\n", "N-N", "Student,Course");

        for (String name : new String[]{"Student", "Course"}) {
            assertTrue(Files.exists(dest.resolve("controller/" + name + "Controller.java")));
            assertTrue(Files.exists(dest.resolve("service/" + name + "Service.java")));
            assertTrue(Files.exists(dest.resolve("repository/" + name + "Repository.java")));
            assertTrue(Files.exists(dest.resolve("entity/" + name + ".java")));
        }
        String mapping = read("entity/StudentCourse.java");
        assertTrue(mapping.contains("@IdClass(StudentCourseId.class)"));
        assertTrue(mapping.contains("public class StudentCourse {"));
        assertTrue(mapping.contains("private Long studentId;"));
        assertTrue(mapping.contains("private Long courseId;"));
        assertTrue(read("entity/StudentCourseId.java").contains("record StudentCourseId(Long studentId, Long courseId)"));
    }

    @Test
    void wrongNumberOfArgumentsIsRefused() {
        // With empty input, the refusal must come before any prompt, and no meta file may be
        // created.
        assertTrue(run("", "1-0").contains("Invalid Input"));
        assertTrue(run("", "1-N", "Order").contains("Invalid Input"));
        assertFalse(new File(Constants.META).exists());
    }
}
