/*
 * Tenant-side controller template serving GET /tenantEntity. In 1-N and N-N runs, the second
 * entity name replaces TenantEntity.
 */
package com.example.controller;

import com.example.entity.TenantEntity;
import com.example.service.TenantEntityService;
import java.util.List;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tenantEntity")
public class TenantEntityController {
    /**
     * Constructor injection keeps this field final; both casings of the name are rewritten in
     * copies.
     */
    private final TenantEntityService tenantEntityService;

    public TenantEntityController(TenantEntityService tenantEntityService) {
        this.tenantEntityService = tenantEntityService;
    }

    @GetMapping
    public List<TenantEntity> findAll() {
        return tenantEntityService.findAll();
    }
}
