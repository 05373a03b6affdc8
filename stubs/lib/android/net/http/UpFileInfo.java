// Small replacement for the makers' HTTP library: a file to upload (form field name, file, content type).
package lib.android.net.http;

import java.io.File;

public class UpFileInfo {
    public String name;
    public File file;
    public String contentType;

    public UpFileInfo(String name, File file, String contentType) {
        this.name = name;
        this.file = file;
        this.contentType = contentType;
    }
}
