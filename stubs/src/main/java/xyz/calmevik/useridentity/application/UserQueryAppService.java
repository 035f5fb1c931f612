// Stand-in for the user-identity module's query service, which we do not have: looks users up in stubs/data.json.
package xyz.calmevik.useridentity.application;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;

import xyz.calmevik.useridentity.application.dto.UserDetailDTO;
import xyz.calmevik.useridentity.application.dto.UserFullDetailDTO;

/**
 * 用户查询服务
 */
@Service
public class UserQueryAppService {

    private final ObjectMapper objectMapper;
    private final JsonNode users;

    public UserQueryAppService(ObjectMapper objectMapper) throws IOException {
        this.objectMapper = objectMapper;
        try (InputStream in = new ClassPathResource("stubs/data.json").getInputStream()) {
            this.users = objectMapper.readTree(in).get("users");
        }
    }

    /**
     * 按用户名查询含密码的用户详情，没有时返回 null
     */
    public UserFullDetailDTO getFullDetailByUsername(String username) {
        return find("username", username, UserFullDetailDTO.class);
    }

    /**
     * 按唯一标识查询用户详情，没有时返回 null
     */
    public UserDetailDTO getDetail(String id) {
        return find("id", id, UserDetailDTO.class);
    }

    private <T> T find(String field, String value, Class<T> type) {
        for (JsonNode user : users) {
            if (user.path(field).asText().equals(value)) {
                return objectMapper.convertValue(user, type);
            }
        }
        return null;
    }
}
