/*
 * Composite key for the join entity; its components mirror that entity's two @Id fields.
 */
package com.example.entity;

import java.io.Serializable;

public record TemplateEntityTenantEntityId(Long templateEntityId, Long tenantEntityId) implements Serializable {
}
