package app.report;

/**
 * Supplies the device ids written into the report header.
 */
public interface IdProvider {
    /**
     * DeviceIds.put leaves out an empty or null id.
     */
    String getClientUdid();

    String getOpenUdid();
}
