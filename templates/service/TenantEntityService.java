/*
 * Tenant-side service template that the tenant controller calls and that forwards findAll to its
 * repository.
 */
package com.example.service;

import com.example.entity.TenantEntity;
import com.example.repository.TenantEntityRepository;
import java.util.List;
import org.springframework.stereotype.Service;

@Service
public class TenantEntityService {
    private final TenantEntityRepository tenantEntityRepository;

    public TenantEntityService(TenantEntityRepository tenantEntityRepository) {
        this.tenantEntityRepository = tenantEntityRepository;
    }

    /**
     * Returns all rows unpaged, straight from JpaRepository.findAll.
     */
    public List<TenantEntity> findAll() {
        return tenantEntityRepository.findAll();
    }
}
