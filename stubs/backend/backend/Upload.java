// Stand-in for the app's own backend (which can't be had here): a file part of a multipart request.
package backend;

public final class Upload {
    public final String filename, contentType;
    public final byte[] bytes;

    Upload(String filename, String contentType, byte[] bytes) {
        this.filename = filename;
        this.contentType = contentType;
        this.bytes = bytes;
    }
}
