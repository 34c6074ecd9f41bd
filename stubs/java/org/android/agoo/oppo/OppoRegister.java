// Stand-in for the Umeng vendor push channel (oppo): no vendor push service here, so registering
// does nothing.
package org.android.agoo.oppo;

public class OppoRegister {
    public static void register(android.content.Context context, String key, String secret) {
    }
}
