// Stand-in for the shared library's Execution, which we do not have: an action without a result.
package xyz.calmevik.support.function;

/**
 * 无返回值的执行
 */
@FunctionalInterface
public interface Execution {

    void execute();
}
