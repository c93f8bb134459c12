// Stand-in for the app's own backend (which can't be had here): one endpoint's work.
package backend;

public interface Handler {
    Object handle(Req r) throws Exception;
}
