/*
 * Second-entity template; in 1-N output it gains the owner's @JoinColumn field.
 */
package com.example.entity;

import jakarta.persistence.*;

@Entity
public class TenantEntity {
    @Id
    @GeneratedValue
    private Long id;

// MAPPING_CODE
    public Long getId() {
        return id;
    }
}
