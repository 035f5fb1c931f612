/*
 * An immutable pair of a UI element code and its control strategy. The assembler fills it from
 * permission strings, giving the strategy as "operable" or "inoperable".
 */
package xyz.calmevik.authorizationserver.auth.bff.service.dto;

/**
 * 权限 DTO
 *
 */
public class PermissionDTO {

    /**
     * 限制此权限功能的界面标识代码
     */
    private final String idCode;

    /**
     * 权限的控制策略
     */
    private final String controlStrategy;

    public String getIdCode() {
        return idCode;
    }

    public String getControlStrategy() {
        return controlStrategy;
    }

    public PermissionDTO(final String idCode, final String controlStrategy) {
        this.idCode = idCode;
        this.controlStrategy = controlStrategy;
    }

}
