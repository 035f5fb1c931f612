// Stand-in for the shared library's OHSSupport, which we do not have: only the members this project calls.
package xyz.calmevik.support.ohs;

import java.util.function.Supplier;

import xyz.calmevik.support.function.Execution;

/**
 * 开放主机服务的支持：把执行结果或异常包装成响应体
 */
public interface OHSSupport {

    default ResourceResponseBody resourceResponseBody(Supplier<Object> supplier) {
        try {
            return ResourceResponseBody.success(supplier.get());
        } catch (RuntimeException e) {
            return ResourceResponseBody.failure(e.getMessage());
        }
    }

    default ResourceResponseBody resourceResponseBody(Execution execution) {
        return resourceResponseBody(() -> {
            execution.execute();
            return null;
        });
    }
}
