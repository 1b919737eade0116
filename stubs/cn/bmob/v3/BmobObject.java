// Stand-in for the Bmob SDK's BmobObject: the base of the cloud records; Gson fills these fields
// from the store (times as "yyyy-MM-dd HH:mm:ss").
package cn.bmob.v3;

public class BmobObject {
    private String objectId;
    private String createdAt;
    private String updatedAt;
}
