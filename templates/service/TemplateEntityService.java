/*
 * Service template that forwards to the repository; the controller's findAll comes here and
 * returns every stored TemplateEntity.
 */
package com.example.service;

import com.example.entity.TemplateEntity;
import com.example.repository.TemplateEntityRepository;
import java.util.List;
import org.springframework.stereotype.Service;

@Service
public class TemplateEntityService {
    private final TemplateEntityRepository templateEntityRepository;

    public TemplateEntityService(TemplateEntityRepository templateEntityRepository) {
        this.templateEntityRepository = templateEntityRepository;
    }

    /**
     * Returns all rows unpaged, straight from JpaRepository.findAll.
     */
    public List<TemplateEntity> findAll() {
        return templateEntityRepository.findAll();
    }
}
