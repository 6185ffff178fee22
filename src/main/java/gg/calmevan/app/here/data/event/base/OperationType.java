package gg.calmevan.app.here.data.event.base;

/**
 * Enumeration constants of operation type.
 */
public enum OperationType {

    /**
     * Only removal and change. Creation is signalled by the separate *Create events.
     */
    DELETE, UPDATE
}
