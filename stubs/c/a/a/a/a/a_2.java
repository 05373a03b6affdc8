// Small replacement for the makers' HTTP library (shrunk name kept): sets the public params every request carries.
package c.a.a.a.a;

import c.a.a.b.d_2;

import java.util.Map;

public class a_2 {
    public static void a(Map<String, String> publicParams) {
        d_2.a = publicParams;
    }
}
