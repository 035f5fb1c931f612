// Stand-in for the permission module's query service, which we do not have: looks roles up in stubs/data.json.
package xyz.calmevik.permission.application;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;

import xyz.calmevik.permission.application.dto.RoleDetailDTO;

/**
 * 角色查询服务
 */
@Service
public class RoleQueryAppService {

    private final ObjectMapper objectMapper;
    private final JsonNode roles;

    public RoleQueryAppService(ObjectMapper objectMapper) throws IOException {
        this.objectMapper = objectMapper;
        try (InputStream in = new ClassPathResource("stubs/data.json").getInputStream()) {
            this.roles = objectMapper.readTree(in).get("roles");
        }
    }

    /**
     * 按唯一标识查询角色详情，没有时返回 null
     */
    public RoleDetailDTO getDetail(String id) {
        for (JsonNode role : roles) {
            if (role.path("id").asText().equals(id)) {
                return objectMapper.convertValue(role, RoleDetailDTO.class);
            }
        }
        return null;
    }
}
