// Stands in for the app's backend: one endpoint of the stand-in server (see BackendServer).
package backendstub;

public interface Handler {

	Reply handle(Request request) throws Exception;
}
