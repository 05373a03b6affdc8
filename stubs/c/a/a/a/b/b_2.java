// Small replacement for the makers' HTTP library (shrunk name kept): a file to upload (form field name, file, content type).
package c.a.a.a.b;

import java.io.File;

public class b_2 {
    public String a;
    public File b;
    public String c;

    public b_2(String name, File file, String contentType) {
        this.a = name;
        this.b = file;
        this.c = contentType;
    }
}
