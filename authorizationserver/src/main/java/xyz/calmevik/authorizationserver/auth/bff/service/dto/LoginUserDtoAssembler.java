/*
 * Maps the application-layer login user onto the BFF DTO with MapStruct. The plain fields are
 * copied by name, and the permission strings are routed through the named converter
 * targetPermissions. That converter keeps only UI element permissions and splits each into an id
 * code and a control strategy.
 */
package xyz.calmevik.authorizationserver.auth.bff.service.dto;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

/**
 * 登录用户的组装器接口
 *
 */
@Mapper
public interface LoginUserDtoAssembler {

    LoginUserDtoAssembler INSTANCE = Mappers.getMapper(LoginUserDtoAssembler.class);

    /**
     * 从应用层的登录用户转到 BFF 层的登录用户
     *
     * @param loginUser
     *         应用层的登录用户
     *
     * @return BFF 层的登录用户
     */
    @Mapping(target = "permissions", qualifiedByName = "targetPermissions")
    LoginUserDTO from(xyz.calmevik.authorizationserver.auth.application.dto.LoginUserDTO loginUser);

    /**
     * 转换目标的权限
     *
     * @param permissions
     *         源数据的权限列表
     *
     * @return 目标的权限列表
     */
    @Named("targetPermissions")
    default List<PermissionDTO> targetPermissions(final List<String> permissions) {
        if (permissions != null) {
            // Example: "ui_element#btn-save#inoperable" gives id code "btn-save" and strategy
            // "inoperable". Entries with another prefix, whitespace in the id, or another suffix
            // are dropped.
            Pattern pattern = Pattern.compile("^ui_element#(\\S+)#((?:in)?operable)$");
            return permissions.stream()
                    .map(pattern::matcher)
                    .filter(Matcher::find)
                    .map(matcher -> new PermissionDTO(matcher.group(1), matcher.group(2)))
                    .collect(Collectors.toList());
        }
        // A null source list yields an empty list, never null.
        return Collections.emptyList();
    }

}
