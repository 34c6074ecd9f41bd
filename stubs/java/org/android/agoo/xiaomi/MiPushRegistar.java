// Stand-in for the Umeng vendor push channel (xiaomi): no vendor push service here, so registering
// does nothing.
package org.android.agoo.xiaomi;

public class MiPushRegistar {
    public static void register(android.content.Context context, String id, String key) {
    }
}
