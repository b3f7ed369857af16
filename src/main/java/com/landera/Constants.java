/*
 * Shared placeholder names, package folder names, template paths, the metadata file location and
 * relation codes for the command-line generators. The generators read each template at the source
 * base path plus one of these paths and replace the placeholder names with the user's entity
 * names. They key the results by package name, adding the tenant suffix for the second entity.
 */
package com.landera;

import java.util.Arrays;
import java.util.List;

public interface Constants {
    /**
     * Placeholders are matched case-sensitively, so the capitalised type name and the camel-case
     * variable name never match each other.
     */
    public static final String ENTITY_NAME = "TemplateEntity";
    public static final String ENTITY_VARIABLE_NAME = "templateEntity";
    public static final String ENTITY_TENANT_NAME = "TenantEntity";
    public static final String ENTITY_TENANT_VARIABLE = "tenantEntity";
    /**
     * The whole marker text is replaced with the one-to-many mapping snippet.
     */
    public static final String MAPPING_COMMENT = "// MAPPING_CODE";
    public static final String CONTROLLER = "controller";
    public static final String SERVICE = "service";
    public static final String ENTITY = "entity";
    public static final String REPOSITORY = "repository";
    /**
     * Appended to a package name to form the key for the second entity's code, e.g.
     * "controller_tenant".
     */
    public static final String TENANT="_tenant";
    public static final String ENTITY_ID_MAPPING = "ENTITY_ID_MAPPING";
    public static final String ENTITY_MAPPING = "ENTITY_MAPPING";
    /**
     * Template paths begin with a slash because they are concatenated directly onto the source
     * base path.
     */
    public static final String CONTROLLER_CODE = "/controller/TemplateEntityController.java";
    public static final String SERVICE_CODE = "/service/TemplateEntityService.java";
    public static final String ENTITY_CODE = "/entity/TemplateEntity.java";
    public static final String REPOSITORY_CODE = "/repository/TemplateEntityRepository.java";
    public static final String ENTITY_ID_MAPPING_CODE = "/entity/TemplateEntityTenantEntityId.java";
    public static final String ENTITY_MAPPING_CODE = "/entity/TemplateEntityTenantEntity.java";
    public static final String CONTROLLER_TENANT_CODE = "/controller/TenantEntityController.java";
    public static final String SERVICE_TENANT_CODE = "/service/TenantEntityService.java";
    public static final String ENTITY_TENANT_CODE = "/entity/TenantEntity.java";
    public static final String REPOSITORY_TENANT_CODE = "/repository/TenantEntityRepository.java";
    /**
     * This order sets the order in which folders are checked and files are written.
     */
    public static final List<String> PACKAGES = Arrays.asList(CONTROLLER,SERVICE,REPOSITORY,ENTITY);
    /**
     * MetaHandler reads and writes this file to remember the source path and destinations between
     * runs.
     */
    public static final String META = "D:\\Executables\\meta-data.json";
    /**
     * Compared with the first command-line argument to choose a generator.
     */
    public static final String ONE_TO_ONE = "1-1";
    public static final String ONE_TO_MANY = "1-N";
    public static final String MANY_TO_ONE = "N-1";
    public static final String MANY_TO_MANY = "N-N";
    public static final String SINGLE = "1-0";
}
