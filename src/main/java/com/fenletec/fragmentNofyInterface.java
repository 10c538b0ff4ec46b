package com.fenletec;

/**
 * Callback that passes a single String to whoever implements notify.
 */
public interface fragmentNofyInterface {
     void notify(String init);

}
