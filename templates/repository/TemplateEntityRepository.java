/*
 * Spring Data repository template giving CRUD for TemplateEntity keyed by Long.
 */
package com.example.repository;

import com.example.entity.TemplateEntity;
import org.springframework.data.jpa.repository.JpaRepository;

public interface TemplateEntityRepository extends JpaRepository<TemplateEntity, Long> {
}
