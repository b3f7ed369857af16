/*
 * Join-entity template used in N-N runs, keyed by both entity ids through its id class.
 */
package com.example.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.IdClass;

@Entity
@IdClass(TemplateEntityTenantEntityId.class)
public class TemplateEntityTenantEntity {
    @Id
    private Long templateEntityId;

    @Id
    private Long tenantEntityId;
}
