package app.core;

/**
 * Makes the service state reports of the report sources; reading a ServiceState's details needs
 * the permission source's grants.
 */
public class ServiceStateReportFactory {
    final PermissionSource permissionSource;

    public ServiceStateReportFactory(PermissionSource permissionSource) {
        this.permissionSource = permissionSource;
    }
}
