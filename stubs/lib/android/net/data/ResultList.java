// Small replacement for the makers' HTTP library: a reply's list data {"list":[...]}.
package lib.android.net.data;

import java.util.List;

public class ResultList<T> {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
