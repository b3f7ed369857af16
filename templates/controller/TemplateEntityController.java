/*
 * Template REST controller that serves GET /templateEntity with every TemplateEntity from the
 * service; generation copies it with the entity name substituted.
 */
package com.example.controller;

import com.example.entity.TemplateEntity;
import com.example.service.TemplateEntityService;
import java.util.List;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/templateEntity")
public class TemplateEntityController {
    /**
     * The lowercase name is rewritten too, giving orderItemService for OrderItem.
     */
    private final TemplateEntityService templateEntityService;

    public TemplateEntityController(TemplateEntityService templateEntityService) {
        this.templateEntityService = templateEntityService;
    }

    @GetMapping
    public List<TemplateEntity> findAll() {
        return templateEntityService.findAll();
    }
}
