// Stand-in for the Umeng vendor push channel (huawei): no vendor push service here, so registering
// does nothing.
package org.android.agoo.huawei;

public class HuaWeiRegister {
    public static void register(android.app.Application application) {
    }
}
