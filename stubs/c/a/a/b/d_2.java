// Small replacement for the makers' HTTP library (shrunk name kept): holds the public params every request carries.
package c.a.a.b;

import java.util.Map;

public class d_2 {
    public static Map<String, String> a;
}
