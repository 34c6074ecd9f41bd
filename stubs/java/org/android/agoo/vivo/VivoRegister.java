// Stand-in for the Umeng vendor push channel (vivo): no vendor push service here, so registering
// does nothing.
package org.android.agoo.vivo;

public class VivoRegister {
    public static void register(android.content.Context context) {
    }
}
