// Stand-in for the maker's billing library (com.fsbilling), which cannot be had: the developer
// meta sent along with a purchase (Buy serializes it with Gson).
package com.fsbilling.pojo;

public class Meta {
    public String id;
    public String advId;
    public String userId;
    public String source;
    public String params;

    public Meta(String id, String advId, String userId, String source, String params) {
        this.id = id;
        this.advId = advId;
        this.userId = userId;
        this.source = source;
        this.params = params;
    }
}
