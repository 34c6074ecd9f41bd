// Stand-in for the Umeng vendor push channel (mezu): no vendor push service here, so registering
// does nothing.
package org.android.agoo.mezu;

public class MeizuRegister {
    public static void register(android.content.Context context, String id, String key) {
    }
}
