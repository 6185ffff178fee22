package gg.calmevan.app.here.data.event.base;

/**
 * Operation type interface
 */
public interface IOperationType {

    /**
     * Tells listeners which operation, DELETE or UPDATE, was applied.
     */
    OperationType getOperationType();
}
