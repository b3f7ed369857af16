/*
 * Spring Data repository template for TenantEntity, also keyed by Long ids.
 */
package com.example.repository;

import com.example.entity.TenantEntity;
import org.springframework.data.jpa.repository.JpaRepository;

public interface TenantEntityRepository extends JpaRepository<TenantEntity, Long> {
}
