package permissions.dispatcher;

/**
 * Stands in for PermissionsDispatcher's GrantableRequest (the library is not served): a request
 * that runs once its permissions are granted.
 */
public interface GrantableRequest {
    void grant();
}
