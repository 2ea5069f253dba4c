// Stand-in for the tttracker event reporting SDK (obfuscated b.b.a): its init configuration (app id, channel).
package b.b.a;

public class e {
    final String appId;
    final String channel;

    public e(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void a(int uriConfig) {
    }

    public void a(boolean enablePlay) {
    }
}
