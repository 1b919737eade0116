// Stand-in for the Bmob SDK's BmobFile: a file reference in a record; a relative url is resolved
// against the store location given to Bmob.initialize.
package cn.bmob.v3.datatype;

import java.net.URI;

import cn.bmob.v3.Bmob;

public class BmobFile {
    private String url;

    public String getUrl() {
        if (url == null || URI.create(url).isAbsolute() || Bmob.getStoreUrl() == null) {
            return url;
        }
        return URI.create(Bmob.getStoreUrl()).resolve(url).toString();
    }
}
